/*
 * A loading dialog with a message text and an icon. showLoading builds the layout and shows it,
 * and a touch outside cannot close it. hideLoading dismisses it. Both methods print and swallow
 * any exception.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.R;

public class AnimatedLoadingDialog extends Dialog {
	private TextView messageView;
	private Context context;

	public AnimatedLoadingDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
	}

	public void showLoading() {
		try {
			View view = LayoutInflater.from(context).inflate(
					R.layout.loading_dialog_layout, null);
			messageView = (TextView) view.findViewById(R.id.tv_loading_msg);

			final ImageView icon = (ImageView) view.findViewById(R.id.imageView1);

			// View.post queues AnimationStarter on the icon's message queue, so it runs after this
			// method has shown the dialog and set its content.
			icon.post(new AnimationStarter(this, icon));
			show();
			getWindow().setContentView(view);
			setCanceledOnTouchOutside(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideLoading() {
		try {
			dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
