/*
 * Drives the circle post detail screen under Robolectric against the local backend. Each test
 * opens a post through `open`, which passes the circle and theme ids and waits for the post and
 * its reply rows. The tests then check what is shown, build a reply with a mentioned friend and a
 * camera photo, and work the more menu for topping and deleting. Results from other screens are
 * fed back with `receiveResult` rather than by running those screens. The `fresh` rule restores
 * the seed data and logs out around every test, and the class-level start runs before the first
 * reset reaches the backend.
 */
package com.dranetra.circle.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.ThemeReplyListModel;
import com.dranetra.views.CustomInputView;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;
import unnamed.Credentials;

@RunWith(RobolectricTestRunner.class)
public class CirclePostDetailActivityTest {

    /**
     * JUnit runs this before any rule's before step, so the backend is up when the rule's reset
     * calls `Backend.operator`.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Resetting after each test as well as before keeps a topped or deleted post from reaching the
     * next test.
     */
    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    /** A post as the circle home opens it. */
    static CirclePostDetailActivity open(String ctid) throws Exception {
        // The circle id is fixed to "1". Only the theme id varies between callers.
        Intent intent = new Intent().putExtra("circle_id", "1").putExtra("circle_theme_id", ctid);
        final CirclePostDetailActivity activity = Robolectric.buildActivity(CirclePostDetailActivity.class, intent).setup().get();
        // Waits for both the post and at least one reply row, so callers can read the head view
        // and floor 0 without racing the load.
        Await.until(() -> CirclePostDetailActivity.getPostDetail(activity) != null
                && CirclePostDetailActivity.getDetailAdapter(activity).getCount() > 0);
        return activity;
    }

    @Test
    public void showsThePostAndItsReplies() throws Exception {
        CirclePostDetailActivity activity = open("102");
        assertEquals("这道方程怎么解？", CirclePostDetailActivity.getHeadView(activity).getContentText().getText().toString());
        // Floors are top-level replies. Each floor's `replyModel.replyList` holds the nested
        // replies to that floor.
        ThemeReplyListModel.ThemeReply floor = CirclePostDetailActivity.getDetailAdapter(activity).getItems().get(0);
        assertEquals("移项再合并同类项", floor.content);
        assertEquals("谢谢！", floor.replyModel.replyList.get(0).content);
        // A visitor can not moderate.
        assertEquals(View.GONE, activity.rightIcon.getVisibility());
    }

    @Test
    public void repliesWithTextPhotoAndAFriend() throws Exception {
        // Set before the screen opens, so the activity sees mounted storage when the camera row is
        // used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // This account sees the more icon, as the moderator test below relies on.
        Session.login("13800000001");
        CirclePostDetailActivity activity = open("102");
        CustomInputView input = CirclePostDetailActivity.getInputView(activity);
        // Sending with an empty edit only toasts. The later wait for two rows shows nothing was
        // added.
        input.findViewById(R.id.btn_send).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        input.findViewById(R.id.rl_at_friend).performClick();
        // `getNextStartedActivity` consumes the queued intent, so the camera intent read later is
        // the next one rather than this one.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFriendActivity.class.getName(), pick.getComponent().getClassName());
        Credentials friend = new Credentials();
        friend.accountName = "@学霸王";
        friend.loginToken = "10003";
        // Returns the friend as `SelectFriendActivity` would, under the same extra key. The
        // mention lands in the edit followed by one space.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("circle_user_model", friend));
        assertEquals("@学霸王 ", input.getContentEdit().getText().toString());

        input.findViewById(R.id.rl_camera).performClick();
        ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_take_picture)).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A small bitmap in the "data" extra stands for the capture result, the form the screen
        // reads back.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // Appending keeps the mention, so the sent text is "@学霸王 看第二步".
        input.getContentEdit().append("看第二步");
        input.findViewById(R.id.btn_send).performClick();
        // A count of two means the new reply was added after the seed's single floor.
        Await.until(() -> CirclePostDetailActivity.getDetailAdapter(activity).getCount() == 2);
        assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
        ThemeReplyListModel.ThemeReply mine = CirclePostDetailActivity.getDetailAdapter(activity).getItems().get(1);
        assertEquals("@学霸王 看第二步", mine.content);
        // The photo is uploaded, so its address starts with the string `Backend.start()` returns
        // followed by "files/".
        assertTrue(mine.img.startsWith(Backend.start() + "files/"));
        assertEquals("", input.getContentEdit().getText().toString());
    }

    @Test
    public void aModeratorTopsAfterConfirmingAndTheAuthorDeletes() throws Exception {
        Session.login("13800000001");
        CirclePostDetailActivity activity = open("102");
        // For this logged-in account the icon is shown, unlike for the visitor in the first test.
        assertEquals(View.VISIBLE, activity.rightIcon.getVisibility());
        activity.rightIcon.performClick();
        // The popup's content view is kept, so the same label view can be checked again after
        // topping.
        View menu = CirclePostDetailActivity.getMorePopup(activity).getContentView();
        assertEquals("置顶", ((TextView) menu.findViewById(R.id.tv_top)).getText().toString());
        menu.findViewById(R.id.rl_top).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定置顶此贴吗？", ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        confirm.findViewById(R.id.tv_submit).performClick();
        // Waits for the detail's `istop` to become "1". The same menu row then offers to undo it.
        Await.until(() -> "1".equals(CirclePostDetailActivity.getPostDetail(activity).istop));
        assertEquals("取消置顶", ((TextView) menu.findViewById(R.id.tv_top)).getText().toString());

        // The author (not a moderator) sees only the delete row, and deleting closes the post.
        CircleTests.reset();
        // After the reset above clears the data and the session, the post's author logs in.
        Session.login("13800000004");
        CirclePostDetailActivity own = open("102");
        // The popup's content is read without clicking the icon, so it exists as soon as the
        // screen opens.
        View ownMenu = CirclePostDetailActivity.getMorePopup(own).getContentView();
        assertEquals(View.GONE, ownMenu.findViewById(R.id.rl_top).getVisibility());
        assertEquals(View.GONE, ownMenu.findViewById(R.id.rl_good).getVisibility());
        ownMenu.findViewById(R.id.rl_del_post).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_submit).performClick();
        // Deleting finishes the screen with `RESULT_OK` for the screen that opened it.
        Await.until(() -> own.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(own).getResultCode());
    }
}
