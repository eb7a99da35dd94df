/*
 * Opens the answer screen for a tapped favorite. It passes the question id plus either the photo
 * url, when the photo is not blank, or the text content. The result comes back under request code
 * 1000.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranetra.activity.MyCollectionActivity;
import com.dranetra.activity.MyCollectionAnswerActivity;
import com.dranetra.model.MyFavoritesModel;

public class FavoriteItemClickListener implements AdapterView.OnItemClickListener {

	final MyCollectionActivity activity;

	public FavoriteItemClickListener(final MyCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
		Intent intent = new Intent();
		// The list position is offset by one before indexing the adapter items, so position 1 maps
		// to items.get(0).
		MyFavoritesModel model = (MyFavoritesModel) MyCollectionActivity.getAdapter(activity).getItems().get(position - 1);
		intent.putExtra("question_id", model.id);
		if (StringUtil.isNotBlank(model.photo)) {
			intent.putExtra("image_url", model.photo);
		} else {
			intent.putExtra("content", model.content);
		}
		intent.setClass(activity, MyCollectionAnswerActivity.class);
		activity.startActivityForResult(intent, 1000);
	}

}
