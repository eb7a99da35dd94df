/*
 * Handles taps on the search suggestion list. Rows below the adapter count launch a result search
 * for a keyword; a tap at or past the count opens the clear-history dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.PriTeacherSearchActivity;

public class SearchSuggestionClickListener implements AdapterView.OnItemClickListener
{
    final PriTeacherSearchActivity activity;

    public SearchSuggestionClickListener(PriTeacherSearchActivity act)
    {
        activity=act;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,View view,int position,long id)
    {
        // The keyword index is one less than the clicked position. For example, a tap on position
        // 3 searches getKeywords().get(2).
        if (position<PriTeacherSearchActivity.getAdapter(activity).getCount())
        {
            PriTeacherSearchActivity.launchSearchResult(
                    activity,
                    PriTeacherSearchActivity.getAdapter(activity).getKeywords().get(position-1));
        }
        else
        {
            PriTeacherSearchActivity.openClearHistoryDialog(activity);
        }
    }
}
