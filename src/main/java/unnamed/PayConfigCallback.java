/*
 * Handles the payment configuration response: it dismisses the progress dialog on either outcome
 * and, on success, copies partner and mail into the PayHelper statics that buildOrderInfo uses.
 */
package unnamed;

import com.dranetra.model.AlipayConfigModel;

class PayConfigCallback implements ResultCallback {
	final PayHelper helper;
	PayConfigCallback(PayHelper helper){
		this.helper = helper;
	}
	public void onError(Exception e) {
		e.printStackTrace();
		DialogManager.getInstance().dismiss();
	}
	public <T> void onSuccess(T response, int action) {
		try {
			DialogManager.getInstance().dismiss();
			if (response != null) {
				AlipayConfigModel _model = (AlipayConfigModel) response;
				PayHelper.partner = _model.partner;
				PayHelper.sellerId = _model.mail;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
}
