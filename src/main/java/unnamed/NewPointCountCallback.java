/*
 * Parses the unread count reply and shows the new-point image in the title bar when the count is
 * above zero, hiding it for zero or negative counts.
 */
package unnamed;

import android.view.View;

import com.dranetra.circle.activity.CircleListActivity;

public class NewPointCountCallback extends UnreadCountRequest{

    final CircleListActivity activity;

    public NewPointCountCallback(CircleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(String response, int code) {
        // A null or non-numeric reply makes parseInt throw; the stack trace is printed and the
        // image keeps its earlier visibility.
        try {
            int count = Integer.parseInt(response);
            if (count <= 0) {
                CircleListActivity.getTitleView(activity).getNewPiontImage().setVisibility(View.GONE);
            }else {
                CircleListActivity.getTitleView(activity).getNewPiontImage().setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
