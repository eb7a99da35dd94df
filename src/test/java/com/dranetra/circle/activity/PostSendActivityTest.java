/*
 * Covers writing a new post in circle 1. The text is combined with an emoji from the expression
 * dialog and a friend mention. A camera photo is attached, the post is sent, and the circle home
 * is opened to find it. The `fresh` rule's reset runs before `setUp`, so the login made there
 * holds for the whole test. `firstGrid` finds the emoji grid without relying on a view id. A blank
 * body with no photo is refused and the screen stays open.
 */
package com.dranetra.circle.activity;

import com.dranetra.Session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.model.ThemeListModel;
import com.dranetra.views.CustomExpressionView;

import org.junit.Before;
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
public class PostSendActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @Rule
    public final ExternalResource fresh = CircleTests.fresh();

    /**
     * Mounted storage and a logged-in user are both needed by every test here.
     */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Session.login("13800000001");
    }

    static PostSendActivity open() {
        return Robolectric.buildActivity(PostSendActivity.class, new Intent().putExtra("circle_id", "1")).setup().get();
    }

    @Test
    public void postsTextPhotoEmojiAndAFriend() throws Exception {
        final PostSendActivity activity = open();
        EditText content = (EditText) activity.findViewById(R.id.edit_post_content);
        content.setText("今天的作业 ");
        // With the cursor at the end, the emoji is inserted after the typed text.
        content.setSelection(content.length());

        activity.findViewById(R.id.img_expression).performClick();
        // Runs pending main-looper work so the dialog's content is in place before its grid is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        GridView emojis = firstGrid(ShadowAlertDialog.getLatestDialog().getWindow().getDecorView());
        emojis.performItemClick(null, 0, 0);
        // The expected text is built from the adapter's first item rather than a fixed emoji name.
        String emoji = ((CustomExpressionView.ExpressionGridAdapter) emojis.getAdapter()).getItems().get(0).name;
        assertEquals("今天的作业 " + emoji, content.getText().toString());

        activity.findViewById(R.id.img_friends).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFriendActivity.class.getName(), pick.getComponent().getClassName());
        Credentials friend = new Credentials();
        friend.accountName = "@学霸王";
        friend.loginToken = "10003";
        // The post's text ends with the mention added directly, with no space after it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("circle_user_model", friend));

        activity.findViewById(R.id.img_camera).performClick();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.tv_take_picture).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // Returned as a capture result in the "data" extra.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

        // The title bar's right text sends the post. Success finishes the screen with `RESULT_OK`.
        activity.rightText.performClick();
        Await.until(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The new post leads its circle's latest list, with its photo.
        CircleStudyMainPageActivity home = CircleStudyMainPageActivityTest.open("1", "1");
        // The seed's three posts plus the new one make four.
        Await.until(() -> CircleStudyMainPageActivityTest.posts(home) == 4);
        // The new post sits at index 1, because the pinned post keeps index 0.
        ThemeListModel.ThemeModel post = CircleStudyMainPageActivityTest.post(home, 1);
        assertEquals("今天的作业 " + emoji + "@学霸王", post.content);
        assertFalse(post.imgthumb.isEmpty());
    }

    /**
     * Depth-first search in child order that returns the first `GridView` found, or null when none
     * exists. A view that is neither a grid nor a `ViewGroup` ends the loop at once.
     */
    static GridView firstGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = firstGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }

    @Test
    public void blankTextWithoutAPhotoIsNotSent() {
        PostSendActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_post_content)).setText("   ");
        // Whitespace-only text counts as empty when no photo is attached.
        activity.rightText.performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
