package unnamed;

import android.text.TextUtils;

import com.dranetra.one2one.activity.One2OneOrderPayActivity;

import de.greenrobot.event.EventBus;

/**
 * 立即购买 (course/paynow): pays a course from the balance; on success the purchase screen hears a
 * PaySuccessEvent.
 */
public class PayNowRequest extends CourseRequest<Object> {

    public PayNowRequest(One2OneOrderPayActivity activity, String subject, String courseCode) {
        super(ApiConstants.coursePayNowUrl, null, courseCode, subject);
    }

    @Override
    protected void onMessage(String msg) {
        DialogManager.getInstance().dismiss();
        EventBus.getDefault().post(new PaySuccessEvent());
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "购买失败" : msg);
    }
}
