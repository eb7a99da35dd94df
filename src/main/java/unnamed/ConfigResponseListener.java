/*
 * Applies a pay configuration response to the course purchase screen. The model is first stored on
 * the activity, then its Alipay values are copied into PayHelper's static fields, and a Shenzhoufu
 * card config marked disabled hides that row together with its companion view.
 */
package unnamed;

import android.view.View;

import com.dranetra.R;
import com.dranetra.model.ConfigModel;
import com.dranetra.one2one.activity.One2OneOrderPayActivity;

/**
 * The pay configuration (GetAllConfigTask) on the course purchase screen: kept there, the Alipay
 * values go to PayHelper, and a disabled Shenzhoufu card hides its row.
 */
public class ConfigResponseListener implements ResultCallback {
    final One2OneOrderPayActivity activity;

    public ConfigResponseListener(One2OneOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public <T> void onSuccess(T result, int action) {
        ConfigModel configModel = (ConfigModel) result;
        One2OneOrderPayActivity.setConfigModel(activity, configModel);
        if (configModel.alipayConfigModel != null) {
            // PayHelper holds these statically, so they serve every later Alipay payment until
            // another response overwrites them; a response without an Alipay section leaves the
            // earlier values.
            PayHelper.partner = configModel.alipayConfigModel.partner;
            PayHelper.sellerId = configModel.alipayConfigModel.mail;
            PayHelper.notifyUrl = configModel.alipayConfigModel.notify_url;
        }
        // Only a present and disabled card config hides the row; a missing one leaves it shown,
        // and nothing here shows it again. onError only prints the trace.
        if (configModel.shenZhouFuConfigModel != null && !configModel.shenZhouFuConfigModel.enable) {
            activity.findViewById(R.id.rl_shenzhoufu).setVisibility(View.GONE);
            activity.findViewById(R.id.view_shenzhoufu).setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(Exception e) {
        e.printStackTrace();
    }
}
