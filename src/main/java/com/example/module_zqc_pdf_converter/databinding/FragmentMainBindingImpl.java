/*
 * Binding for fragment_main with no variables or expressions: it finds the root LinearLayout, the
 * ComposeView and the banner container once, in the constructor. The dirty flag only records
 * whether a rebind is pending. executeBindings clears the flag and binds nothing, so every state
 * change here is bookkeeping.
 */
package com.example.module_zqc_pdf_converter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;

import com.example.module_zqc_pdf_converter.R;

public class FragmentMainBindingImpl extends FragmentMainBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Slots in the mapBindings array; the root takes slot 0, which is why 3 entries are requested.
    sViewsWithIds.put(R.id.main_fragment_compose_view, 1);
    sViewsWithIds.put(R.id.banner_container, 2);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Every bit is set until the constructor's invalidateAll narrows it to bit 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public FragmentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private FragmentMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 is the banner and slot 1 the ComposeView, as set in sViewsWithIds.
    super(bindingComponent, root, 0, (FrameLayout) bindings[2], (ComposeView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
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
    // Accepts any id and reports it handled, holding no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
