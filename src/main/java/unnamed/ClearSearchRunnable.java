/*
 * Resets the search box of the search activity when run: the searching flag is turned off, the
 * text is emptied and the delete icon is hidden.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.PriTeacherSearchActivity;

class ClearSearchRunnable implements Runnable
{
    final PriTeacherSearchViewListener listener;

    ClearSearchRunnable(PriTeacherSearchViewListener listen)
    {
        listener=listen;
    }

    @Override
    public void run()
    {
        // The flag is cleared before the text is emptied, so a text-change listener that fires on
        // setText sees the search as ended.
        PriTeacherSearchActivity.setSearching(listener.activity, false);
        PriTeacherSearchActivity.getSearchView(listener.activity).getSearchEdit().setText("");
        PriTeacherSearchActivity.getSearchView(listener.activity).getDelImage().setVisibility(View.GONE);
    }

}
