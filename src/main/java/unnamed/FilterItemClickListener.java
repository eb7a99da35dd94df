/*
 * Applies a subject filter picked from the popup list. It updates the title text and selected
 * index, closes the popup, and converts the subject name to its number. It then resets to page 1,
 * shows the progress dialog and loads that page.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.activity.MyCollectionActivity;

public class FilterItemClickListener implements AdapterView.OnItemClickListener {

	final MyCollectionActivity activity;

	public FilterItemClickListener(final MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
		String subjectName = MyCollectionActivity.getSelectionAdapter(activity).getItem(position).toString();
		// Row 0 shows the all-courses string instead of its own item text.
		MyCollectionActivity.getTitleSelectView(activity).setText(
		    position == 0 ? activity.getString(R.string.all_course) : subjectName);
		MyCollectionActivity.getSelectionAdapter(activity).setSelectedIndex(position);
		MyCollectionActivity.getPopupWindow(activity).dismiss();
		MyCollectionActivity.setFilter(activity, GradeSubjectFactory.subjectNameToNum(subjectName));
		// Resetting to page 1 makes FavoritesPageCallback replace the list rather than append to
		// it.
		MyCollectionActivity.setPage(activity, 1);
		DialogManager.getInstance().show(activity);
		activity.loadPage(MyCollectionActivity.getPage(activity));
	}

}
