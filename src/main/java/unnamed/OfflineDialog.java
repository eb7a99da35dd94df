/*
 * Non-cancelable dialog that logs the user out. showOfflineDialog logs out of RongIM and shows a
 * layout whose confirm button runs OfflineConfirmClickListener, which in turn calls clearUserData
 * and gotoLogin here.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.chat.event.UserLogoutEvent;
import com.dranetra.fragments.MyTeacherListFragment;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

public class OfflineDialog extends Dialog {

	final Context context;

	public OfflineDialog(Context context) {
		super(context, R.style.NoTittleDialog);
		this.context = context;
	}

	final void gotoLogin(Context context) {
		// Sets the login_ctivity_active flag before starting RegisterLoginActivity with argument
		// 1.
		PreferenceStore.putBooleanPref("login_ctivity_active",
				true);
		RegisterLoginActivity.start(context, 1);
	}

	final void clearUserData() {
		// All steps share one try, so an exception in any step skips every later one, the
		// UserLogoutEvent post included, and is only printed.
		try {
			// 清楚登录信息
			PreferenceStore.putLongPref("my_question",
					0L);
			PreferenceStore.putStringPref(ApiConstants.uidKey,
					"");
			PreferenceStore.putStringPref("token",
					"");
			PreferenceStore.putStringPref(ApiConstants.rmTokenKey,
					"");

			// 清理用户数据、缓存
			UserManager.getInstance().clear();

			MyQuestionCache.getInstance().clearModels();

			MyQuestionCache.getInstance().clearSpCaches();

			LocalPicStore.clearPicDir();
			
			//清理我的老师
			MyTeacherListFragment.clearCache();

			EventBus.getDefault().post(new UserLogoutEvent());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showOfflineDialog() {
		try {
			RongIM.getInstance().logout();

			View view = LayoutInflater.from(context).inflate(
					R.layout.dialog_off_line, null);
			TextView loginTextView = (TextView) view
					.findViewById(R.id.tv_confirm);
			loginTextView.setOnClickListener(new OfflineConfirmClickListener(this));

			// show() runs before setContentView, so the window's content is replaced with the
			// inflated layout once the dialog is already visible.
			show();

			getWindow().setContentView(view);
			setCanceledOnTouchOutside(false);
			// With cancel-on-touch-outside and cancel both off, the confirm button's dismiss is
			// the dialog's own way to close.
			setCancelable(false);
			setOnKeyListener(new OfflineKeyListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
