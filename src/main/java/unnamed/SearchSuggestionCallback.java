/*
 * Passes history keywords straight into the search activity's suggestion adapter. Unlike
 * SearchResultCallback, a null or empty list is passed through too.
 */
package unnamed;

import com.dranetra.activity.PriTeacherSearchActivity;

import java.util.List;

public class SearchSuggestionCallback implements SearchHistory.HistoryCallback
{
    final PriTeacherSearchActivity activity;

    public SearchSuggestionCallback(PriTeacherSearchActivity act)
    {
        activity=act;
    }

    @Override
    public void onResult(List<String> list)
    {
        PriTeacherSearchActivity.updateKeywords(PriTeacherSearchActivity.getAdapter(activity), list);
    }
}
