/*
 * Opens a favourited question's answer screen. It passes the question's id plus either its photo
 * URL or, when the photo is blank, its text content; the result comes back with request code 1000.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.MyCollectionAnswerActivity;
import com.dranetra.fragments.CollectionQuestionFragment;
import com.dranetra.model.MyFavoritesModel;

public class CollectionQuestionItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionQuestionFragment fragment;

    public CollectionQuestionItemClickListener(CollectionQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // List positions are one ahead of the adapter's items, so position 1 reads item 0.
        MyFavoritesModel model = (MyFavoritesModel) CollectionQuestionFragment.getFavoritesAdapter(fragment).getItems().get(position - 1);
        intent.putExtra("question_id", model.id);
        // Only one of image_url and content is put in the intent.
        if (StringUtil.isNotBlank(model.photo)) {
            intent.putExtra("image_url", model.photo);
        } else {
            intent.putExtra("content", model.content);
        }
        intent.setClass(fragment.getActivity(), MyCollectionAnswerActivity.class);
        fragment.startActivityForResult(intent, 1000);
    }
}
