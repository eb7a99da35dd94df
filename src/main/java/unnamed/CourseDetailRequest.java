/*
 * Requests a course's details by course code with no subject. On success it closes the wait
 * dialog, stores the detail on the web view activity, shows its price message and loads its URL
 * into the page's WebView.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.one2one.activity.One2OneWebViewActivity;
import com.dranetra.one2one.model.CourseDetailModel;

/**
 * 课程详情 (course/detail): kept on the course page, which shows its price and loads its page.
 */
public class CourseDetailRequest extends CourseRequest<CourseDetailModel> {
    final One2OneWebViewActivity activity;

    public CourseDetailRequest(One2OneWebViewActivity activity, Class<CourseDetailModel> modelClass, String courseCode) {
        super(ApiConstants.courseDetailUrl, modelClass, courseCode, null);
        this.activity = activity;
    }

    @Override
    protected void onParsed(CourseDetailModel detail) {
        // The dialog is dismissed on both outcomes, so a failure doesn't leave the wait showing.
        DialogManager.getInstance().dismiss();
        One2OneWebViewActivity.setCourseDetail(activity, detail);
        ((TextView) activity.findViewById(R.id.tv_price)).setText(detail.price_msg);
        ((WebView) activity.findViewById(R.id.webview)).loadUrl(detail.url);
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        // A null or empty server message falls back to the fixed course-failed-to-load text.
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "课程加载失败" : msg);
    }
}
