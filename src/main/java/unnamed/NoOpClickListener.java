/*
 * Click handler that ignores clicks; attaching it still makes the target view clickable.
 */
package unnamed;

import android.view.View;

import com.dranetra.views.CircleCardUserView;

public class NoOpClickListener implements View.OnClickListener {

	final CircleCardUserView view;

	public NoOpClickListener(CircleCardUserView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {

	}
}
