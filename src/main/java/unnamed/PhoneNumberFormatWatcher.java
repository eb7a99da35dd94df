/*
 * Reformats an EditText's text into groups of four separated by spaces as the user types.
 * beforeTextChanged counts the existing spaces and clears the buffer. onTextChanged copies the new
 * text and decides whether to reformat. afterTextChanged strips and re-inserts the spaces,
 * rewrites the field and places the cursor.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public final class PhoneNumberFormatWatcher implements TextWatcher {

	final EditText editText;
	int previousLength;
	int currentLength;
	/**
	 * True between onTextChanged and the end of a rewrite; the nested callbacks from setText see
	 * it set and skip reformatting, which stops recursion.
	 */
	boolean reformatting;
	int selection;
	private char[] charBuffer;
	private StringBuffer buffer;
	int previousSpaces;

	public PhoneNumberFormatWatcher(final EditText editText) {
		this.editText = editText;
		previousLength = 0;
		currentLength = 0;
		reformatting = false;
		selection = 0;
		buffer = new StringBuffer();
		previousSpaces = 0;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (reformatting) {
			selection = editText.getSelectionEnd();
			int index = 0;
			while (index < buffer.length()) {
				if (buffer.charAt(index) == ' ') {
					buffer.deleteCharAt(index);
				} else {
					index++;
				}
			}
			// Re-insert a space after every group of four characters
			int newSpaces = 0;
			index = 0;
			while (index < buffer.length()) {
				if (index == 4 || index == 9 || index == 14 || index == 19) {
					buffer.insert(index, ' ');
					newSpaces++;
				}
				index++;
			}
			// The cursor moves right by each added space. For example, typing a fifth digit after
			// "1234" gives "1234 5" with one new space, moving the cursor from 5 to 6. Fewer
			// spaces leave the cursor where it was.
			if (newSpaces > previousSpaces) {
				selection = selection + (newSpaces - previousSpaces);
			}
			charBuffer = new char[buffer.length()];
			buffer.getChars(0, buffer.length(), charBuffer, 0);
			String newString = buffer.toString();
			if (selection > newString.length()) {
				selection = newString.length();
			} else if (selection < 0) {
				selection = 0;
			}

			editText.setText(newString);
			editable = editText.getText();
			if (selection > editable.length()) {
				selection = editable.length();
			}
			Selection.setSelection(editable, selection);
			reformatting = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
	    int after) {
		previousLength = text.length();
		if (buffer.length() > 0) {
			buffer.delete(0, buffer.length());
		}
		previousSpaces = 0;
		int index = 0;
		while (index < text.length()) {
			if (text.charAt(index) == ' ') {
				++previousSpaces;
			}
			++index;
		}
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		currentLength = text.length();
		buffer.append(text.toString());
		// Only a length change on text of at least four characters triggers a rewrite, so
		// same-length replacements stay as typed.
		if (currentLength != previousLength && currentLength > 3
		    && !reformatting) {
			reformatting = true;
		} else {
			reformatting = false;
		}
	}

}
