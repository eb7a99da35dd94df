/*
 * Verifies a coupon code for a student's grade and reports the discount. getJsonParams adds the
 * code to the parent's JSON only when it is non-empty, and adds the grade as an int. onResponse
 * passes a code-0 reply's "msg" through DesCrypto.decrypt and hands its integer "discount" to
 * onResult. A non-zero code goes to onFailure, and an empty msg goes to onMessage(null).
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠码验证任务,成功时通过 onResult 返回int型的优惠值
 */
public class CouponVerifyTask extends GsonRequestTask {

    private String couponCode, grade;

    /**
     * @param grade      学员年级
     * @param couponCode 优惠码
     */
    public CouponVerifyTask(String grade, String couponCode) {
        super(ApiConstants.couponUrl);
        this.grade = grade;
        this.couponCode = couponCode;
    }

    @Override
    public JSONObject getJsonParams() {
        JSONObject jsonObject = super.getJsonParams();
        //添加参数
        try {
            if (!TextUtils.isEmpty(couponCode))
                jsonObject.put("couponcode", couponCode);
            // grade must be numeric: a NumberFormatException is not a JSONException, so it escapes
            // this method.
            jsonObject.put("grade", Integer.parseInt(grade));
            AppLog.logDebug(logTag, "JsonParams: " + UserManager.getInstance().getUid() + ">>>>" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private static final String logTag = "VerifyCouponCodeTask";
    
    @Override
    public void onResponse(String message) {
        try {
            AppLog.logDebug(logTag,"string:"+message);
            JSONObject object = new JSONObject(message);//解析
            String code = object.optString("code");//得到状态码
            // For example, {"code":"3","msg":"bad"} gives onFailure("bad", 3); a non-numeric code
            // throws in parseInt and ends in onFailure with -1.
            if (code.equals("0")) {
                String tempString = object.optString("msg");
                if (tempString != null && tempString.length() != 0) {
                    //解密
                    String decodeString = DesCrypto.decrypt(tempString);
                    AppLog.logDebug(logTag,"msgString:"+decodeString);
                    JSONObject jsonObject = new JSONObject(decodeString);
                    // optInt gives 0 when discount is absent, so a missing value looks like no
                    // discount.
                    int discount = jsonObject.optInt("discount");
                    //返回优惠值
                    onResult(discount);
                    return;
                } else {
                    //找不到数据
                    onMessage(null);
                    return;
                }
            } else {
                onFailure(object.optString("msg"), Integer.parseInt(code));
            }

        } catch (Exception e) {
            e.printStackTrace();
            onFailure(e == null ? "onResponse exception" : e.getMessage(), -1);
        }
    }

}
