/*
 * The video tab of the picker: a three-column grid over the static video list in
 * MediaSelectDataUtils1. An item tap calls the host activity's refreshPhotoPosition, and a preview
 * tap calls goPreview with 1 and the tapped position. The host uses refreshPosition to make the
 * grid redraw from whatever the shared list currently holds. Views and adapter are created only in
 * onCreateView, so they are absent until the fragment's view exists.
 */
package com.zaltabex.lib_pictureselect.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.zaltabex.lib_pictureselect.R;
import com.zaltabex.lib_pictureselect.activity.PictureSelectActivity1;
import com.zaltabex.lib_pictureselect.adapter.PictureSelectItemAdapter1;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;
import com.zaltabex.lib_pictureselect.interfaces.OnListItemListener1;
import com.zaltabex.lib_pictureselect.utils.GridSpacingItemDecoration1;
import com.zaltabex.lib_pictureselect.utils.MediaSelectDataUtils1;

public class SelectVideoFragment1 extends Fragment {
    private View contentView;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private PictureSelectItemAdapter1 pictureSelectItemAdapter;

    public static SelectVideoFragment1 newInstance() {
        // Created with an empty arguments Bundle; the fragment needs no parameters.
        SelectVideoFragment1 selectVideoFragment = new SelectVideoFragment1();
        Bundle args = new Bundle();
        selectVideoFragment.setArguments(args);
        return selectVideoFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same grid layout as the other two tabs; a RecyclerView with id recyclerView is
        // required in it.
        contentView = inflater.inflate(R.layout.fragment_select_video, container, false);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        // Binds a fresh adapter to the shared video list on every view creation.
        pictureSelectItemAdapter = new PictureSelectItemAdapter1(getActivity(), MediaSelectDataUtils1.videoSelectMediaEntityList);
        // Casting getActivity() to PictureSelectActivity1 requires that activity as the host; any
        // other host throws ClassCastException on the first tap.
        pictureSelectItemAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PictureSelectActivity1) getActivity()).refreshPhotoPosition();
            }
        });
        // Passes 1 as goPreview's first argument, between the 0 of the all tab and the 2 of the
        // photo tab.
        pictureSelectItemAdapter.setPreviewListener(new OnListItemListener1<SelectMediaEntity1>() {
            @Override
            public void onItemClick(int position, SelectMediaEntity1 selectMediaEntity) {
                ((PictureSelectActivity1) getActivity()).goPreview(1,position);
            }
        });
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The decoration's span of 3 matches the layout manager, with 14dp of spacing converted to
        // pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration1(3, ConvertUtils.dp2px(14), true));
        recyclerView.setAdapter(pictureSelectItemAdapter);
        return contentView;
    }

    public void refreshPosition(){
        // Does nothing until onCreateView has run, because the adapter is still null before then.
        if(pictureSelectItemAdapter!=null){
            pictureSelectItemAdapter.notifyDataSetChanged();
        }
    }

}
