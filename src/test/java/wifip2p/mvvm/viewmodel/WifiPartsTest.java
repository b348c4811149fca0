package wifip2p.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telnotec.module_wifi.BR;
import com.telnotec.module_wifi.DataBinderMapperImpl;
import com.telnotec.module_wifi.R;
import com.telnotec.module_wifi.databinding.ActivityMymusicBindingImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;
import wifip2p.dialog.TipTextDialog;

@RunWith(RobolectricTestRunner.class)
public class WifiPartsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** W5: each button runs its own listener, then dismisses. */
    @Test
    public void tipDialogButtonsRunTheirListenerAndDismiss() {
        StringBuilder ran = new StringBuilder();
        for (int button : new int[] {R.id.btnLeft, R.id.tv_quxiao}) {
            TipTextDialog dialog = new TipTextDialog(activity);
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
        ViewDataBinding binding = DataBindingUtil.setContentView(activity, R.layout.activity_mymusic);
        assertTrue(binding instanceof ActivityMymusicBindingImpl);
        assertSame(activity.findViewById(R.id.rv_list), ((ActivityMymusicBindingImpl) binding).rvList);

        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        View other = new View(activity);
        other.setTag("layout/fragment_one_0");
        assertThrows(IllegalArgumentException.class, () -> mapper.getDataBinder(null, other, R.layout.activity_mymusic));
        assertEquals(R.layout.activity_mymusic, mapper.getLayoutId("layout/activity_mymusic_0"));
        assertEquals("viewModel", mapper.convertBrIdToString(BR.viewModel));
    }
}
