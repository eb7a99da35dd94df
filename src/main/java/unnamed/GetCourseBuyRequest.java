/*
 * Adds the pay channel to the course parameters sent to the buy info endpoint. The parsed model is
 * stored on the pay activity, and its title, validity and price fill three text views. The loading
 * dialog is dismissed on success and on failure.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.one2one.activity.One2OneOrderPayActivity;
import com.dranetra.one2one.model.GetCourseBuyModel;

import org.json.JSONObject;

/**
 * 课程购买信息 (course/buyinfo): what a course costs through a pay channel; shown on the course
 * purchase screen and kept for its channel orders.
 */
public class GetCourseBuyRequest extends CourseRequest<GetCourseBuyModel> {
    final One2OneOrderPayActivity activity;
    final String payPattern;

    public GetCourseBuyRequest(One2OneOrderPayActivity activity, Class<GetCourseBuyModel> modelClass,
                               String courseCode, String subject, String payPattern) {
        super(ApiConstants.courseBuyInfoUrl, modelClass, courseCode, subject);
        this.activity = activity;
        this.payPattern = payPattern;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject json = super.getJsonParams();
        try {
            json.put("pay_pattern", payPattern);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    protected void onParsed(GetCourseBuyModel info) {
        DialogManager.getInstance().dismiss();
        // The model is stored before the views are filled, so the activity holds it even if
        // filling a view fails.
        One2OneOrderPayActivity.setCourseBuyModel(activity, info);
        ((TextView) activity.findViewById(R.id.tv_car_name)).setText(info.title);
        ((TextView) activity.findViewById(R.id.tv_ser_time)).setText(info.life);
        ((TextView) activity.findViewById(R.id.tv_need_pay)).setText(info.pay + " 元");
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        // An empty or null message falls back to the fixed order-info failure text.
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "获取订单信息失败" : msg);
    }
}
