/*
 * Exercises the profile screen. Tapping the nickname or signature row opens a dialog; the test
 * fills it and confirms. Blank and overlong input must raise toasts, and accepted values must
 * appear on the screen after the backend round trip. Tapping the school row starts a picker
 * activity, which the test walks one level at a time (province, city, district, school). At each
 * level, helpers find the list inside whichever fragment is on top.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** The profile's nickname and signature with their checks, and the school picker. */
@RunWith(RobolectricTestRunner.class)
public class MyMaterialActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Opens the nickname dialog from its row, types the name and confirms; callers then check a
     * toast or the screen's text.
     */
    private static void nickname(MyMaterialActivity screen, String name) {
        screen.findViewById(R.id.rl_activity_material_nickname).performClick();
        // The root view of the edit field is the dialog's own root, so the confirm button can be
        // found from it.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.et_dialog_modify_nickname).getRootView();
        ((EditText) dialog.findViewById(R.id.et_dialog_modify_nickname)).setText(name);
        dialog.findViewById(R.id.tv_dialog_modify_confirm).performClick();
    }

    @Test
    public void theNicknameAndSignatureChecks() throws Exception {
        ModifyPhoneActivityTest.login("13800000039");
        MyMaterialActivity screen = Robolectric.buildActivity(MyMaterialActivity.class).setup().get();
        // A single space counts as empty, so the check trims the input before testing it.
        nickname(screen, " ");
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // Eleven characters, one more than the ten-character limit named by the toast's string
        // resource.
        nickname(screen, "一二三四五六七八九十一");
        assertEquals(screen.getString(R.string.toast_nickname_max_ten), ShadowToast.getTextOfLatestToast());
        nickname(screen, "小军同学");
        TextView shown = (TextView) screen.findViewById(R.id.tv_activity_material_nickname);
        // The accepted name reaches the screen only after the save request returns, hence the
        // polling.
        Await.until(() -> "小军同学".equals(shown.getText().toString()));

        screen.findViewById(R.id.rl_my_sign).performClick();
        View sign = ShadowDialog.getLatestDialog().findViewById(R.id.edit_content).getRootView();
        ((EditText) sign.findViewById(R.id.edit_content)).setText("  ");
        sign.findViewById(R.id.tv_submit).performClick();
        // Two spaces are rejected the same way as the single-space nickname.
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) sign.findViewById(R.id.edit_content)).setText("天天向上");
        sign.findViewById(R.id.tv_submit).performClick();
        TextView signature = (TextView) screen.findViewById(R.id.tv_my_sign);
        // As with the nickname, the signature shows up only after the save completes.
        Await.until(() -> "天天向上".equals(signature.getText().toString()));
    }

    /**
     * The fragment in the fl_select_school container is the level currently on top, and its view
     * is searched for the first ListView inside it.
     */
    private static ListView list(SelectSchoolActivity picker) {
        Fragment top = picker.getSupportFragmentManager().findFragmentById(R.id.fl_select_school);
        return find((ViewGroup) top.getView());
    }

    /**
     * Depth-first search in child order. The first ListView found wins, and null comes back when
     * no group holds one.
     */
    private static ListView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
            if (child instanceof ViewGroup && find((ViewGroup) child) != null) {
                return find((ViewGroup) child);
            }
        }
        return null;
    }

    /** Waits for the list on top, then picks its first entry. */
    private static void pickFirst(SelectSchoolActivity picker, String expected) throws Exception {
        // Waits until the top list has an adapter and at least one row past its headers, and no
        // fragment transactions are pending. executePendingTransactions returns true when it ran
        // some, so false means the newest level is the one on top.
        Await.until(() -> list(picker) != null && list(picker).getAdapter() != null
                && list(picker).getAdapter().getCount() > list(picker).getHeaderViewsCount()
                && !picker.getSupportFragmentManager().executePendingTransactions());
        ListView list = list(picker);
        // The first data row sits right after the header rows, so its adapter position equals the
        // header count.
        int first = list.getHeaderViewsCount();
        // The row's label is read through the adapter's getView, which does not depend on what the
        // list has laid out.
        assertEquals(expected, ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.tv_name))
                .getText().toString());
        // Tapping the first entry moves the picker on to the next level's fragment.
        list.performItemClick(null, first, 0);
    }

    @Test
    public void theSchoolIsPickedByProvinceCityAndDistrict() throws Exception {
        ModifyPhoneActivityTest.login("13800000039");
        MyMaterialActivity screen = Robolectric.buildActivity(MyMaterialActivity.class).setup().get();
        screen.findViewById(R.id.rl_my_school).performClick();
        // The picker is built from the intent the profile screen started, so it gets the same
        // extras.
        SelectSchoolActivity picker = Robolectric.buildActivity(SelectSchoolActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The first two levels show the same name, so both picks expect it.
        pickFirst(picker, "北京市");
        pickFirst(picker, "北京市");
        pickFirst(picker, "东城区");
        pickFirst(picker, "第一中学");
        TextView school = (TextView) screen.findViewById(R.id.tv_my_school);
        // The chosen school reaches the profile screen asynchronously, so its text is polled.
        Await.until(() -> "第一中学".equals(school.getText().toString()));
    }
}
