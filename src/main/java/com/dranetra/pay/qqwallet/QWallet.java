/*
 * Holds the wallet credentials in a lazily created process-wide singleton; the model stays null
 * until setQWalletModel is called, and both payment activities read it.
 */
package com.dranetra.pay.qqwallet;

public class QWallet {

    public static class QWalletModel {
        public String appid;
        public String partner;
        public String appkey;
        public String key;
    }

    private static QWallet instance = null;

    private QWallet() {}

    public static QWallet getInstance() {
        if(instance == null) {
            instance = new QWallet();
        }
        return instance;
    }

    private QWalletModel mQWalletModel;

    public QWalletModel getQWalletModel() {
        return mQWalletModel;
    }

    public void setQWalletModel(QWalletModel m) {
        mQWalletModel = m;
    }
}
