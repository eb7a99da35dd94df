package unnamed;

import java.io.File;

/**
 * Deletes plain files directly in dir and the entries of its "image" folder. Other subfolders are
 * left as they are.
 */
final class CacheCleaner implements Runnable {
    final File dir;

    CacheCleaner(File dir) {
        this.dir = dir;
    }


    @Override
    public void run() {
        if (dir.listFiles() == null || dir.listFiles().length == 0) {
            return;
        }
        // 清空本地的缓存
        //指定文件夹下的所有文件
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                //删除文件
                file.delete();
                continue;
            }
            String fileName = file.getName();
            if (fileName.equals("image")) {
                if (file.listFiles() == null || file.listFiles().length == 0) {
                    // An empty or unlistable image folder is skipped, so entries listed
                    // after it are still handled.
                    continue;
                }
                for(File imageFile:file.listFiles()){
                    //删除图片文件
                    imageFile.delete();
                }
            }

        }
    }
}
