package com.zaltabex.lib_pictureselect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.zaltabex.lib_pictureselect.R;
import com.zaltabex.lib_pictureselect.adapter.PreviewMaterialAdapter1;
import com.zaltabex.lib_pictureselect.config.PhotoConfig1;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;
import com.zaltabex.lib_pictureselect.utils.MediaSelectDataUtils1;

import java.util.List;

/**
 * Full-size preview of one tab's list, paged, opening at the tapped item. The item shown can be
 * chosen or unchosen here, within the max count; the picker hears of it through
 * choiceMaterialListener.
 */
public class MaterialPreviewActivity1 extends BaseSelectActivity1 {
    private static final String EXTRA_TAB = "tab";
    private static final String EXTRA_POSITION = "position";

    public interface ChoiceMaterialListener {
        void onChoiceChange();
    }

    public static ChoiceMaterialListener choiceMaterialListener;

    private List<SelectMediaEntity1> mediaList;
    private ViewPager2 previewPager;
    private TextView tvChoose;
    private PreviewMaterialAdapter1 previewMaterialAdapter;

    /**
     * @param tab      0 all, 1 video, 2 photo
     * @param position the item to open at
     */
    public static void start(Context context, int tab, int position) {
        Intent intent = new Intent(context, MaterialPreviewActivity1.class);
        intent.putExtra(EXTRA_TAB, tab);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_preview);
        int tab = getIntent().getIntExtra(EXTRA_TAB, 0);
        if (tab == 1) {
            mediaList = MediaSelectDataUtils1.videoSelectMediaEntityList;
        } else if (tab == 2) {
            mediaList = MediaSelectDataUtils1.imageSelectMediaEntityList;
        } else {
            mediaList = MediaSelectDataUtils1.allSelectMediaEntityList;
        }
        previewPager = findViewById(R.id.previewPager);
        tvChoose = findViewById(R.id.tvChoose);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        previewMaterialAdapter = new PreviewMaterialAdapter1(this, mediaList);
        previewPager.setAdapter(previewMaterialAdapter);
        previewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0), false);
        previewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                showChoice();
            }
        });
        tvChoose.setOnClickListener(v -> changeChoice());
        showChoice();
    }

    private void changeChoice() {
        if (mediaList.isEmpty()) {
            return;
        }
        SelectMediaEntity1 entity = mediaList.get(previewPager.getCurrentItem());
        if (entity.isChecked()) {
            entity.setChecked(false);
            MediaSelectDataUtils1.alreadySelectMediaEntityList.remove(entity);
        } else {
            if (MediaSelectDataUtils1.alreadySelectMediaEntityList.size() >= PhotoConfig1.getInstance().getMaxCount()) {
                return;
            }
            entity.setChecked(true);
            MediaSelectDataUtils1.alreadySelectMediaEntityList.add(entity);
        }
        showChoice();
        if (choiceMaterialListener != null) {
            choiceMaterialListener.onChoiceChange();
        }
    }

    private void showChoice() {
        boolean checked = !mediaList.isEmpty() && mediaList.get(previewPager.getCurrentItem()).isChecked();
        tvChoose.setSelected(checked);
        tvChoose.setText(checked ? R.string.preview_unchoose : R.string.preview_choose);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        previewMaterialAdapter.stopAllPlay();
    }
}
