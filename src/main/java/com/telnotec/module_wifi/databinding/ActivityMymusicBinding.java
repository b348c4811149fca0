/*
 * Declares the typed view references of one layout: an ImageView, a LinearLayout, a RecyclerView
 * and a TextView, each final and non-null. The concrete subclass fills them through the protected
 * constructor, so callers reach these views as fields without looking them up.
 */
package com.telnotec.module_wifi.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityMymusicBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llNoting;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  protected ActivityMymusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, LinearLayout llNoting, RecyclerView rvList, TextView tvTitle) {
    // _localFieldCount is the number of observable fields the subclass tracks; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.llNoting = llNoting;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }
}
