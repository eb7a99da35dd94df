/*
 * Click listener for one search-result row: it keeps that row's teacher model and, on a tap, asks
 * the adapter to open that teacher's detail.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.PriTeacherSearchModel;

class SearchTeacherClickListener implements View.OnClickListener {
    final SearchTeacherListAdapter adapter;
    final PriTeacherSearchModel model;

    SearchTeacherClickListener(SearchTeacherListAdapter adapter, PriTeacherSearchModel teacher) {
        this.adapter = adapter;
        this.model = teacher;
    }

    @Override
    public void onClick(View v) {
        // The id is read at click time, and a blank t_id makes openTeacherDetail do nothing.
        adapter.openTeacherDetail(model.t_id);
    }
}
