/*
 * Receives history keywords for the search screen and puts them into the suggestion adapter, but
 * only when at least one keyword came back.
 */
package unnamed;

import com.dranetra.activity.PriTeacherSearchActivity;

import java.util.List;

class SearchResultCallback implements SearchHistory.HistoryCallback
{
    final PriTeacherSearchViewListener listener;

    SearchResultCallback(PriTeacherSearchViewListener listen)
    {
        listener=listen;
    }

    @Override
    public void onResult(List<String> keywords)
    {
        // A null or empty result is ignored, so the adapter keeps the keywords it already shows.
        if (keywords != null && keywords.size() != 0)
        {
            PriTeacherSearchActivity.updateKeywords(PriTeacherSearchActivity.getAdapter(listener.activity), keywords);
        }
    }
}
