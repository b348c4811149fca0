/*
 * Lets the user pick photos and videos from the device and hands the chosen entries to the result
 * listener held by PhotoConfig1. The media query runs on an io thread; its result is split by the
 * configured mode into the static lists of MediaSelectDataUtils1, and the tabs, pager fragments
 * and the bottom strip of chosen items are then built. These static lists are the shared state of
 * the screen: they are cleared when it is created and again when it is destroyed, and the refresh
 * methods redraw the fragments and bottom strip after each selection change. On confirm the
 * minimum count is checked and the selection is copied into a new list. On Android Q and later,
 * when copying to private storage is enabled, the files are copied into the app's pictures
 * directory under a progress dialog before the listener is called.
 */
package com.zaltabex.lib_pictureselect.activity;

import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zaltabex.lib_pictureselect.R;
import com.zaltabex.lib_pictureselect.adapter.PictureBottomPreviewItemAdapter1;
import com.zaltabex.lib_pictureselect.adapter.PicturePagerAdapter1;
import com.zaltabex.lib_pictureselect.adapter.SelectMediaTabAdapter1;
import com.zaltabex.lib_pictureselect.config.PhotoConfig1;
import com.zaltabex.lib_pictureselect.constants.MediaType1;
import com.zaltabex.lib_pictureselect.dialog.HandlerVideoDialog1;
import com.zaltabex.lib_pictureselect.entity.SelectMediaEntity1;
import com.zaltabex.lib_pictureselect.fragment.SelectAllFragment1;
import com.zaltabex.lib_pictureselect.fragment.SelectPhotoFragment1;
import com.zaltabex.lib_pictureselect.fragment.SelectVideoFragment1;
import com.zaltabex.lib_pictureselect.interfaces.OnListItemListener1;
import com.zaltabex.lib_pictureselect.utils.FileQUtils1;
import com.zaltabex.lib_pictureselect.utils.HorizontalItemDecoration1;
import com.zaltabex.lib_pictureselect.utils.MediaLoadManager1;
import com.zaltabex.lib_pictureselect.utils.MediaSelectDataUtils1;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class PictureSelectActivity1 extends BaseSelectActivity1 implements MaterialPreviewActivity1.ChoiceMaterialListener {
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private TextView tvGoNext;
    private TextView tvCountTips, tvCanSelectCount;
    private RecyclerView bottomRecyclerView;
    private ImageView ivClose;
    private SelectMediaTabAdapter1 selectMediaTabAdapter;
    private List<String> tabTitleList;
    private PicturePagerAdapter1 picturePagerAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private PictureBottomPreviewItemAdapter1 pictureBottomPreviewItemAdapter;
    private SelectAllFragment1 selectAllFragment;
    private SelectPhotoFragment1 selectPhotoFragment;
    private SelectVideoFragment1 selectVideoFragment;
    /**
     * Absolute path of the app's external pictures directory, ending with a separator so a media
     * name can be appended directly when moveVideo builds a cached file path.
     */
    private String cachePath;
    /**
     * Progress dialog for the copy step; showHandlerDialog dismisses any earlier instance first,
     * so at most one is kept in this field.
     */
    private HandlerVideoDialog1 handlerVideoDialog;
    /**
     * Holds the media load subscription and the copy subscription so onDestroy can dispose both
     * together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_select);
        initView();
        showLoadingDialog();
        // The directory is created here, before any copy, because moveVideo writes into it without
        // checking that it exists.
        cachePath = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                .getPath() + File.separator;
        FileUtils.createOrExistsDir(cachePath);
        // These lists are static and can still hold entries from an earlier visit to this screen,
        // so they are emptied before the new load fills them.
        MediaSelectDataUtils1.alreadySelectMediaEntityList.clear();
        MediaSelectDataUtils1.allSelectMediaEntityList.clear();
        MediaSelectDataUtils1.imageSelectMediaEntityList.clear();
        MediaSelectDataUtils1.videoSelectMediaEntityList.clear();
        //根据类型加载数据
        tabTitleList = new ArrayList<>();
        // The media query runs on the io scheduler while the loading dialog shows; the tabs are
        // set up on the main thread once it returns.
        compositeDisposable.add(Observable.fromCallable(new Callable<List<SelectMediaEntity1>>() {
            @Override
            public List<SelectMediaEntity1> call() {
                return MediaLoadManager1.loadAllMediaData(PictureSelectActivity1.this, PhotoConfig1.getInstance().getMode());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<SelectMediaEntity1>>() {
            @Override
            public void accept(List<SelectMediaEntity1> mediaList) {
                // The loaded list replaces the static field rather than being added to it, so the
                // per-type lists below are filled from exactly this result.
                MediaSelectDataUtils1.allSelectMediaEntityList = mediaList;
                //设置默认数据
                if (PhotoConfig1.getInstance().getMode() == PhotoConfig1.Mode.VIDEO) {
                    MediaSelectDataUtils1.videoSelectMediaEntityList.addAll(MediaSelectDataUtils1.allSelectMediaEntityList);
                    tabTitleList.add(getString(R.string.select_tab_video));
                    selectVideoFragment = SelectVideoFragment1.newInstance();
                    fragmentList.add(selectVideoFragment);
                } else if (PhotoConfig1.getInstance().getMode() == PhotoConfig1.Mode.PHOTO) {
                    MediaSelectDataUtils1.imageSelectMediaEntityList.addAll(MediaSelectDataUtils1.allSelectMediaEntityList);
                    tabTitleList.add(getString(R.string.select_tab_photo));
                    selectPhotoFragment = SelectPhotoFragment1.newInstance();
                    fragmentList.add(selectPhotoFragment);
                } else {
                    for (SelectMediaEntity1 selectMediaEntity : MediaSelectDataUtils1.allSelectMediaEntityList) {
                        if (selectMediaEntity.getType() == MediaType1.Type.VIDEO) {
                            MediaSelectDataUtils1.videoSelectMediaEntityList.add(selectMediaEntity);
                        } else {
                            MediaSelectDataUtils1.imageSelectMediaEntityList.add(selectMediaEntity);
                        }
                    }
                    // Titles and fragments are added in the same order (All, Video, Photo), so tab
                    // index n and page n refer to the same list.
                    tabTitleList.add(getString(R.string.select_tab_all));
                    tabTitleList.add(getString(R.string.select_tab_video));
                    tabTitleList.add(getString(R.string.select_tab_photo));
                    selectAllFragment = SelectAllFragment1.newInstance();
                    selectPhotoFragment = SelectPhotoFragment1.newInstance();
                    selectVideoFragment = SelectVideoFragment1.newInstance();
                    fragmentList.add(selectAllFragment);
                    fragmentList.add(selectVideoFragment);
                    fragmentList.add(selectPhotoFragment);
                }

                // Both hints are formatted from the configured limits, for example a minimum of 1
                // and a maximum of 9 fill the two string templates with 1 and 9.
                tvCountTips.setText(getString(R.string.select_count_photo_tips , PhotoConfig1.getInstance().getMinCount()));
                tvCanSelectCount.setText(getString(R.string.select_can_count_photo_tips , PhotoConfig1.getInstance().getMaxCount()));
                selectMediaTabAdapter = new SelectMediaTabAdapter1(tabTitleList);
                selectMediaTabAdapter.setViewPager(viewPager);
                CommonNavigator commonNavigator = new CommonNavigator(PictureSelectActivity1.this);
                commonNavigator.setAdapter(selectMediaTabAdapter);
                magicIndicator.setNavigator(commonNavigator);
                // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches the
                // resumed state; the others stay started.
                picturePagerAdapter = new PicturePagerAdapter1(getSupportFragmentManager(), fragmentList, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                viewPager.setAdapter(picturePagerAdapter);
                ViewPagerHelper.bind(magicIndicator, viewPager);
                hideLoadingDialog();
                // The bottom adapter exists only from this point on, which is why setStatus checks
                // it for null when onResume runs before the load returns.
                initBottomAdapter();
            }
        }));
    }

    private void initView() {
        magicIndicator = findViewById(R.id.magicIndicator);
        viewPager = findViewById(R.id.viewPager);
        tvGoNext = findViewById(R.id.tvGoNext);
        tvCountTips = findViewById(R.id.tvCountTips);
        tvCanSelectCount = findViewById(R.id.tvCanSelectCount);
        bottomRecyclerView = findViewById(R.id.bottomRecyclerView);
        ivClose = findViewById(R.id.ivClose);


        //确认选择
        tvGoNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check is shared by every instance of this activity, because the last click
                // time is a static field.
                if (isFastClick()) {
                    return;
                }
                // Example: with a minimum of 3 and two items chosen, 2 < 3, so only the toast is
                // shown and the screen stays open.
                if (MediaSelectDataUtils1.alreadySelectMediaEntityList.size() < PhotoConfig1.getInstance().getMinCount()) {
                    ToastUtils.showShort(getString(R.string.select_count_small_mincount , PhotoConfig1.getInstance().getMinCount()));
                } else {
                    //选择完成
                    if (PhotoConfig1.getInstance().getOnSelectResultListener() != null) {
                        List<SelectMediaEntity1> resultList = new ArrayList<>();
                        for (SelectMediaEntity1 selectMediaEntity : MediaSelectDataUtils1.alreadySelectMediaEntityList) {
                            // Entries go into a new list through cloneThis, so clearing
                            // alreadySelectMediaEntityList in onDestroy does not empty the list
                            // handed to the listener.
                            resultList.add(selectMediaEntity.cloneThis());
                        }
                        // Copying happens only when the option is on and the device runs Android Q
                        // or later; in every other case the entries keep their original paths.
                        if (PhotoConfig1.getInstance().isCopyToPrivate()) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                moveVideo(resultList);
                            } else {
                                callBack(resultList);
                            }
                        } else {
                            callBack(resultList);
                        }
                    }
                }
            }
        });


        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets androidQPath to the original path, so the listener can read androidQPath in both the
     * copying and the non-copying case.
     */
    private void callBack(List<SelectMediaEntity1> resultList) {
        for (SelectMediaEntity1 selectMediaEntity : resultList) {
            selectMediaEntity.setAndroidQPath(selectMediaEntity.getPath());
        }
        PhotoConfig1.getInstance().getOnSelectResultListener().onResult(resultList);
        // The listener is cleared right after it is called, so one selection is reported once and
        // the listener is not kept by the configuration singleton afterwards.
        PhotoConfig1.getInstance().setOnSelectResultListener(null);
        finish();
    }

    /**
     * The dialog cannot be cancelled, so the back key does not hide it while the copy loop is
     * still running.
     */
    private void showHandlerDialog() {
        if (handlerVideoDialog != null) {
            handlerVideoDialog.dismiss();
            handlerVideoDialog = null;
        }
        handlerVideoDialog = new HandlerVideoDialog1(this);
        handlerVideoDialog.setCancelable(false);
        handlerVideoDialog.show();
    }

    private void hideHandlerDialog() {
        if (handlerVideoDialog != null) {
            handlerVideoDialog.dismiss();
            handlerVideoDialog = null;
        }
    }

    /**
     * Each refresh is skipped for a fragment that is still null, since the fragments only exist
     * after the media load has returned.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshAllPosition();
        refreshPhotoPosition();
        refreshVideoPosition();
    }


    /**
     * Runs the copy on the io scheduler and delivers the result on the main thread. The first
     * empty path from moveFileToPrivate, or an exception, stops the loop and reports failure, but
     * entries before it keep the androidQPath already set on them.
     */
    private void moveVideo(final List<SelectMediaEntity1> resultList) {
        showHandlerDialog();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean isOk = true;
                for (int i = 0; i < resultList.size(); i++) {
                    LogUtils.d("选择文件的地址：" + resultList.get(i).getPath());
                    // A file with the same media name in the cache directory is reused when its
                    // length equals the entry's size, for example 1000 bytes against a size of
                    // 1000; a length of 600 against that size copies the file again.
                    String path = cachePath + resultList.get(i).getMediaName();
                    File cachedFile = new File(path);
                    if (!cachedFile.exists()) {
                        //兼容Android Q
                        path = FileQUtils1.moveFileToPrivate(PictureSelectActivity1.this, Uri.parse(resultList.get(i).getUri()), cachePath);
                        if (TextUtils.isEmpty(path)) {
                            isOk = false;
                            break;
                        }
                        resultList.get(i).setAndroidQPath(path);
                    } else {
                        LogUtils.d("文件大小：" + cachedFile.length() + "---->" + resultList.get(i).getSize());
                        if (cachedFile.length() == resultList.get(i).getSize()) {
                            resultList.get(i).setAndroidQPath(path);
                            LogUtils.d("文件已经存在不需要在拷贝-------------》" + resultList.get(i).getMediaName());
                        } else {
                            path = FileQUtils1.moveFileToPrivate(PictureSelectActivity1.this, Uri.parse(resultList.get(i).getUri()), cachePath);
                            if (TextUtils.isEmpty(path)) {
                                isOk = false;
                                break;
                            }
                            resultList.get(i).setAndroidQPath(path);
                            LogUtils.d("文件已经存在但不完整-------------》" + resultList.get(i).getMediaName());
                        }
                    }
                    // Progress is taken before i advances, so four entries report 0, 25, 50 and
                    // 75; the cast to double keeps i / size from being integer division, which
                    // would give 0.
                    setProgress((int) ((double) i / resultList.size() * 100), i);
                }
                // Exactly one value is emitted and onComplete is never called; an empty list skips
                // the loop and emits true.
                emitter.onNext(isOk);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the subscription lets onDestroy dispose it, so a copy still
                        // running when the screen closes does not deliver its result here.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Boolean isOK) {
                        if (isOK) {
                            hideHandlerDialog();
                            // On success every entry has had its androidQPath set by the loop,
                            // which is why callBack is not used here.
                            PhotoConfig1.getInstance().getOnSelectResultListener().onResult(resultList);
                            PhotoConfig1.getInstance().setOnSelectResultListener(null);
                            PictureSelectActivity1.this.finish();
                        } else {
                            hideHandlerDialog();
                            ToastUtils.showShort("素材选择失败，请重试！");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideHandlerDialog();
                        ToastUtils.showShort("素材选择失败，请重试！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Called from the io thread inside moveVideo, so the update is posted to the UI thread; the
     * dialog may already have been hidden by then, hence the null check.
     */
    public void setProgress(final int progress, final int currentPosition) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (handlerVideoDialog != null) {
                    handlerVideoDialog.setProgress(progress, currentPosition);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a media load or copy still running, so neither reaches this closed screen.
        compositeDisposable.dispose();
        MediaSelectDataUtils1.imageSelectMediaEntityList.clear();
        MediaSelectDataUtils1.videoSelectMediaEntityList.clear();
        MediaSelectDataUtils1.alreadySelectMediaEntityList.clear();
        MediaSelectDataUtils1.allSelectMediaEntityList.clear();
        // Both dialogs are closed here in case the load or copy had not finished when the screen
        // was destroyed.
        hideLoadingDialog();
        hideHandlerDialog();
    }

    //初始化
    private void initBottomAdapter() {
        pictureBottomPreviewItemAdapter = new PictureBottomPreviewItemAdapter1(this, MediaSelectDataUtils1.alreadySelectMediaEntityList);
        pictureBottomPreviewItemAdapter.setOnItemClickListener(new OnListItemListener1<SelectMediaEntity1>() {
            @Override
            public void onItemClick(int position, SelectMediaEntity1 data) {
                refreshPhotoPosition();
                refreshVideoPosition();
                refreshAllPosition();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        // Twelve dp are converted to pixels for the gap that the decoration puts between items.
        bottomRecyclerView.addItemDecoration(new HorizontalItemDecoration1(ConvertUtils.dp2px(12)));
        bottomRecyclerView.setLayoutManager(layoutManager);
        bottomRecyclerView.setAdapter(pictureBottomPreviewItemAdapter);
    }

    /**
     * Each of the three refresh methods ends with setStatus, so refreshing all three runs it three
     * times; the result is the same each time.
     */
    public void refreshAllPosition() {
        if (selectAllFragment != null) {
            selectAllFragment.refreshPosition();
        }
        setStatus();
    }

    public void refreshPhotoPosition() {
        if (selectPhotoFragment != null) {
            selectPhotoFragment.refreshPosition();
        }
        setStatus();
    }

    public void refreshVideoPosition() {
        if (selectVideoFragment != null) {
            selectVideoFragment.refreshPosition();
        }
        setStatus();
    }


    /**
     * Shows the strip and marks the confirm button as selected only while at least one item is
     * chosen; otherwise the strip is removed from layout and the button uses the other colour.
     */
    private void setStatus() {
        if (MediaSelectDataUtils1.alreadySelectMediaEntityList.size() > 0) {
            bottomRecyclerView.setVisibility(View.VISIBLE);
            tvGoNext.setSelected(true);
            tvGoNext.setTextColor(Color.parseColor("#3C3216"));
        } else {
            bottomRecyclerView.setVisibility(View.GONE);
            tvGoNext.setSelected(false);
            tvGoNext.setTextColor(Color.parseColor("#a0a0a0"));
        }
        if (pictureBottomPreviewItemAdapter != null) {
            pictureBottomPreviewItemAdapter.refreshData(MediaSelectDataUtils1.alreadySelectMediaEntityList);
        }
    }

    /**
     * Static, so the time of the last click is shared by every instance of this activity.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * The time is updated even when a click is rejected, so taps 400 ms apart keep being treated
     * as fast: at 1000 and 1400, 400 <= 500 gives true.
     */
    public boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean fastClick;
        if (currentTime - lastClickTime <= MIN_CLICK_DELAY_TIME) {
            fastClick = true;
        } else {
            fastClick = false;
        }
        lastClickTime = currentTime;
        return fastClick;
    }

    /**
     * The listener is set on a static field of the preview activity before it starts, so changes
     * made there come back through onChoiceChange.
     */
    public void goPreview(int tab, int position) {
        MaterialPreviewActivity1.choiceMaterialListener = this;
        MaterialPreviewActivity1.start(this, tab, position);
    }

    /**
     * Called by the preview screen after its choice changes, so that every fragment, the bottom
     * strip and the confirm button show the new selection.
     */
    @Override
    public void onChoiceChange() {
        refreshAllPosition();
        refreshPhotoPosition();
        refreshVideoPosition();
        setStatus();
    }
}
