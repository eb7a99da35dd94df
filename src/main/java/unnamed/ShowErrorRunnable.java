package unnamed;

import com.dranetra.camera.CropImageFragment;

/**
 * Told on the UI thread that the picture to crop could not be read.
 */
public class ShowErrorRunnable implements Runnable {
    final CropImageFragment.PrepareImageTask task;

    public ShowErrorRunnable(CropImageFragment.PrepareImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        ToastUtil.showShortToast("图片读取失败");
    }
}
