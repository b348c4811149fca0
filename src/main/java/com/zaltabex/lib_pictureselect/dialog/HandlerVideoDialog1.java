/*
 * A dialog showing a formatted tip and a progress bar that callers update step by step through
 * setProgress.
 */
package com.zaltabex.lib_pictureselect.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltabex.lib_pictureselect.R;

public class HandlerVideoDialog1 extends Dialog {
    private TextView tvProgressTips;
    private ProgressBar pbCopyProgress;
    public HandlerVideoDialog1(Context context) {
        // Takes its window appearance from the library's StyleBaseDialog theme resource.
        super(context, R.style.StyleBaseDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handler_video_dialog_layout);
        tvProgressTips = findViewById(R.id.tvProgressTips);
        pbCopyProgress = findViewById(R.id.pbCopyProgress);
        // The tip is first formatted with 0, so it reads correctly before the first progress
        // update arrives.
        tvProgressTips.setText(getContext().getString(R.string.btn_make_video_dialog_tips,0));
    }


    /**
     * The views exist only after onCreate, so earlier calls are ignored. The tip shows
     * currentPosition and the bar shows progress.
     */
    public void setProgress(int progress,int currentPosition){
        if(tvProgressTips!=null){
            tvProgressTips.setText(getContext().getString(R.string.btn_make_video_dialog_tips,currentPosition));
        }
        if(pbCopyProgress!=null){
            pbCopyProgress.setProgress(progress);
        }
    }

}
