/*
 * Receives one page of compositions and merges it into the activity's shared items list. Page 1
 * replaces the list and later pages append; the pull mode is then chosen from the page size, and
 * the empty-state layout is shown or hidden.
 */
package unnamed;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import android.view.View;

import com.dranetra.activity.ActivityJPZW;
import com.dranetra.model.CompositionModel;

import java.util.List;

public class JpzwListCallback extends CompositionListRequest {

    final ActivityJPZW activity;

    public JpzwListCallback(ActivityJPZW activity, CompositionListRequest.CompositionQuery request) {
        super(request);
        this.activity = activity;
    }

    @Override
    public void onCompositionsLoaded(List<CompositionModel> models) {
        // Clearing before adding on page 1 keeps results for a new filter or a pull-down from
        // mixing with earlier rows.
        if (this.activity.request.page == 1) {
            this.activity.items.clear();
            this.activity.adapter.notifyDataSetChanged();
            if (models.size() == 0) {
                // If no data returned at first time, we set pull mode to
                // pull from start only.
                this.activity.pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }

        this.activity.items.addAll(models);
        DialogManager.getInstance().dismiss();
        this.activity.adapter.notifyDataSetChanged();
        DialogManager.getInstance().dismiss();
        this.activity.pullRefreshListView.onRefreshComplete();
        // A full page is taken as a multiple of 10 rows. For example, 10 rows keep both pull
        // directions so more can load, while 7 rows, or none on page 1, allow only pull-down. Zero
        // rows on a later page still give BOTH, since 0 % 10 is 0.
        if (models.size() % 10 != 0 || (this.activity.request.page == 1 && models.size() == 0)) {
            this.activity.pullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            this.activity.pullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (this.activity.request.page == 1) {
            this.activity.pullRefreshListView.setSelection(1);
        }
        // Checks the whole merged list, not just this page, so rows left from earlier pages keep
        // the no-data layout hidden.
        if (this.activity.items.size() == 0) {
            this.activity.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            this.activity.noDataLayout.setVisibility(View.INVISIBLE);
        }
    }
}
