package com.zaltabex.lib_pictureselect.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.zaltabex.lib_pictureselect.dialog.ProgressDialog1;

/**
 * Base of the picker screens: a full-screen loading dialog while media is read.
 */
public class BaseSelectActivity1 extends AppCompatActivity {
    private ProgressDialog1 loadingDialog;

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog1(this);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
