/*
 * Turns a numeric code from a server-supplied banner or message into a screen launch. Each route
 * parses the code as an int, builds one Intent, picks the target activity and extras in a switch,
 * and starts it from the given activity. A non-numeric code is printed and nothing opens. Both
 * routes use codes 1 to 5 and 8 for the same destinations, while banners add 9 and messages use 6
 * for a teacher detail page. buildEncodedUrl serves only the one banner that needs the user logged
 * in.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.dranetra.R;
import com.dranetra.activity.ActivityTeacherDetail;
import com.dranetra.activity.ActivityWebView;
import com.dranetra.activity.AskTeaMonthlyActivity;
import com.dranetra.activity.HomeActivity;
import com.dranetra.activity.MyStudyBeanActivity;
import com.dranetra.activity.PriTeacherListActivity;
import com.dranetra.activity.QuestionDetailActivity;
import com.dranetra.model.BannerModel;
import com.dranetra.model.MessageModel;

public class ActivityRouter {

    /**
     * Appends the encoded uid (or "0" when there is none) as 'parameter' to the url,
     * with '+' and '/' replaced by '-' and '_'.
     */
    private static String buildEncodedUrl(final String url) {
        // A missing or empty uid becomes "0", so a value is always encrypted. If encryption
        // throws, the plain uid is kept and still appended. In a query string '+' would be read as
        // a space and '/' as a path character, so replacing them with '-' and '_' keeps the value
        // intact.
        String uuid = UserManager.getInstance().getUid();
        if (null == uuid || uuid.length() == 0) {
            uuid = "0";
        }
        try {
            uuid = DesCrypto.encrypt(uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        uuid = uuid.replace("+", "-");
        uuid = uuid.replace("/", "_");
        // The parameter is joined with '?', so the url is expected to carry no query string yet.
        return url + "?parameter=" + uuid;
    }

    public static void routeBanner(Activity activity, BannerModel bannerModel) {
        try {
            // bannerModel.link holds the route code, not an address; the web address comes from
            // bannerModel.url. A non-number throws and is caught at the end.
            int code = Integer.parseInt(bannerModel.link);
            Intent itBanner = new Intent();
            switch (code) {
                case 1:
                    //该分支用于跳转一个网页,网页的名称和地址由bannerModel给出

                    itBanner.setClass(activity, ActivityWebView.class);
                    // Only the banner whose title equals the banner_title string requires login
                    // and gets the encoded uid appended. Other web banners pass their url
                    // unchanged.
                    if (bannerModel.title.equals(activity.getString(R.string.banner_title))) {
                        //姿势悬赏此时需要登录状态
                        if (!UserManager.getInstance().hasUid()) {
                            ToastUtil.showThrottledToast(activity.getString(R.string.banner_tip_login), 1000);
                            // Without a uid, a toast is shown and the home screen's handler is
                            // sent message 1 after 800 ms. The cast means this path expects to be
                            // called from HomeActivity. The break skips startActivity, so no page
                            // opens.
                            HomeActivity act = (HomeActivity) activity;
                            Handler handler = act.getHandler();
                            handler.sendEmptyMessageDelayed(1, 800L);
                            break;
                        } else {
                            itBanner.putExtra(ApiConstants.urlKey, buildEncodedUrl(bannerModel.url));
                        }
                    } else {
                        itBanner.putExtra(ApiConstants.urlKey, bannerModel.url);
                    }
                    itBanner.putExtra("PAGE_TITLE", bannerModel.title);
                    activity.startActivity(itBanner);

                    break;
                case 2:
                    //该分支用于跳转首页
                    itBanner.setClass(activity, HomeActivity.class);
                    activity.startActivity(itBanner);
                    break;
                case 3:
                    itBanner.setClass(activity, QuestionDetailActivity.class);
                    itBanner.putExtra("quesion_id", bannerModel.param);
                    activity.startActivity(itBanner);
                    break;
                case 4:
                    //该分支用于跳转首页
                    itBanner.setClass(activity, HomeActivity.class);
                    activity.startActivity(itBanner);
                    break;
                case 5:
                    itBanner.setClass(activity, MyStudyBeanActivity.class);
                    activity.startActivity(itBanner);
                    break;
                // Codes 6 and 7 are accepted for banners but open nothing.
                case 6:
                    break;
                case 7:
                    break;
                case 8:
                    itBanner.setClass(activity, PriTeacherListActivity.class);
                    activity.startActivity(itBanner);
                    break;
                case 9:
                    activity.startActivity(new Intent(activity, AskTeaMonthlyActivity.class));
                    break;
                default:
                    //当服务器加入其他常量时，在这里添加分发设置
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void routeMessage(String type, Activity activity, MessageModel messageModel) {
        try {
            int code = Integer.parseInt(type);
            Intent intent = new Intent();
            switch (code) {
                case 1:
                    //该分支用于跳转一个网页,网页的地址由messageModel给出

                    intent.setClass(activity, ActivityWebView.class);
                    intent.putExtra(ApiConstants.urlKey, messageModel.getUrl_link());
                    // Messages carry no title, so the page title extra is empty.
                    intent.putExtra("PAGE_TITLE", "");
                    activity.startActivity(intent);

                    break;
                case 2:
                    //该分支用于跳转首页
                    intent.setClass(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    break;
                case 3:
                    intent.setClass(activity, QuestionDetailActivity.class);
                    String ques_id = messageModel.getUrl_id();
                    // A blank question id opens nothing, whereas the banner route passes param
                    // without checking it.
                    if (StringUtil.isNotBlank(ques_id)) {
                        intent.putExtra("quesion_id", ques_id);
                        activity.startActivity(intent);
                    }
                    break;
                case 4:
                    //该分支用于跳转首页
                    intent.setClass(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    break;
                case 5:
                    intent.setClass(activity, MyStudyBeanActivity.class);
                    activity.startActivity(intent);
                    break;
                case 8:
                    intent.setClass(activity, PriTeacherListActivity.class);
                    activity.startActivity(intent);
                    break;
                case 6:
                    // For messages, code 6 opens a teacher page, while banners ignore code 6.
                    intent.setClass(activity, ActivityTeacherDetail.class);
                    intent.putExtra("t_id", messageModel.getUrl_id());
                    activity.startActivity(intent);
                    break;
                default:
                    //当服务器加入其他常量时，在这里添加分发设置
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }


}
