/*
 * Binds the grid of selectable media entities. Each item shows a cover and a video duration; a
 * checked entity also gets a highlight and its 1-based order in the shared
 * MediaSelectDataUtils1.alreadySelectMediaEntityList. Tapping the cover toggles selection in that
 * shared list, capped by PhotoConfig1's max count, then redraws every item and calls the plain
 * click listener; the separate preview button hands the position and entity to previewListener. On
 * Q and later, video covers come from VideoCoverCacheUtils1 or from a background MyImageAsyncTask,
 * which fills that cache and rebinds the entity's current index. Images, and all media below Q,
 * load through GlideLoadUtils1.
 */
package com.zaltabex.lib_pictureselect.adapter;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.zaltabex.lib_pictureselect.R;
import com.zaltabex.lib_pictureselect.config.PhotoConfig1;
import com.zaltabex.lib_pictureselect.constants.MediaType1;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;
import com.zaltabex.lib_pictureselect.interfaces.OnListItemListener1;
import com.zaltabex.lib_pictureselect.utils.GlideLoadUtils1;
import com.zaltabex.lib_pictureselect.utils.MediaSelectDataUtils1;
import com.zaltabex.lib_pictureselect.utils.VideoCoverCacheUtils1;

import java.io.IOException;
import java.util.List;

public class PictureSelectItemAdapter1 extends RecyclerView.Adapter<PictureSelectItemAdapter1.ViewHolder> {
    /**
     * Used to inflate item layouts, to start Glide requests and to obtain the ContentResolver once
     * in the constructor.
     */
    private Context mContext;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    private List<SelectMediaEntity1> selectMediaEntityList;
    /**
     * Plain click callback fired after a selection toggle; it receives the tapped cover view, not
     * the entity.
     */
    private View.OnClickListener onItemClickListener;
    /**
     * Called only from the preview button, with the bind-time position and entity.
     */
    private OnListItemListener1<SelectMediaEntity1> previewListener;
    /**
     * Shared by every MyImageAsyncTask of this adapter for its loadThumbnail call.
     */
    private ContentResolver contentResolver;

