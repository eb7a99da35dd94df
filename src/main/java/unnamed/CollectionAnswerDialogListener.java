package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.dranetra.activity.MyCollectionAnswerActivity;

/**
 * 对话框点击监听器：执行分享操作并关闭对话框
 */
public class CollectionAnswerDialogListener implements View.OnClickListener {
    // 宿主Activity
    final MyCollectionAnswerActivity activity;
    
    // 要关闭的对话框
    final AlertDialog dialog;

    /**
     * 构造方法
     * @param activity 宿主Activity
     * @param dialog 对话框
     */
    public CollectionAnswerDialogListener(
            MyCollectionAnswerActivity activity, 
            AlertDialog dialog) {
        // Shares first, then dismisses; if share throws, the dialog stays open.
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 点击回调
     * 执行流程：
     * 1. 调用分享工具
     * 2. 关闭对话框
     * @param view 点击的视图
     */
    @Override
    public void onClick(View view) {
        // 通过分享工具发送分享内容
        MyCollectionAnswerActivity.getShareHelper(activity).shareToWeibo(MyCollectionAnswerActivity.getShareContent(activity));
        
        // 关闭对话框
        dialog.dismiss();
    }
}
