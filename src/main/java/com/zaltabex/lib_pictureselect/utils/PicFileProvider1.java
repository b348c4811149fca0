/*
 * An empty FileProvider subclass; all behavior comes from FileProvider.
 */
package com.zaltabex.lib_pictureselect.utils;

import androidx.core.content.FileProvider;

public class PicFileProvider1 extends FileProvider {
}
