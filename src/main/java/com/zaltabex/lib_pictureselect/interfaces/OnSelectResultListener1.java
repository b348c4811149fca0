package com.zaltabex.lib_pictureselect.interfaces;

public interface OnSelectResultListener1<T> {
    void onResult(T result);
}
