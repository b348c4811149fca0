/*
 * Tests BaseViewModel2 through OldSendActivity's own view model, covering the loading dialog,
 * finish, countdown, timer and permission check. It also tests ImageFetcher against
 * TestMediaProvider, TipTextDialog's buttons, and the data binding lookup of activity_mymusic.
 * JUnit makes a new instance for each test, so the plain Activity and the send screen in the
 * fields are fresh each time. Tests that replace RxJava schedulers rely on resetRx to undo those
 * hooks before the next test runs.
 */
package wifip2p.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.blankj.utilcode.util.Utils;
import com.telnotec.module_wifi.BR;
import com.telnotec.module_wifi.DataBinderMapperImpl;
import com.telnotec.module_wifi.R;
import com.telnotec.module_wifi.databinding.ActivityMymusicBindingImpl;
import com.zaltabex.lib_pictureselect.TestMediaProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import kotlin.Unit;
import wifip2p.chooseres.utils.ImageFetcher;
import wifip2p.dialog.TipTextDialog;
import wifip2p.mvvm.widget.CustomProgressDialog;
import wifip2p.ui.activity.OldSendActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiPartsTest {
    /**
     * A plain Activity hosts the fetcher, the dialogs and the binding without any screen logic of
     * its own.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final OldSendActivity screen = Robolectric.buildActivity(OldSendActivity.class).setup().get();
    /**
     * This is the screen's own view model, so its loading and finish events act on screen, as the
     * first test checks.
     */
    private final BaseViewModel2 model = screen.getViewModel();

    @After
    public void resetRx() {
        RxJavaPlugins.reset();
    }

    /** W6: the loading state shows and hides the dialog with its tips; finishActivity finishes. */
    @Test
    public void viewModelDrivesLoadingDialogAndFinish() {
        model.showLoading("发送中");
        // The dialog shows only once the posted state change reaches the screen, so the looper is
        // idled after each call.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomProgressDialog && dialog.isShowing());
        assertEquals("发送中", ((TextView) dialog.findViewById(R.id.tvTips)).getText().toString());
        model.hideLoading();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        model.finishActivity();
        ShadowLooper.idleMainLooper();
        assertTrue(screen.isFinishing());
    }

    /** W6: the countdown posts the milliseconds left and the timer those passed, one value a second. */
    @Test
    public void countdownAndTimerPostEachSecond() {
        TestScheduler clock = new TestScheduler();
        // Intervals default to the computation scheduler, which is now clock, so time moves only
        // with advanceTimeBy; io work runs inline on the trampoline.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        List<Object> posted = new ArrayList<>();
        // Both LiveData feed one list, so the order of the posts is checked too.
        model.getCountDownTime().observeForever(posted::add);
        model.getTimeData().observeForever(posted::add);
        model.startCountDownTime(3);
        for (int second = 0; second < 4; second++) {
            // Time advances by 0 s first and then 1 s at a time. A countdown of 3 posts 3000 at 0
            // s, 2000 at 1 s and 1000 at 2 s, and nothing at 3 s.
            clock.advanceTimeBy(second == 0 ? 0 : 1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
        // The countdown posts Integer and the timer posts Long; List.equals compares with their
        // own equals, so 3000 and 3000L would not match.
        assertEquals(Arrays.asList(3000, 2000, 1000), posted);
        posted.clear();
        model.startTime();
        for (int second = 0; second < 3; second++) {
            clock.advanceTimeBy(second == 0 ? 0 : 1, TimeUnit.SECONDS);
            ShadowLooper.idleMainLooper();
        }
        // The timer posts the elapsed milliseconds from 0, one value per second.
        assertEquals(Arrays.asList(0L, 1000L, 2000L), posted);
    }

    /** W6: a granted permission posts true at once; a refused one posts false and tells so. */
    @Test
    public void permissionCheckPostsGrantOrRefusal() {
        Utils.init(RuntimeEnvironment.getApplication()); // on a device utilcode's provider does this at start
        List<Boolean> posted = new ArrayList<>();
        model.getPermissionCheckData().observeForever(posted::add);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // CAMERA is already granted, so true is posted without a request.
        model.checkPermission(screen, Manifest.permission.CAMERA);
        ShadowLooper.idleMainLooper();
        model.checkPermission(screen, Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Collections.singletonList(Manifest.permission.RECORD_AUDIO), Arrays.asList(request.requestedPermissions));
        // Robolectric answers no request itself, so the denial is delivered by hand.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(true, false), posted);
        // utilcode's toasts carry their text in their own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("权限已被拒绝！", toast.getText().toString());
    }

    /** W7: the media store's image paths, videos left out. */
    @Test
    public void imageFetcherListsTheImagePaths() throws Exception {
        // The store holds one image and one video; only the image's _data path comes back, and it
        // is checked by its file name.
        TestMediaProvider media = TestMediaProvider.register();
        media.add("a.jpg", "image/jpeg", new byte[] {1}, 0);
        media.add("c.mp4", "video/mp4", new byte[] {2}, 1000);
        List<String> paths = ImageFetcher.INSTANCE.getAllShownImagesPath(activity);
        assertEquals(1, paths.size());
        assertTrue(paths.get(0).endsWith("/a.jpg"));
    }

    /** W5: each button runs its own listener, then dismisses. */
    @Test
    public void tipDialogButtonsRunTheirListenerAndDismiss() {
        StringBuilder ran = new StringBuilder();
        // Each button gets a fresh dialog. btnLeft must run only the left listener and tv_quxiao
        // only the right one, giving "left right ".
        for (int button : new int[] {R.id.btnLeft, R.id.tv_quxiao}) {
            TipTextDialog dialog = new TipTextDialog(activity);
            // The listeners are Kotlin functions returning Unit, so the Java lambdas return
            // Unit.INSTANCE.
            dialog.setOnLeftBtnClickListener(() -> { ran.append("left "); return Unit.INSTANCE; });
            dialog.setOnRightBtnClickListener(() -> { ran.append("right "); return Unit.INSTANCE; });
            dialog.show();
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        assertEquals("left right ", ran.toString());
    }

    /** W8: the app's mapper reaches the module's, which binds activity_mymusic by its root tag. */
    @Test
    public void dataBindingFindsTheModuleBinding() {
        // setContentView through DataBindingUtil must yield the generated
        // ActivityMymusicBindingImpl, whose rvList is the very view with id rv_list.
        ViewDataBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_mymusic);
        assertTrue(binding instanceof ActivityMymusicBindingImpl);
        assertSame(activity.findViewById(R.id.rv_list), ((ActivityMymusicBindingImpl) binding).rvList);

        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View other = new View(activity);
        other.setTag("layout/fragment_one_0");
        // A root tagged for another layout does not match activity_mymusic, so the mapper refuses
        // it with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, other, R.layout.activity_mymusic));
        // The tag-to-id and BR-to-name lookups go the other way round.
        assertEquals(R.layout.activity_mymusic, mapper.getLayoutId("layout/activity_mymusic_0"));
        assertEquals("viewModel", mapper.convertBrIdToString(BR.viewModel));
    }
}
