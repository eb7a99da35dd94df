/*
 * Clickable text span that paints its text in a fixed color and forwards taps to an optional
 * listener.
 */
package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ColoredClickableSpan extends ClickableSpan {

	public ColoredClickableSpan(int color, OnSpanClickListener listener) {
		super();
		this.color = color;
		this.listener = listener;
	}

	private int color;

	private OnSpanClickListener listener;

	@Override
	public void onClick(View widget) {
		if (listener != null)
			listener.onSpanClick();

	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Not calling super leaves out ClickableSpan's default link color and underline, so only
		// this color applies.
		ds.setColor(color);
	}

	public interface OnSpanClickListener {
		public void onSpanClick();
	}
}
