/*
 * A full-screen dialog with one text line that reports progress in two formats: step counts
 * through setProgress and a percentage through setExportProgress. Both update methods use the text
 * view assigned in onCreate, so they are meant for a dialog that has already been shown once.
 */
package com.zaltabex.lib_pictureselect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltabex.lib_pictureselect.R;

public class ProgressDialog1 extends Dialog {
    private TextView tvCurrentProgress;

    public ProgressDialog1(Context context) {
        super(context, R.style.StyleBaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_dialog_layout);
        tvCurrentProgress = findViewById(R.id.tvCurrentProgress);
    }

    @Override
    public void show() {
        // The size is changed after super.show, once the dialog window exists; MATCH_PARENT for
        // width and height makes it cover the screen in both directions.
        super.show();
        //强制弹窗铺满全屏
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public void setProgress(int progress,int total,int currentProgress){
        // The view is made visible even when the dialog is hidden, but its text changes only while
        // the dialog is showing.
        if(tvCurrentProgress.getVisibility() == View.INVISIBLE){
            tvCurrentProgress.setVisibility(View.VISIBLE);
        }
        if(this.isShowing()){
            // Fills the string resource's placeholders in order with progress, total and
            // currentProgress.
            tvCurrentProgress.setText(getContext().getString(R.string.video_make_progress, progress,total,currentProgress));
        }
    }

    public void setExportProgress(int percent){
        if(tvCurrentProgress.getVisibility() == View.INVISIBLE){
            tvCurrentProgress.setVisibility(View.VISIBLE);
        }
        if(this.isShowing()){
            // The percent sign is appended here, so a percent of 42 reaches the resource as the
            // string "42%".
            tvCurrentProgress.setText(getContext().getString(R.string.video_export_progress,percent+"%"));
        }
    }
}
