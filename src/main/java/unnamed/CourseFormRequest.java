/*
 * Fetches the purchase form for a course code and subject, then fills four labels on the purchase
 * screen: course title, service period, beans due and remaining balance. A failure only shows a
 * toast.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.one2one.activity.One2OneOrderPayActivity;
import com.dranetra.one2one.model.CourseFormModel;

/**
 * 课程购买表单 (course/form): the beans a course needs and the balance, shown on the course
 * purchase screen before paying from the balance.
 */
public class CourseFormRequest extends CourseRequest<CourseFormModel> {
    final One2OneOrderPayActivity activity;

    public CourseFormRequest(One2OneOrderPayActivity activity, Class<CourseFormModel> modelClass,
                             String subject, String courseCode) {
        super(ApiConstants.courseFormUrl, modelClass, courseCode, subject);
        this.activity = activity;
    }

    @Override
    protected void onParsed(CourseFormModel form) {
        ((TextView) activity.findViewById(R.id.tv_car_name)).setText(form.title);
        ((TextView) activity.findViewById(R.id.tv_ser_time)).setText(form.life);
        ((TextView) activity.findViewById(R.id.tv_need_pay)).setText(form.need + " 学豆");
        ((TextView) activity.findViewById(R.id.tv_left_cre)).setText("剩余" + form.leftcredit + "学豆");
    }

    @Override
    protected void onFailure(String msg, int code) {
        // A null or empty message is replaced by the fixed order-info failure text.
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "获取订单信息失败" : msg);
    }
}
