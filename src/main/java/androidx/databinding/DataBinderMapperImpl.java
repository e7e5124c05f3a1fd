package androidx.databinding;

/**
 * What the data-binding compiler generates for the app module: the mapper that DataBindingUtil
 * loads by this name. It merges the app's own mapper, com.minevo.doudou.DataBinderMapperImpl
 * (which brings in its dependencies), looked up by its package so that DataBindingUtil works
 * whether or not that mapper is in the build yet.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.minevo.doudou");
    }
}
