/*
 * Checks the feedback screens reached from SelectFeedBackActivity. open() taps a row on the
 * selector, takes the intent that tap started and builds the target screen from it. The product
 * test submits empty text and expects a warning toast, then submits real text and expects a dialog
 * with the success message. The bug test submits three times, adding one more required piece each
 * time, and expects the warning for the next missing one: type, then picture, then description.
 */
package com.dranetra.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranetra.Await;
import com.dranetra.R;
import com.dranetra.views.MultiPictureView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

@RunWith(RobolectricTestRunner.class)
public class SelectFeedBackActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /**
     * Expects the tap to have started an activity. getNextStartedActivity consumes that intent, so
     * the selector's shadow has none left afterwards.
     */
    private static <T extends android.app.Activity> T open(int row, Class<T> screen) {
        SelectFeedBackActivity select = Robolectric.buildActivity(SelectFeedBackActivity.class).setup().get();
        select.findViewById(row).performClick();
        return Robolectric.buildActivity(screen, shadowOf(select).getNextStartedActivity()).setup().get();
    }

    @Test
    public void productSuggestionIsSent() throws Exception {
        PkSupport.logIn();
        ProductFeedBackActivity product = open(R.id.ll_product_feed, ProductFeedBackActivity.class);
        product.findViewById(R.id.tv_feedback_submit).performClick();
        assertEquals(product.getString(R.string.suggest_is_null_warn), ShadowToast.getTextOfLatestToast());

        ((EditText) product.findViewById(R.id.et_question)).setText("希望增加夜间模式");
        product.findViewById(R.id.tv_feedback_submit).performClick();
        // The wait requires the dialog to contain tv_content, so an earlier dialog without that
        // view can't end it too soon.
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("意见反馈提交成功", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void bugReportNeedsTypePictureAndDescription() throws Exception {
        PkSupport.logIn();
        BugFeedBackActivity bug = open(R.id.ll_bug_feed, BugFeedBackActivity.class);
        View submit = bug.findViewById(R.id.tv_feedback_submit);
        submit.performClick();
        assertEquals(bug.getString(R.string.function_tag_is_null_warn), ShadowToast.getTextOfLatestToast());

        RecyclerView types = (RecyclerView) bug.findViewById(R.id.recycler_feedback);
        // The type list loads asynchronously, and exactly four types must be present before a
        // child is clicked.
        Await.until(() -> types.getAdapter() != null && types.getAdapter().getItemCount() == 4);
        // The list is measured at 1080 wide and up to 1920 tall and then laid out by hand, so that
        // getChildAt(0) has a bound row view to click.
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        types.layout(0, 0, 1080, 1920);
        types.getChildAt(0).performClick();
        // With a type chosen, the missing-type warning gives way to the missing-picture warning,
        // which shows the checks run in that order.
        submit.performClick();
        assertEquals(bug.getString(R.string.upload_image_is_null_warn), ShadowToast.getTextOfLatestToast());

        // The path the camera's picture is saved under.
        ((MultiPictureView) bug.findViewById(R.id.multiPictureView)).addPicture("/sdcard/data1/shot.jpg");
        submit.performClick();
        assertEquals(bug.getString(R.string.descripe_is_null_warn), ShadowToast.getTextOfLatestToast());
    }
}
