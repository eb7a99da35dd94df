/*
 * Links the custom search view to the teacher search screen. An empty submit closes the screen, a
 * search opens the results and records the query in the search history, and typing does nothing.
 */
package unnamed;

import com.dranetra.activity.PriTeacherSearchActivity;
import com.dranetra.views.CustomSearchView;

public class PriTeacherSearchViewListener implements CustomSearchView.SearchListener
{

    final PriTeacherSearchActivity activity;

    public PriTeacherSearchViewListener(PriTeacherSearchActivity act)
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
        // While the activity's searching flag is set, further submits are ignored.
        if (!PriTeacherSearchActivity.isSearching(activity))
        {
            PriTeacherSearchActivity.setSearching(activity, true);
            PriTeacherSearchActivity.launchSearchResult(activity, content);
            TeacherSearchHistory.getInstance().addHistory(content, new SearchResultCallback(this));
            // restore view status after a while
            PriTeacherSearchActivity.getHandler(activity).postDelayed(new ClearSearchRunnable(this), 750L);
        }
    }

    @Override
    public void onTextChange(String content)
    {

    }

}
