/*
 * Routes picture-grid actions to the fragment. The add button opens the camera. onDeleteClicked
 * shows the grid's image list starting at the given position. onPictureClicked removes the clicked
 * path from the image cache, without changing the grid's list here.
 */
package unnamed;

import com.dranetra.fragments.CheckUpTaskFragment;
import com.dranetra.views.MultiPictureView;

import java.util.ArrayList;

public class CheckUpPictureListener implements MultiPictureView.OnItemActionListener {

    final CheckUpTaskFragment fragment;

    public CheckUpPictureListener(CheckUpTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAddClicked() {
        fragment.openCamera();
    }

    @Override
    public void onDeleteClicked(int deletedPosition) {
        CommonUtil.showImagesAt(CheckUpTaskFragment.getAttachedActivity(fragment),
                (ArrayList) fragment.multiPictureView.getDataList(), deletedPosition);
    }

    @Override
    public void onPictureClicked(int position, String clickPath) {
        ImageCacheManager.getInstance().deleteCachedFile(clickPath);
    }


}
