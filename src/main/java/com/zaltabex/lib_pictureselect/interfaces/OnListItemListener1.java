package com.zaltabex.lib_pictureselect.interfaces;

public interface OnListItemListener1<T> {
    void onItemClick(int position, T data);
}
