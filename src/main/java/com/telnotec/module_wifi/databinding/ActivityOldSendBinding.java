package com.telnotec.module_wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnotec.module_wifi.R;

public final class ActivityOldSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTagOne;

  @NonNull
  public final ConstraintLayout clTagTwo;

  @NonNull
  public final ConstraintLayout clTagWenjian;

  @NonNull
  public final ConstraintLayout clTagYinpin;

  @NonNull
  public final ImageView ivBack;

  private ActivityOldSendBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTagOne, @NonNull ConstraintLayout clTagTwo, @NonNull ConstraintLayout clTagWenjian, @NonNull ConstraintLayout clTagYinpin, @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.clTagOne = clTagOne;
    this.clTagTwo = clTagTwo;
    this.clTagWenjian = clTagWenjian;
    this.clTagYinpin = clTagYinpin;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOldSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_old_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOldSendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_tag_one;
      ConstraintLayout clTagOne = ViewBindings.findChildViewById(rootView, id);
      if (clTagOne == null) {
        break missingId;
      }

      id = R.id.cl_tag_two;
      ConstraintLayout clTagTwo = ViewBindings.findChildViewById(rootView, id);
      if (clTagTwo == null) {
        break missingId;
      }

      id = R.id.cl_tag_wenjian;
      ConstraintLayout clTagWenjian = ViewBindings.findChildViewById(rootView, id);
      if (clTagWenjian == null) {
        break missingId;
      }

      id = R.id.cl_tag_yinpin;
      ConstraintLayout clTagYinpin = ViewBindings.findChildViewById(rootView, id);
      if (clTagYinpin == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      return new ActivityOldSendBinding((LinearLayout) rootView, clTagOne, clTagTwo, clTagWenjian, clTagYinpin, ivBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
