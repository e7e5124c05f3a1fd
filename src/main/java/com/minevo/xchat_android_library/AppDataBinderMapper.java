/*
 * Supplies the data-binding mapper for this module. It maps no layouts of its own, so every
 * binding request is either rejected or answered with null, and real lookups go to the base
 * adapters mapper it lists as a dependency.
 */
package com.minevo.xchat_android_library;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * The array is empty, so get returns its default 0 for any layout id, and the tag checks below
   * never throw.
   */
  private static final SparseIntArray tagRequirements;

  static  {
    tagRequirements = new SparseIntArray(0);
  }


  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if(tagRequirements.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    // No layout is mapped here, so the result is null even after the tag check passes.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Only the first view's tag is checked; a null or empty array has already returned null above.
    if(tagRequirements.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    // The holder map is empty, so any tag, for example "layout/foo_0", yields 0, the same result
    // as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds;

    static  {
      layoutIds = new HashMap<String, Integer>(0);
    }
  }

}
