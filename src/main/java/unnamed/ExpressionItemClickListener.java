/*
 * Handles taps on a page of the emoji grid: the last cell acts as a delete key, and every other
 * cell inserts its emoji into the owning CustomExpressionView's content edit.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.views.CustomExpressionView;

public class ExpressionItemClickListener implements AdapterView.OnItemClickListener {
	final CustomExpressionView.ExpressionPagerAdapter adapter;
	final CustomExpressionView.ExpressionGridAdapter pageData;

	public ExpressionItemClickListener(CustomExpressionView.ExpressionPagerAdapter adapter, CustomExpressionView.ExpressionGridAdapter pageData) {
		this.adapter = adapter;
		this.pageData = pageData;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The delete cell is the last position, e.g. with getCount() 21 it is position 20.
		if (position == pageData.getCount() - 1) {
			// A down/up pair of DEL events is fed to the edit so it handles the tap like a
			// backspace key press.
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_DEL);
			KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

			CustomExpressionView.getContentEdit(adapter.owner).onKeyDown(KeyEvent.KEYCODE_DEL,
					down);
			CustomExpressionView.getContentEdit(adapter.owner).onKeyUp(KeyEvent.KEYCODE_DEL,
					up);
		} else {
			EmojiManager.EmojiItem emoji = (EmojiManager.EmojiItem) pageData.getItems().get(
					position);
			// The emoji goes in at the selection start; any selected text stays in place.
			int cursor = CustomExpressionView.getContentEdit(adapter.owner).getSelectionStart();
			CustomExpressionView.getContentEdit(adapter.owner).getText().insert(cursor,
					EmojiManager.getInstance().toSpannable(adapter.owner.getContext(), emoji.name));
		}
	}
}
