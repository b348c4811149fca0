/*
 * The public constructor walks the inflated tree once with mapBindings, placing each view that has
 * an id at the index given in sViewsWithIds, and then hands those views to the base class by
 * index. With no variables or observables, the dirty-flag cycle stays minimal: invalidateAll marks
 * one bit and asks for a rebind, and executeBindings just clears the flags.
 */
package com.telnotec.module_wifi.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class ActivityMymusicBindingImpl extends ActivityMymusicBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  /**
   * Index of each view with an id in the bindings array; 0 is the root.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.telnotec.module_wifi.R.id.ivBack, 1);
    sViewsWithIds.put(com.telnotec.module_wifi.R.id.tvTitle, 2);
    sViewsWithIds.put(com.telnotec.module_wifi.R.id.llNoting, 3);
    sViewsWithIds.put(com.telnotec.module_wifi.R.id.rv_list, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * All bits are set until the constructor's invalidateAll sets the flags to 1; any non-zero value
   * means bindings are pending.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityMymusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the size of the bindings array: the root at index 0 plus the four views with ids at
    // indices 1 through 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityMymusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes its views as ivBack, llNoting, rvList and tvTitle, so the indices
    // passed are 1, 3, 4 and 2 as set in sViewsWithIds, not in argument order.
    super(bindingComponent, root, 0, (ImageView) bindings[1], (LinearLayout) bindings[3],
        (RecyclerView) bindings[4], (TextView) bindings[2]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flags are read and written only under this object's lock, so a rebind request and a
    // pending check never see a half-updated value.
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags is the whole binding pass, since the layout has no expressions; after
      // it, hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
