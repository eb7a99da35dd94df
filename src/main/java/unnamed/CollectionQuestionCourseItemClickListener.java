/*
 * Applies a course chosen from the popup. It updates the title and selected row, closes the popup,
 * stores the category number, and reloads the favourites from page 1 under a progress dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.R;
import com.dranetra.fragments.CollectionQuestionFragment;

public class CollectionQuestionCourseItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionQuestionFragment fragment;

    public CollectionQuestionCourseItemClickListener(CollectionQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String category = CollectionQuestionFragment.getSelectAdapter(fragment).getItem(position).toString();
        CollectionQuestionFragment.getSelectTitle(fragment)
                .setText(position == 0 ? fragment.getString(R.string.all_course) : category);
        CollectionQuestionFragment.getSelectAdapter(fragment).setSelectedIndex(position);
        CollectionQuestionFragment.getSelectPopup(fragment).dismiss();
        CollectionQuestionFragment.setCategory(fragment, GradeSubjectFactory.subjectNameToNum(category));
        // The page is reset before loadPage, so the first page of the new category is fetched.
        CollectionQuestionFragment.setPage(fragment, 1);
        DialogManager.getInstance().show(fragment.getActivity());
        fragment.loadPage(CollectionQuestionFragment.getPage(fragment));
    }
}
