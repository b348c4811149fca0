/*
 * Maps this module's two layouts to their binding classes. A static SparseIntArray turns a layout
 * resource id into a small local code, and getDataBinder switches on that code, checks the root
 * view's tag and builds the matching binding. getLayoutId goes the other way, from a tag string
 * back to the resource id, through a holder map. collectDependencies adds the base-adapters mapper
 * so its bindings are merged in as well.
 */
package com.example.module_zqc_pdf_converter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.example.module_zqc_pdf_converter.databinding.FragmentConversionRecordBindingImpl;
import com.example.module_zqc_pdf_converter.databinding.FragmentMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTCONVERSIONRECORD = 1;

  private static final int LAYOUT_FRAGMENTMAIN = 2;

  /**
   * A layout id that is not in this table reads back as 0, which getDataBinder treats as not
   * belonging to this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.module_zqc_pdf_converter.R.layout.fragment_conversion_record, LAYOUT_FRAGMENTCONVERSIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.example.module_zqc_pdf_converter.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root tag is what confirms which layout the view was inflated from, so a root view
      // without a tag is rejected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCONVERSIONRECORD: {
          // The tag must equal the expected root tag exactly; any other tag throws rather than
          // building a binding for the wrong view tree.
          if ("layout/fragment_conversion_record_0".equals(tag)) {
            return new FragmentConversionRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_conversion_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper does not know the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The multi-root overload resolves no layout here and returns null for every input.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_main_0" yields R.layout.fragment_main, while an unknown tag
    // yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only BR id 0 has a name, "_all"; every other id maps to null.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerLayoutIdLookup {
    /**
     * Nested holder class, so this map is filled on the first getLayoutId call rather than when
     * the mapper class loads.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_conversion_record_0", com.example.module_zqc_pdf_converter.R.layout.fragment_conversion_record);
      sKeys.put("layout/fragment_main_0", com.example.module_zqc_pdf_converter.R.layout.fragment_main);
    }
  }
}
