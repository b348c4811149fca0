/*
 * Maps this module's six data-bound layouts to their generated binding classes and answers the
 * reverse lookups. getDataBinder turns an app-wide layout resource id into a local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag string, and builds the matching
 * binding. getLayoutId goes the other way, from a tag string to a resource id. convertBrIdToString
 * turns a BR id into its name. collectDependencies lists the mappers of six other packages this
 * module depends on.
 */
package com.telnotec.module_wifi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telnotec.module_wifi.databinding.ActivityJieyasuoBindingImpl;
import com.telnotec.module_wifi.databinding.ActivityMyEnterPasswrodsBindingImpl;
import com.telnotec.module_wifi.databinding.ActivityMyForgetPasswrodsBindingImpl;
import com.telnotec.module_wifi.databinding.ActivityMySettingPasswrodsBindingImpl;
import com.telnotec.module_wifi.databinding.ActivityMymusicBindingImpl;
import com.telnotec.module_wifi.databinding.FragmentOneBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYJIEYASUO = 1;

  private static final int LAYOUT_ACTIVITYMYENTERPASSWRODS = 2;

  private static final int LAYOUT_ACTIVITYMYFORGETPASSWRODS = 3;

  private static final int LAYOUT_ACTIVITYMYSETTINGPASSWRODS = 4;

  private static final int LAYOUT_ACTIVITYMYMUSIC = 5;

  private static final int LAYOUT_FRAGMENTONE = 6;

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * mean "not a layout of this module".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnotec.module_wifi.R.layout.activity_jieyasuo, LAYOUT_ACTIVITYJIEYASUO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnotec.module_wifi.R.layout.activity_my_enter_passwrods, LAYOUT_ACTIVITYMYENTERPASSWRODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnotec.module_wifi.R.layout.activity_my_forget_passwrods, LAYOUT_ACTIVITYMYFORGETPASSWRODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnotec.module_wifi.R.layout.activity_my_setting_passwrods, LAYOUT_ACTIVITYMYSETTINGPASSWRODS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnotec.module_wifi.R.layout.activity_mymusic, LAYOUT_ACTIVITYMYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.telnotec.module_wifi.R.layout.fragment_one, LAYOUT_FRAGMENTONE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_main is not in the table, so this yields 0 and the method
    // returns null without reading the tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout without a tag on its root view is an error here rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag written for that layout, such as
      // "layout/fragment_one_0". A view whose tag names another layout gets an
      // IllegalArgumentException, so no binding is built over the wrong view tree.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYJIEYASUO: {
          if ("layout/activity_jieyasuo_0".equals(tag)) {
            return new ActivityJieyasuoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_jieyasuo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYENTERPASSWRODS: {
          if ("layout/activity_my_enter_passwrods_0".equals(tag)) {
            return new ActivityMyEnterPasswrodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_enter_passwrods is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYFORGETPASSWRODS: {
          if ("layout/activity_my_forget_passwrods_0".equals(tag)) {
            return new ActivityMyForgetPasswrodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_forget_passwrods is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYSETTINGPASSWRODS: {
          if ("layout/activity_my_setting_passwrods_0".equals(tag)) {
            return new ActivityMySettingPasswrodsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_setting_passwrods is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYMUSIC: {
          if ("layout/activity_mymusic_0".equals(tag)) {
            return new ActivityMymusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mymusic is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONE: {
          if ("layout/fragment_one_0".equals(tag)) {
            return new FragmentOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_one is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids that are not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so for a known layout this method still returns null once the tag check
      // passes.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The keys are the same tag strings that getDataBinder tests, so a tag accepted there maps
    // back to the same resource id here.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0 and 1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    result.add(new com.zaltabex.lib_pictureselect.DataBinderMapperImpl());
    result.add(new com.fwlst.lib_base.DataBinderMapperImpl());
    result.add(new com.jtkj.lib_jtkj_common.DataBinderMapperImpl());
    result.add(new com.king.zxing.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized on first access, so each table is built only when its
   * first lookup runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // These entries mirror the values of BR._all and BR.viewModel.
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Maps tag strings to the R.layout ids, the reverse direction of INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_jieyasuo_0", com.telnotec.module_wifi.R.layout.activity_jieyasuo);
      sKeys.put("layout/activity_my_enter_passwrods_0", com.telnotec.module_wifi.R.layout.activity_my_enter_passwrods);
      sKeys.put("layout/activity_my_forget_passwrods_0", com.telnotec.module_wifi.R.layout.activity_my_forget_passwrods);
      sKeys.put("layout/activity_my_setting_passwrods_0", com.telnotec.module_wifi.R.layout.activity_my_setting_passwrods);
      sKeys.put("layout/activity_mymusic_0", com.telnotec.module_wifi.R.layout.activity_mymusic);
      sKeys.put("layout/fragment_one_0", com.telnotec.module_wifi.R.layout.fragment_one);
    }
  }
}
