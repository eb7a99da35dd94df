/*
 * Receives the result of a phone-binding request and updates the phone-change screen. A bind state
 * of "1" shows the new number and opens the bind dialog. Otherwise the error type picks which
 * warning shows the server's message. A request failure shows its info as an auth-code warning.
 */
package unnamed;

import com.dranetra.activity.ModifyPhoneActivity;
import com.dranetra.model.BindPhoneModel;

public class BindPhoneListener extends ModifyBindPhoneTask {
	
	final ModifyPhoneActivity activity;
	final String newPhone;

	public BindPhoneListener(ModifyPhoneActivity activity, String newPhone) {
		this.activity = activity;
		this.newPhone = newPhone;
	}

	@Override
	protected void onResult(Object binder) {
		BindPhoneModel bindModel = (BindPhoneModel)binder;
		if(bindModel.getBindState().equals("1")){
			ModifyPhoneActivity.displayBoundPhone(activity, newPhone);
			ModifyPhoneActivity.triggerBindDialog(activity);
		}else{
			// Error types other than "1", "2" and "3" show no warning at all.
			String errorType = bindModel.getErrorType();
			if(errorType.equals("1")){
				activity.showPhoneWarning(bindModel.getMsg());
			}
			if(errorType.equals("2")){
				activity.showAuthCodeWarning(bindModel.getMsg());
			}
			if(errorType.equals("3")){
				ModifyPhoneActivity.displayOldPhoneWarning(activity, bindModel.getMsg());
			}
		}
	}

	@Override
	protected void onFailure(String info, int code) {
		activity.showAuthCodeWarning(info);
	}

}
