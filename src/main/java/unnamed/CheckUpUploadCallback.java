/*
 * Collects uploaded image paths one upload at a time. Once every picture in the grid has a path,
 * it starts the homework submit.
 */
package unnamed;

import android.text.TextUtils;

import com.dranetra.fragments.CheckUpTaskFragment;

public class CheckUpUploadCallback extends ImageUploadTask {

    final CheckUpTaskFragment fragment;

    public CheckUpUploadCallback(CheckUpTaskFragment fragment, String uploadPath, String environment) {
        super(uploadPath, environment);
        this.fragment = fragment;
    }

    @Override
    protected void onResult(Object imagePath) {
        boolean ok = (null != imagePath) && (!TextUtils.isEmpty((String) imagePath));
        if (ok) {
            String path = (String) imagePath;
            CheckUpTaskFragment.getImagePaths(fragment).add(path);
            // With three pictures, the first two results only add paths. The third makes both
            // sizes 3 and triggers the submit; the dialog stays up in between.
            if (CheckUpTaskFragment.getImagePaths(fragment).size() == fragment.multiPictureView.getDataList().size()) {
                CheckUpTaskFragment.startSubmitHomework(fragment);
            }
        } else {
            // A null or empty path counts as failure, just like onFailure.
            DialogManager.getInstance().dismiss();
            ToastUtil.showShortToast("传图片失败");
        }
    }

    @Override
    protected void onFailure(String msg, int code) {
        DialogManager.getInstance().dismiss();
        ToastUtil.showShortToast(TextUtils.isEmpty(msg) ? "传图片失败" : msg);
    }
}
