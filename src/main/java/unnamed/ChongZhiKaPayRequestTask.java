/*
 * Submits a card recharge order as a URL-encoded UTF-8 POST to the activity's pay channel URL and
 * passes the plain-text reply back to the activity. Form values come from the activity and the
 * constructor arguments. A reply body of exactly "200" starts the activity's query loop and
 * countdown, and any other body becomes a failure message. A non-200 HTTP status or any exception
 * shows the network busy text. The DialogManager dialog is dismissed both when the try block
 * finishes and in the catch.
 */
package unnamed;

import com.dranetra.R;
import com.dranetra.activity.RechargeChongZhiKaPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ChongZhiKaPayRequestTask implements Runnable {

    final RechargeChongZhiKaPayActivity activity;
    final String payMoney;
    final String orderId;

    public ChongZhiKaPayRequestTask(RechargeChongZhiKaPayActivity activity, String payMoney, String orderId) {
        this.activity = activity;
        this.payMoney = payMoney;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        try {
            // getPayChannel supplies the URL the form is posted to.
            HttpPost post = new HttpPost(activity.getPayChannel());
            List<NameValuePair> list = new ArrayList<>();
            list.add(new BasicNameValuePair("version", activity.version));
            list.add(new BasicNameValuePair("merId", activity.merchantId));
            list.add(new BasicNameValuePair("payMoney", payMoney));
            list.add(new BasicNameValuePair("orderId", orderId));
            list.add(new BasicNameValuePair("returnUrl", activity.returnUrl));
            // cardInfo carries the activity's encrypted card data, and md5String below carries its
            // signed data.
            list.add(new BasicNameValuePair("cardInfo", activity.getEncryptedData()));
            list.add(new BasicNameValuePair("merUserName", UserManager.getInstance().getUid()));
            list.add(new BasicNameValuePair("merUserMail", activity.getPayTag()));
            list.add(new BasicNameValuePair("privateField", activity.getExtraParam()));
            list.add(new BasicNameValuePair("verifyType", activity.verifyType));

            // cardTypeCombine is sent only for type ids "0", "1" and "2"; for any other id, null
            // included, the field is left out.
            if ("0".equals(activity.getTypeId()) || "1".equals(activity.getTypeId()) || "2".equals(activity.getTypeId())) {
                list.add(new BasicNameValuePair("cardTypeCombine", activity.getTypeId()));
            }

            list.add(new BasicNameValuePair("md5String", activity.getSignedData()));

            post.setEntity(new UrlEncodedFormEntity(list, HTTP.UTF_8));
            // callPostUiUpdate runs after the form is built and before the blocking request is
            // sent.
            activity.callPostUiUpdate();

            // A new DefaultHttpClient is made for each run; execute blocks on the network, so this
            // task has to run off the UI thread.
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(post);
            // Only HTTP 200 reads the body; every other status takes the network busy branch.
            if (response.getStatusLine().getStatusCode() == 200) {
                String json = EntityUtils.toString(response.getEntity());
                AppLog.logDebug("RechargeChongZhiKaPayActivity", json);

                // The body itself is the result code: exactly "200" means the order was accepted,
                // and any other text is treated as an error code.
                if ("200".equals(json)) {
                    activity.callStartQueryLoop();
                    activity.callStartCountdown();
                } else {
                    // The same three type ids choose the recharge error lookup, and every other id
                    // uses the submit error lookup.
                    if ("0".equals(activity.getTypeId()) || "1".equals(activity.getTypeId()) || "2".equals(activity.getTypeId())) {
                        activity.callShowResult(false, ErrorMessages.getRechargeErrorMessage(json));
                    } else {
                        activity.callShowResult(false, ErrorMessages.getSubmitErrorMessage(json));
                    }
                }
            } else {
                ErrorMessages.showNetworkBusy();
                // Besides the busy notice, the failure result is reported with the localized
                // chongzhika_network_busy text.
                activity.callShowResult(false, activity.getResources().getText(R.string.chongzhika_network_busy).toString());
            }
            DialogManager.getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
            // On an exception the dialog is dismissed and the network busy result is shown.
            DialogManager.getInstance().dismiss();
            activity.callShowResult(false, activity.getResources().getText(R.string.chongzhika_network_busy).toString());
        }
    }
}
