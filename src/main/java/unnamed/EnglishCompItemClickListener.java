/*
 * Turns a tap on a list row into opening that composition by passing the row's id and the held
 * activity to ActivityEnglishComp.doOpenArticle.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.ActivityEnglishComp;
import com.dranetra.model.CompositionModel;

/**
 * Listener to handle item click.
 * 
 */
public class EnglishCompItemClickListener implements AdapterView.OnItemClickListener {

    final ActivityEnglishComp activity;

    public EnglishCompItemClickListener(ActivityEnglishComp activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        // The cast assumes the list's adapter holds only CompositionModel items; any other item
        // type throws ClassCastException.
        CompositionModel model = (CompositionModel) parent.getItemAtPosition(position);
        ActivityEnglishComp.doOpenArticle(this.activity, model.id);
    }
}
