/*
 * Base binding for the fragment_main layout. It holds the same two views as the conversion record
 * binding, a banner FrameLayout and a ComposeView, as final non-null fields that the subclass
 * constructor sets once.
 */
package com.example.module_zqc_pdf_converter.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentMainBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ComposeView mainFragmentComposeView;

  protected FragmentMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bannerContainer, ComposeView mainFragmentComposeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerContainer = bannerContainer;
    this.mainFragmentComposeView = mainFragmentComposeView;
  }
}
