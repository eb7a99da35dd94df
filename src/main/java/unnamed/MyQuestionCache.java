/*
 * Keeps the question search history as a static list, newest first, mirrored to one file that
 * CommonUtil reads and writes. The list is loaded from that file when the class initializes and
 * again on each loadModels call. Each mutation rewrites the whole file. Trimming happens only in
 * removeOldest; addModel alone never shortens the list.
 */
package unnamed;

import com.dranetra.model.MyQuestionListModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:  搜题记录列表的本地缓存
 */
public class MyQuestionCache {

    private static List<MyQuestionListModel> models = new ArrayList<MyQuestionListModel>();

    private static MyQuestionCache instance = new MyQuestionCache();

    public static String localDirectory = CacheUtils.getMyQuestionCachePath();

    public static String fileName = "my_question.dat";

    public static int maxCount = 50;

    /**
     * The last slot of a full list; since addModel inserts at index 0, this holds the oldest
     * entry.
     */
    public static int removeIndex = 49;

    static {
        models = CommonUtil.loadQuestionList(localDirectory, fileName);
    }

    private MyQuestionCache() {
    }

    public static MyQuestionCache getInstance() {
        return instance;
    }

    /**
     * Writes the list passed in, not the cached one, and leaves the cached list unchanged.
     */
    public static void saveToFile(List<MyQuestionListModel> models) {
        CommonUtil.saveQuestionList(models, localDirectory, fileName);
    }

    public static void removeOldest() {
        try {
            // Trims only at exactly 50 entries, dropping one entry and deleting its picture file.
            // The file is rewritten either way.
            if (models.size() == maxCount) {
                final MyQuestionListModel removeModel = models.remove(removeIndex);
                String picpath = removeModel.getPicpath();
                AppLog.logDebug("MyQuestionCacheUtil", "picpath:" + picpath);
                File file = new File(picpath);
                boolean result = file.delete();
                AppLog.logDebug("MyQuestionCacheUtil", "图片是否删除成功:" + result);
            }
            CommonUtil.saveQuestionList(models, localDirectory, fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addModel(MyQuestionListModel model) {
        AppLog.logDebug("MyQuestionCacheUtil", "增加一个搜题记录:" + model.toString());
        models.add(0, model);
        AppLog.logDebug("MyQuestionCacheUtil", "LocalQuestionPath:" + localDirectory);
        CommonUtil.saveQuestionList(models, localDirectory, fileName);
    }

    public List<MyQuestionListModel> loadModels() {
        // Replaces the cached list with a fresh read from disk; later calls change the list
        // returned here.
        models = CommonUtil.loadQuestionList(localDirectory, fileName);

        return models;
    }

    public int countModels() {
        return models.size();
    }

    public void clearModels() {
        models.clear();
        CommonUtil.saveQuestionList(models, localDirectory, fileName);

        // The empty list is saved first and the file is then deleted, so the next load starts from
        // no file.
        File file = new File(localDirectory + "/" + fileName);
        if (file != null && file.exists()) {
            AppLog.logDebug("MyQuestionCacheUtil", "是否清空成功:" + file.delete());
        }

        LocalPicStore.clearPicDir();
    }

    public void clearSpCaches() {
        PreferenceStore.putStringPref("SP_SEARCH_QUESTION_CACHE", "");
        PreferenceStore.putStringPref("SP_ASK_TEACHER_CACHE", "");

    }

}
