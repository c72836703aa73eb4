package tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogToolTest {
    private final List<String> clicks = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private DialogInterface.OnClickListener click(final String name) {
        return (dialog, which) -> clicks.add(name + which);
    }

    private AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messageDialogsLeaveOutEmptyPartsAndOnlyButtonsCloseThem() {
        CustomDialogTool.showDialog(activity, "提示", "", "确定", "", click("ok"), click("no"));
        AlertDialog dialog = latest();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertFalse(shadowOf(dialog).isCancelable());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        CustomDialogTool.showDialog(activity, "确认删除?", "", "取消", click("ok"), click("no"));
        dialog = latest();
        assertEquals("", shadowOf(dialog).getTitle().toString());
        assertEquals("确认删除?", shadowOf(dialog).getMessage().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);

        CustomDialogTool.showDialog(activity, "", "升级?", "是", "否", "稍后", click("ok"), click("no"), click("later"));
        dialog = latest();
        assertEquals("稍后", dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        press(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Arrays.asList("ok-1", "no-2", "later-3"), clicks);
    }

    @Test
    public void choiceListsShowTheirItems() {
        String[] items = {"A", "B"};
        CustomDialogTool.showDialog(activity, "选择", items, 1, click("item"));
        assertArrayEquals(items, shadowOf(latest()).getItems());
        shadowOf(latest()).clickOnItem(0);

        final List<String> cancels = new ArrayList<>();
        CustomDialogTool.showDialog(activity, "选择", items, 0, click("item"), dialog -> cancels.add("cancel"));
        AlertDialog cancelable = latest();
        cancelable.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("cancel"), cancels);

        androidx.appcompat.app.AlertDialog multi = CustomDialogTool.showDialog(activity, "多选", items,
                new boolean[2], (dialog, which, checked) -> clicks.add("multi" + which));
        assertSame(cancelable, latest());
        multi.show();
        AlertDialog shown = latest();
        assertArrayEquals(items, shadowOf(shown).getItems());
        assertEquals("完成", shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(shown, DialogInterface.BUTTON_POSITIVE);
        assertFalse(shown.isShowing());
        assertEquals(Arrays.asList("item0"), clicks);
    }

    @Test
    public void dismissListenerRunsOnEveryDismissal() {
        final List<String> dismissals = new ArrayList<>();
        CustomDialogTool.OnDialogDismissListener listener = () -> dismissals.add("dismissed");
        CustomDialogTool.showDialogWithListener(activity, "", "保存?", "是", "否", click("ok"), click("no"), listener);
        press(latest(), DialogInterface.BUTTON_POSITIVE);
        CustomDialogTool.showDialogWithListener(activity, "", "保存?", "是", "否", click("ok"), click("no"), listener);
        latest().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("dismissed", "dismissed"), dismissals);
    }

    @Test
    public void viewDialogIsShownAndCancelableAsAsked() {
        TextView view = new TextView(activity);
        CustomDialogTool.showDialog(activity, "输入", view, "确定", "取消", click("ok"), click("no"), true);
        assertTrue(latest().isShowing());
        assertSame(view, shadowOf(latest()).getView());
        assertTrue(shadowOf(latest()).isCancelable());
        CustomDialogTool.showDialog(activity, "输入", new TextView(activity), "确定", "", click("ok"), click("no"), false);
        assertFalse(shadowOf(latest()).isCancelable());
    }

    @Test
    public void loadingDialogsShowAndClose() {
        CustomDialogTool.showProgressDialog(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertTrue(loading.isShowing());
        CustomDialogTool.dissProgressDialog();
        assertFalse(loading.isShowing());

        CustomDialogTool.showProgressDialog1(activity);
        Dialog spots = ShadowDialog.getLatestDialog();
        assertTrue(spots instanceof SpotsDialog);
        assertTrue(spots.isShowing());
        CustomDialogTool.dissProgressDialogV1();
        assertFalse(spots.isShowing());
        CustomDialogTool.dissProgressDialogV1();
    }

    @Test
    public void downloadDialogTakesMostOfTheWidthAndClosesOnce() {
        CustomDialogTool.showDialogNoCancel(activity, "已下载 50%");
        AlertDialog dialog = latest();
        assertTrue(dialog.isShowing());
        assertEquals("下载中", shadowOf(dialog).getTitle().toString());
        assertEquals("已下载 50%", shadowOf(dialog).getMessage().toString());
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        assertEquals((int) (width * 0.95), dialog.getWindow().getAttributes().width);
        CustomDialogTool.dissProgressDialoga();
        assertFalse(dialog.isShowing());
        CustomDialogTool.dissProgressDialoga();
    }
}
