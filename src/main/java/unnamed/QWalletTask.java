/*
 * Requests ApiConstants.qpayConfigUrl, giving the base task QWallet.QWalletModel as the response
 * type.
 */
package unnamed;

import com.dranetra.pay.qqwallet.QWallet;

public class QWalletTask extends GsonRequestTask<QWallet.QWalletModel> {

    public QWalletTask() {
        super(ApiConstants.qpayConfigUrl, QWallet.QWalletModel.class);
    }
}
