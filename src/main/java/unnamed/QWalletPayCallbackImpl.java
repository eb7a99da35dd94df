/*
 * QWalletTask subclass that stores each parsed QWallet model on the QWallet singleton, so later
 * reads from that instance see the newest model.
 */
package unnamed;

import com.dranetra.activity.RechargeActivity;
import com.dranetra.pay.qqwallet.QWallet;

public class QWalletPayCallbackImpl extends QWalletTask {

    final RechargeActivity activity;

    public QWalletPayCallbackImpl(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onParsed(QWallet.QWalletModel model) {
        QWallet.getInstance().setQWalletModel(model);
    }
}
