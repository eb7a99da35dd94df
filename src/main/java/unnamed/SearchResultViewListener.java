/*
 * Connects the search box on the result screen to the activity. Submitting text stores it as the
 * search key, reloads page 1 behind a progress dialog and saves the keyword to history. Typing
 * only updates the stored key, and submitting empty text closes the screen.
 */
package unnamed;

import com.dranetra.activity.PriTeacherSearchResultActivity;
import com.dranetra.views.CustomSearchView;

public class SearchResultViewListener implements CustomSearchView.SearchListener
{
    final PriTeacherSearchResultActivity activity;

    public SearchResultViewListener(PriTeacherSearchResultActivity act)
    {
        activity=act;
    }

    @Override
    public void onEmptySubmit()
    {
        activity.finish();
    }

    @Override
    public void onSearch(String content)
    {
        // The keyboard is hidden first, so the results are not covered while they load.
        SoftInputManager.getInstance(activity).hideKeyboard(PriTeacherSearchResultActivity.getSearchView(activity));

        PriTeacherSearchResultActivity.setSearchKey(activity, content);
        // Writes back the key that was just stored, so the box shows exactly what is being
        // searched.
        PriTeacherSearchResultActivity.getSearchView(activity).setSearchContent(PriTeacherSearchResultActivity.getSearchKey(activity));

        // fetch data of first page
        PriTeacherSearchResultActivity.setPageIndex(activity, 1);
        PriTeacherSearchResultActivity.requestPage(activity, PriTeacherSearchResultActivity.getPageIndex(activity));
        DialogManager.getInstance().show(activity);

        // store search keyword history
        TeacherSearchHistory.getInstance().addHistory(content, null);

    }

    @Override
    public void onTextChange(String query)
    {
        // Only the key is updated here; no request is sent until onSearch.
        PriTeacherSearchResultActivity.setSearchKey(activity, query);
    }

}