    public PictureSelectItemAdapter1(Context mContext, List<SelectMediaEntity1> selectMediaEntityList) {
        this.mContext = mContext;
        this.selectMediaEntityList = selectMediaEntityList;
        contentResolver=mContext.getContentResolver();
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public void setPreviewListener(OnListItemListener1<SelectMediaEntity1> previewListener) {
        this.previewListener = previewListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.picture_select_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SelectMediaEntity1 selectMediaEntity = selectMediaEntityList.get(position);
        //显示封面
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (selectMediaEntity.getType()== MediaType1.Type.VIDEO){
                // Video covers are cached under the Uri string. On a miss, a background task fills
                // the cache and rebinds this item, so the next bind finds the bitmap. A reused
                // holder drops its pending load and the previous picture.
                Glide.with(mContext).clear(holder.ivPreviewImg);
                Bitmap bitmap = VideoCoverCacheUtils1.getInstance().getBitmap(selectMediaEntity.getUri());
                if (bitmap != null) {
                    holder.ivPreviewImg.setImageBitmap(bitmap);
                }else {
                    holder.ivPreviewImg.setImageDrawable(null);
                    new MyImageAsyncTask(selectMediaEntity,position).execute(Uri.parse(selectMediaEntity.getUri()));  // 参数内容为图片的地址
                }
            }else {
                // Images on Q and later load from the content Uri rather than a file path.
                GlideLoadUtils1.load(mContext, Uri.parse(selectMediaEntity.getUri()),holder.ivPreviewImg);
            }
        }else {
            // Below Q the source is the entity's file path for both images and videos.
            GlideLoadUtils1.load(mContext, selectMediaEntity.getPath(),holder.ivPreviewImg);
        }

        if (selectMediaEntity.getType()== MediaType1.Type.VIDEO){
            holder.tvVideoDuration.setVisibility(View.VISIBLE);
            holder.tvVideoDuration.setText(msecToTime(selectMediaEntity.getDuration()));
        }else {
            holder.tvVideoDuration.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a recycled holder keeps no old duration.
            holder.tvVideoDuration.setText("");
        }

        if (selectMediaEntity.isChecked()){
            holder.selectBgView.setVisibility(View.VISIBLE);
            holder.tvSelectNum.setVisibility(View.VISIBLE);
            // The badge shows the entity's 1-based rank in the shared selection, so the third
            // entity picked shows 3; concatenating with an empty string turns the int into text.
            holder.tvSelectNum.setText(MediaSelectDataUtils1.alreadySelectMediaEntityList.indexOf(selectMediaEntity)+1+"");
        }else {
            holder.selectBgView.setVisibility(View.GONE);
            holder.tvSelectNum.setVisibility(View.GONE);
            // Both overlay views are hidden and the text is cleared, so a holder recycled from a
            // checked item shows no stale badge.
            holder.tvSelectNum.setText("");
        }

        holder.ivPreviewImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deselecting is never capped. Selecting stops at the limit: with a max count of 9
                // and 9 entries in the shared list, the tap returns at once, so nothing is redrawn
                // and the listener is not called.
                if (selectMediaEntity.isChecked()){
                    selectMediaEntity.setChecked(false);
                    MediaSelectDataUtils1.alreadySelectMediaEntityList.remove(selectMediaEntity);
                }else {
                    if (MediaSelectDataUtils1.alreadySelectMediaEntityList.size()==PhotoConfig1.getInstance().getMaxCount()){
                        return;
                    }
                    selectMediaEntity.setChecked(true);
                    MediaSelectDataUtils1.alreadySelectMediaEntityList.add(selectMediaEntity);
                }
                // A full redraw is needed because removing one entity shifts the rank shown on
                // every later selected item: deselecting the first of three turns the badges 2 and
                // 3 into 1 and 2.
                notifyDataSetChanged();
                if (onItemClickListener!=null){
                    onItemClickListener.onClick(v);
                }
            }
        });

        // Preview leaves the selection unchanged; it only forwards to previewListener when one is
        // set.
        holder.ivPreviewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener!=null){
                    previewListener.onItemClick(position,selectMediaEntity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectMediaEntityList.size();
    }

    /**
     * ivPreviewBtn is private, yet the adapter can read it, because Java lets an enclosing class
     * reach a nested class's private members.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView itemContainer;
        public ImageView ivPreviewImg;
        private ImageView ivPreviewBtn;
        public TextView tvVideoDuration;
        public View selectBgView;
        public TextView tvSelectNum;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.itemContainer);
            ivPreviewImg = itemView.findViewById(R.id.ivPreviewImg);
            tvVideoDuration = itemView.findViewById(R.id.tvVideoDuration);
            selectBgView=itemView.findViewById(R.id.selectBgView);
            tvSelectNum = itemView.findViewById(R.id.tvSelectNum);
            ivPreviewBtn = itemView.findViewById(R.id.ivPreviewBtn);
        }
    }

    /**
     * Formats milliseconds as mm:ss below one hour and hh:mm:ss from one hour up, and zero or
     * negative input gives 00:00. For example, 45,500 ms is 45 s, shown as 00:45, and 600,000 ms
     * gives 10:00. 7,384,000 ms is 7384 s and 123 min, so 2 h, 3 min and 4 s, shown as 02:03:04.
     */
    public String msecToTime(long ms) {
        if (ms <= 0) return "00:00";
        long totalSecond = ms / 1000;
        long minute = totalSecond / 60;
        String result = "";
        if (totalSecond < 60) {
            result = "00:" + unitFormat(totalSecond);
        } else if (minute < 60) {
            //取整求分钟
            long s = totalSecond % 60;
            result = unitFormat(minute) + ":" + unitFormat(s);
        } else {
            //取整求小时数
            long hour = minute / 60;
            long min = minute % 60;
            long s = totalSecond - hour * 3600 - min * 60;
            result = unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(s);
        }
        return result;
    }

    /**
     * Pads 0 to 9 to two digits, so 9 gives 09. Other values are printed as they are, so 10 gives
     * 10 and -1 gives -1.
     */
    public static String unitFormat(long i) {
        String retStr = "";
        if (i >= 0 && i < 10) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Pads 0 to 99 to three digits: 0 gives 000, and 99 gives 099. From 100 up the number is
     * unchanged, so 1000 gives 1000.
     */
    public static String unitFormat2(long i) {
        String retStr = "";
        if (i >= 0 && i < 10) {
            retStr = "00" + Long.toString(i);
        } else if (i >= 10 && i < 100) {
            retStr = "0" + Long.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * Inner rather than static, so it reads the adapter's contentResolver and current list and can
     * call notifyItemChanged. Each instance serves one entity, and the Uri to load is passed to
     * execute.
     */
    public class MyImageAsyncTask extends AsyncTask<Uri, Void, Bitmap> {
        private SelectMediaEntity1 selectMediaEntity;
        private int position;
        public MyImageAsyncTask(SelectMediaEntity1 selectMediaEntity, int position) {
            this.selectMediaEntity = selectMediaEntity;
            this.position = position;
        }

        /**
         * 在doInBackground（）执行后台任务前调用
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * 耗时操作在该方法中处理
         * 注：在该方法里不能对ui进行操作
         */
        @Override
        protected Bitmap doInBackground(Uri... params) {
            Bitmap bitmap = null;
            try{
                // loadThumbnail exists from API 29, which the Q check at the call site guarantees;
                // it asks for a 200x200 thumbnail and throws IOException when none can be made.
                bitmap = contentResolver.loadThumbnail(
                        params[0], new Size(200,200), null);
                // Reached only when loadThumbnail returned, so on failure the cache stays empty
                // and null goes to onPostExecute.
                VideoCoverCacheUtils1.getInstance().setBitmap(params[0].toString(),bitmap);
            }catch (IOException ex){
                ex.printStackTrace();
                LogUtils.e(ex.toString());
            }
            return bitmap;
        }

        /**
         * 更新进度
         * 注：该方法是在主线程中执行，为了显示进度到界面中
         */
        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        /**
         * 后台任务执行完毕以后回调：
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // 封面加载失败时不再刷新，避免反复重新加载
            if (result != null) {
                // This runs on the main thread, so the adapter may be notified here. The rebind
                // takes the bitmap from the cache.
                // The item's current index is notified, since the list may have changed meanwhile.
                int index = selectMediaEntityList.indexOf(selectMediaEntity);
                // -1 means the entity has left the list meanwhile, so no item is redrawn.
                if (index != -1) {
                    notifyItemChanged(index);
                }
            }
        }
    }
}
