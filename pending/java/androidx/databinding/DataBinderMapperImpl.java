package androidx.databinding;

/**
 * What the data-binding compiler generates for the app module: the mapper that DataBindingUtil
 * loads by this name. It merges the app's own mapper (which brings in its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.minevo.doudou.DataBinderMapperImpl());
    }
}
