/*
 * Stores the wallet model parsed by QWalletTask on the QWallet instance, where later
 * QWallet.getInstance() callers can read it.
 */
package unnamed;

import com.dranetra.activity.ActivityFrame;
import com.dranetra.pay.qqwallet.QWallet;

public class QWalletCallback extends QWalletTask {
    
    final ActivityFrame activity;
    
    public QWalletCallback(ActivityFrame activity) {
        this.activity = activity;
    }

    @Override
    protected void onParsed(QWallet.QWalletModel walletModel) {
        QWallet.getInstance().setQWalletModel(walletModel);
    }

}
