/*
 * Stores the loaded detail on CirclePostDetailActivity and passes it to the header view. When the
 * detail is present, it gives the adapter the author uid, then asks the activity to update its
 * more popup.
 */
package unnamed;

import com.dranetra.circle.activity.CirclePostDetailActivity;
import com.dranetra.model.PostDetailModel;

public class PostDetailLoadCallback extends PostDetailRequest{

    final CirclePostDetailActivity activity;
    public PostDetailLoadCallback(CirclePostDetailActivity activity, String pid){
        super(pid);
        this.activity = activity;
    }

    @Override
    public void onResult(PostDetailModel postModel, int code) {
        DialogManager.getInstance().dismiss();
        // A null result is still stored and handed to the header view; only the uid step below is
        // skipped for it.
        CirclePostDetailActivity.setPostDetail(this.activity, postModel);
        CirclePostDetailActivity.getHeadView(this.activity).setData(postModel);

        if (CirclePostDetailActivity.getPostDetail(this.activity) != null){
            CirclePostDetailActivity.getDetailAdapter(this.activity).setUserId(CirclePostDetailActivity.getPostDetail(this.activity).uid);
        }

        CirclePostDetailActivity.triggerUpdateMorePopup(this.activity);
        
    }
}
