package unnamed;

import com.dranetra.activity.AskTeaMonthlyPayActivity;
import com.dranetra.pay.qqwallet.QWallet;

/**
 * Stores the fetched wallet model on the shared QWallet instance. Nothing else happens on success.
 */
public class QWalletCallback extends QWalletTask {
    
    final AskTeaMonthlyPayActivity activity;
    
    public QWalletCallback(AskTeaMonthlyPayActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onParsed(QWallet.QWalletModel walletModel) {
        QWallet.getInstance().setQWalletModel(walletModel);
    }

}
