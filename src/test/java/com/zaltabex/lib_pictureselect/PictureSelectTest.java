/*
 * Tests the picture selector module under Robolectric against a TestMediaProvider seeded with
 * three images, one of them empty, and one video. Helpers open the picker through
 * PhotoSelectorBuilder1, replay its started intent into PictureSelectActivity1, and read the first
 * fragment's grid by adapter position. The listener stores the returned list in result. Tests
 * cover numbered selection within min and max counts, the bottom strip, loading and copying on the
 * io scheduler, per-mode tabs, private copies, preview toggling, progress texts, the photo query
 * and video covers. Selection state is read from MediaSelectDataUtils1's static lists.
 */
package com.zaltabex.lib_pictureselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.lib_pictureselect.activity.MaterialPreviewActivity1;
import com.zaltabex.lib_pictureselect.activity.PictureSelectActivity1;
import com.zaltabex.lib_pictureselect.adapter.PictureBottomPreviewItemAdapter1;
import com.zaltabex.lib_pictureselect.adapter.PictureSelectItemAdapter1;
import com.zaltabex.lib_pictureselect.adapter.PreviewMaterialAdapter1;
import com.zaltabex.lib_pictureselect.config.PhotoConfig1;
import com.zaltabex.lib_pictureselect.constants.MediaType1;
import com.zaltabex.lib_pictureselect.dialog.ProgressDialog1;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;
import com.zaltabex.lib_pictureselect.utils.GlideLoadUtils1;
import com.zaltabex.lib_pictureselect.utils.MediaLoadManager1;
import com.zaltabex.lib_pictureselect.utils.MediaSelectDataUtils1;
import com.zaltabex.lib_pictureselect.utils.VideoCoverCacheUtils1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class PictureSelectTest {
    /**
     * Fake media provider, registered fresh before each test.
     */
    private TestMediaProvider media;
    /**
     * Set by the picker's listener; null means the listener has not been called.
     */
    private List<SelectMediaEntity1> result;

    @Before
    public void setUp() throws Exception {
        media = TestMediaProvider.register();
        // Grid positions used below depend on this seeding: photos come newest first, and the
        // zero-byte empty.jpg is left out.
        media.add("a.jpg", "image/jpeg", new byte[]{1, 2, 3}, 0);
        media.add("b.png", "image/png", new byte[]{4, 5}, 0);
        media.add("empty.jpg", "image/jpeg", new byte[0], 0);
        media.add("c.mp4", "video/mp4", new byte[]{6, 7, 8, 9}, 3000);
    }

    private ActivityController<PictureSelectActivity1> startPicker(PhotoConfig1.Mode mode, boolean copy) throws InterruptedException {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // maxCount 2 and minCount 1 drive the count checks. Robolectric records the started intent
        // instead of launching it, so it is taken from the shadow and built by hand.
        PhotoSelectorBuilder1.builder(host).mode(mode).maxCount(2).minCount(1).isCopyToPrivate(copy)
                .listener(list -> result = list);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<PictureSelectActivity1> picker = Robolectric.buildActivity(PictureSelectActivity1.class, intent).setup();
        // Runs the tasks the picker posted during setup.
        ShadowLooper.idleMainLooper();
        Thread.sleep(520); // the confirm button ignores taps within 500 ms of the last one
        return picker;
    }

    private PictureSelectActivity1 openPicker(PhotoConfig1.Mode mode, boolean copy) throws InterruptedException {
        PictureSelectActivity1 picker = startPicker(mode, copy).get();
        // The grid helpers read fragment 0, so wait until the picker has attached one.
        waitFor(() -> !picker.getSupportFragmentManager().getFragments().isEmpty());
        return picker;
    }

    private static View item(Activity picker, int position, int viewId) {
        // Reads the first attached fragment's grid; the holder at that position must already be
        // laid out, or findViewHolderForAdapterPosition returns null and the next call throws.
        RecyclerView grid = ((PictureSelectActivity1) picker).getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recyclerView);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    private static String badge(Activity picker, int position) {
        TextView badge = (TextView) item(picker, position, R.id.tvSelectNum);
        // A hidden badge reads as "", so an unselected item compares equal to the empty string.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static void tap(Activity picker, int position) {
        item(picker, position, R.id.ivPreviewImg).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** utilcode's toasts carry their text in their own view. */
    private static String toastText() {
        // Lets a toast posted to the main thread be shown before it is read.
        ShadowLooper.idleMainLooper();
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 s, before the final assert fails if the condition
        // still does not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void picksNumberedItemsWithinCountsAndReturnsCopies() throws Exception {
        PictureSelectActivity1 picker = openPicker(PhotoConfig1.Mode.ALL, false);
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.magicIndicator)).getChildAt(0)).getChildAt(0);
        // ALL mode gives three tabs with "全部" first; the view path goes down two container levels
        // inside the indicator to the title row.
        assertEquals(3, titles.getChildCount());
        assertEquals("全部", ((TextView) titles.getChildAt(0)).getText().toString());

        picker.findViewById(R.id.tvGoNext).performClick();
        // Confirming with nothing chosen is refused with the minCount toast.
        assertEquals("请至少选择1个素材", toastText());

        // Selection numbers follow tap order: position 2 gets 1 and position 0 gets 2. The third
        // tap, on position 1, exceeds maxCount 2 and shows no badge.
        tap(picker, 2);
        tap(picker, 0);
        tap(picker, 1);
        assertEquals("1", badge(picker, 2));
        assertEquals("2", badge(picker, 0));
        assertEquals("", badge(picker, 1));

        RecyclerView strip = picker.findViewById(R.id.bottomRecyclerView);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(2, strip.getAdapter().getItemCount());
        // Deletes the first strip entry, the item from position 2, which renumbers the rest, so
        // position 0 drops from 2 to 1.
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivDelete).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, strip.getAdapter().getItemCount());
        assertEquals("1", badge(picker, 0));

        // Waits out the confirm button's 500 ms guard since the previous confirm tap.
        Thread.sleep(520);
        picker.findViewById(R.id.tvGoNext).performClick();
        // The item left selected, at grid position 0.
        SelectMediaEntity1 chosen = MediaSelectDataUtils1.allSelectMediaEntityList.get(0);
        assertEquals(1, result.size());
        // The listener receives a new entity with the same URI, and with copying off its
        // androidQPath is the picker's path.
        assertNotSame(chosen, result.get(0));
        assertEquals(chosen.getUri(), result.get(0).getUri());
        assertEquals(chosen.getPath(), result.get(0).getAndroidQPath());
        assertTrue(picker.isFinishing());
    }

    /** The media query and the copy run on the io scheduler: the loading dialog shows meanwhile; a screen closed mid-copy ends it. */
    @Test
    public void loadsAndCopiesOffTheMainThreadUntilTheScreenCloses() throws Exception {
        TestScheduler io = new TestScheduler();
        // Every io-scheduled task now waits in the TestScheduler until triggerActions, so the
        // states before and after the work can be observed.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            ActivityController<PictureSelectActivity1> controller = startPicker(PhotoConfig1.Mode.PHOTO, true);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof ProgressDialog1 && loading.isShowing());
            // Nothing is loaded yet, because the media query is still queued on io.
            assertTrue(MediaSelectDataUtils1.allSelectMediaEntityList.isEmpty());
            // Runs the queued query, then idles the main looper for anything it posted there.
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            assertFalse(loading.isShowing());
            tap(controller.get(), 0);
            controller.get().findViewById(R.id.tvGoNext).performClick();
            // With copying on, confirming shows a dialog while the copy is still queued on io.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            // Destroying the screen before the queued copy runs means the listener must never
            // fire, so result stays null.
            controller.destroy();
            io.triggerActions();
            ShadowLooper.idleMainLooper();
            assertNull(result);
        } finally {
            // Restores the default schedulers so later tests are not held by this TestScheduler.
            RxJavaPlugins.reset();
        }
    }

    /** A reused holder bound to a video whose cover isn't cached yet keeps nothing of the item it showed before. */
    @Test
    public void reusedHoldersDropThePreviousCover() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<SelectMediaEntity1> videos = Arrays.asList(video(901), video(902));
        // Only the first video has a cached cover, so binding the second onto the same holder must
        // leave its image empty.
        VideoCoverCacheUtils1.getInstance().setBitmap(videos.get(0).getUri(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        FrameLayout parent = new FrameLayout(activity);
        // All three adapters are checked the same way; the preview adapter shows its cover in
        // videoCoverView.
        assertNull(rebound(new PictureSelectItemAdapter1(activity, videos), parent, R.id.ivPreviewImg).getDrawable());
        assertNull(rebound(new PictureBottomPreviewItemAdapter1(activity, videos), parent, R.id.ivPreviewImg).getDrawable());
        assertNull(rebound(new PreviewMaterialAdapter1(activity, videos), parent, R.id.videoCoverView).getDrawable());
    }

    private static SelectMediaEntity1 video(int id) {
        // The id appears in the URI, path and name, so the two videos are distinct keys for the
        // cover cache.
        SelectMediaEntity1 video = new SelectMediaEntity1("content://media/external/video/media/" + id, "Movies/", "/v" + id + ".mp4",
                "video/mp4", 1000, "v" + id + ".mp4", 1, 8, 8);
        video.setType(MediaType1.Type.VIDEO);
        return video;
    }

    private static <H extends RecyclerView.ViewHolder> ImageView rebound(RecyclerView.Adapter<H> adapter, ViewGroup parent, int viewId) {
        // Binds position 0 and then 1 on one holder, the way RecyclerView reuses a holder.
        H holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        return holder.itemView.findViewById(viewId);
    }

    @Test
    public void photoAndVideoModesShowOneTabOfTheirKind() throws Exception {
        PictureSelectActivity1 picker = openPicker(PhotoConfig1.Mode.VIDEO, false);
        ViewGroup titles = (ViewGroup) ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.magicIndicator)).getChildAt(0)).getChildAt(0);
        // VIDEO mode shows only the "视频" tab and loads the single seeded video.
        assertEquals(1, titles.getChildCount());
        assertEquals("视频", ((TextView) titles.getChildAt(0)).getText().toString());
        assertEquals(1, MediaSelectDataUtils1.videoSelectMediaEntityList.size());
        picker.finish();
        // The image list afterwards holds two entries, because the zero-byte empty.jpg is not
        // loaded.
        picker = openPicker(PhotoConfig1.Mode.PHOTO, false);
        assertEquals(2, MediaSelectDataUtils1.imageSelectMediaEntityList.size());
    }

    @Test
    public void copiesChosenFilesIntoPrivatePictures() throws Exception {
        PictureSelectActivity1 picker = openPicker(PhotoConfig1.Mode.PHOTO, true);
        tap(picker, 1);
        picker.findViewById(R.id.tvGoNext).performClick();
        waitFor(() -> result != null);
        File copy = new File(result.get(0).getAndroidQPath());
        // With copying on, the returned path points into the app's external Pictures folder and
        // keeps the source name.
        assertEquals(picker.getExternalFilesDir(Environment.DIRECTORY_PICTURES), copy.getParentFile());
        // In PHOTO mode, position 1 is a.jpg, after the newer b.png at 0, and its three bytes are
        // copied unchanged.
        assertEquals("a.jpg", copy.getName());
        assertEquals(3, Files.readAllBytes(copy.toPath()).length);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void previewChangesThePickersChoice() throws Exception {
        PictureSelectActivity1 picker = openPicker(PhotoConfig1.Mode.ALL, false);
        // The preview button on position 1 starts MaterialPreviewActivity1, which is built from
        // the recorded intent.
        item(picker, 1, R.id.ivPreviewBtn).performClick();
        Intent intent = shadowOf(picker).getNextStartedActivity();
        MaterialPreviewActivity1 preview = Robolectric.buildActivity(MaterialPreviewActivity1.class, intent).setup().get();
        TextView choose = preview.findViewById(R.id.tvChoose);
        assertEquals("选择", choose.getText().toString());
        choose.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("取消选择", choose.getText().toString());
        // Choosing in the preview writes into the picker's shared selection list, so the grid
        // badge follows; choosing again removes it.
        assertEquals(MediaSelectDataUtils1.allSelectMediaEntityList.get(1), MediaSelectDataUtils1.alreadySelectMediaEntityList.get(0));
        assertEquals("1", badge(picker, 1));
        choose.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("", badge(picker, 1));
    }

    @Test
    public void progressDialogShowsProgressAndExportTexts() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProgressDialog1 dialog = new ProgressDialog1(activity);
        dialog.show();
        TextView text = dialog.findViewById(R.id.tvCurrentProgress);
        // 1, 3 and 50 fill in the segment, the segment count and the percent shown in the text.
        dialog.setProgress(1, 3, 50);
        assertEquals("正在合成第1/3段，进度50%", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
        dialog.setExportProgress(45);
        assertEquals("正在导出45%", text.getText().toString());
    }

    @Test
    public void loadsOnlyNonEmptyPhotosNewestFirst() {
        List<SelectMediaEntity1> photos = MediaLoadManager1.loadPhotoMediaData(RuntimeEnvironment.getApplication());
        // Two photos come back, because the zero-byte empty.jpg is dropped; b.png, added after
        // a.jpg, is first.
        assertEquals(2, photos.size());
        assertEquals("b.png", photos.get(0).getMediaName());
        // b.png was the second row added, and its content URI ends in 2.
        assertEquals("content://media/external/images/media/2", photos.get(0).getUri());
    }

    @Test
    public void videoCoverShowsTheVideosFrame() throws Exception {
        Uri video = media.add("d.mp4", "video/mp4", new byte[]{1}, 2000);
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // Every file descriptor the retriever opens maps to the data source "video", so the frame
        // registered next is found for the video's URI.
        DataSource.setFileDescriptorTransform((fd, offset) -> "video");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("video"), 0, frame);
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageView view = new ImageView(activity);
        // A laid-out 40x40 view gives Glide a target size, which it needs before it starts the
        // request.
        activity.setContentView(view, new ViewGroup.LayoutParams(40, 40));
        GlideLoadUtils1.loadVideoCover(activity, video, view);
        // Glide decodes off the main thread, so the helper polls and idles the looper until the
        // drawable arrives.
        waitFor(() -> view.getDrawable() != null);
        assertTrue(view.getDrawable() instanceof BitmapDrawable);
    }
}
