/*
 * Checks the dialogs. DialogCommonNotice routes each button to its listener, dismisses itself and
 * can hide buttons. DialogMenu builds one row per entry and reports the tapped position.
 * DialogSetting writes each change to AppConfig straight away and keeps speed and text size in
 * bounds. Listener callbacks are recorded as strings in calls.
 */
package com.dorvalia.prompter.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dorvalia.prompter.AppConfig;
import com.dorvalia.prompter.R;
import com.dorvalia.prompter.db.bean.DocSettingBean;
import com.dorvalia.prompter.util.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void noticeButtonsReachTheListenerAndHiddenOnesStayHidden() {
        ICommonDialog listener = new ICommonDialog() {
            public void onSurePressed() { calls.add("sure"); }
            public void onCancelPressed() { calls.add("cancel"); }
            public void onClosePressed() { calls.add("close"); }
        };
        // A fresh notice is shown for each button, since any of the three clicks dismisses it.
        for (int id : new int[]{R.id.tvSure, R.id.tvCancel, R.id.tvClose}) {
            DialogCommonNotice notice = new DialogCommonNotice(activity).setMsgTxt("m").setiCommonDialog(listener);
            notice.show();
            notice.findViewById(id).performClick();
            assertFalse(notice.isShowing());
        }
        assertEquals(Arrays.asList("sure", "cancel", "close"), calls);

        // With cancel and close turned off, both views are GONE rather than INVISIBLE.
        DialogCommonNotice hidden = new DialogCommonNotice(activity).setCancelShow(false).setCloseShow(false);
        hidden.show();
        assertEquals(View.GONE, hidden.findViewById(R.id.tvCancel).getVisibility());
        assertEquals(View.GONE, hidden.findViewById(R.id.tvClose).getVisibility());
        // A single notice may have no listener.
        DialogUtil.showCommonNoticeSingle(activity, "m", "", "ok", null);
        // Clicking sure with a null listener must not throw.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
    }

    @Test
    public void menuTapGivesItsPosition() {
        // Two entries with one colour each become two rows in llMenu.
        DialogUtil.showDialogMenu(activity, Arrays.asList("edit", "delete"), new int[]{Color.GRAY, Color.RED},
                new DialogMenu.IDialogMenu() {
                    public void onClickMenu(int position) { calls.add("menu" + position); }
                    public void onCancel() { calls.add("cancel"); }
                });
        Dialog menu = ShadowDialog.getLatestDialog();
        LinearLayout rows = menu.findViewById(R.id.llMenu);
        assertEquals(2, rows.getChildCount());
        // Tapping the second row reports position 1 and dismisses the menu.
        rows.getChildAt(1).performClick();
        assertEquals(Arrays.asList("menu1"), calls);
        assertFalse(menu.isShowing());
    }

    @Test
    public void settingSavesEachChangeWithinBounds() {
        // The settings start out of range on purpose: speed is READ_SPEED_MAX + 10, text size is
        // at its maximum, the line is shown and the delay is 0.
        DocSettingBean start = AppConfig.getSetting();
        start.setSpeed(AppConfig.READ_SPEED_MAX + 10);
        start.setTextSize(AppConfig.TEXT_SIZE_MAX);
        start.setShowLine(true);
        start.setDelayScroll(0);
        AppConfig.setSetting(start);
        DialogSetting setting = new DialogSetting(activity);
        setting.setiDialogSetting(new IDialogSetting() {
            public void setShowLine(boolean isShow) { calls.add("line " + isShow); }
            public void setDelay(boolean isDelay) { calls.add("delay " + isDelay); }
            public void onClose() { calls.add("close"); }
        });

        // Two speed-up clicks starting from READ_SPEED_MAX + 10 end at READ_SPEED_MAX, so the
        // value is pulled into range. One speed-down click then takes it back to READ_SPEED_MAX +
        // 10, a step of 10.
        setting.findViewById(R.id.tvSpeedUp).performClick();
        setting.findViewById(R.id.tvSpeedUp).performClick();
        assertEquals(AppConfig.READ_SPEED_MAX, AppConfig.getSetting().getSpeed());
        setting.findViewById(R.id.tvSpeedDown).performClick();
        assertEquals(AppConfig.READ_SPEED_MAX + 10, AppConfig.getSetting().getSpeed());
        // Text size up at the maximum stays at the maximum; size down subtracts the y4 dimension
        // cut to whole pixels.
        setting.findViewById(R.id.tvTextSizeUp).performClick();
        assertEquals(AppConfig.TEXT_SIZE_MAX, AppConfig.getSetting().getTextSize());
        setting.findViewById(R.id.tvTextSizeDown).performClick();
        assertEquals(AppConfig.TEXT_SIZE_MAX - (int) activity.getResources().getDimension(R.dimen.y4),
                AppConfig.getSetting().getTextSize());

        ((Switch) setting.findViewById(R.id.swLine)).toggle();
        ((Switch) setting.findViewById(R.id.swDelay)).toggle();
        // The switch toggles call setShowLine(false) and setDelay(true) as they happen, and close
        // follows. The setting is saved by then: the line is off and the delay changed from 0 to
        // SCROLL_DELAY_DEFAULT.
        setting.findViewById(R.id.tvClose).performClick();
        assertFalse(AppConfig.getSetting().isShowLine());
        assertEquals(AppConfig.SCROLL_DELAY_DEFAULT, AppConfig.getSetting().getDelayScroll());
        assertEquals(Arrays.asList("line false", "delay true", "close"), calls);
    }
}
