/*
 * Title bar handler for CircleListActivity: the left button finishes the activity, and the two
 * right buttons open the follow list and the message list. Both right buttons first check for a
 * user uid and open the register/login screen instead when there is none.
 */
package unnamed;

import android.content.Intent;

import com.dranetra.activity.MyFollowListActivity;
import com.dranetra.activity.RegisterLoginActivity;
import com.dranetra.circle.activity.CircleListActivity;
import com.dranetra.circle.activity.CircleMessageListActivity;
import com.dranetra.views.TitleDefaultView;

public class TitleBarClickListener implements TitleDefaultView.TitleClickListener{

    final CircleListActivity activity;

    public TitleBarClickListener(CircleListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRightClick2() {
        // The early return keeps a user without a uid from also reaching the follow list after the
        // login screen opens.
        if (!UserManager.getInstance().hasUid()){
            this.activity.startActivity(new Intent(this.activity, RegisterLoginActivity.class));
            return;
        }
        this.activity.startActivity(new Intent(this.activity, MyFollowListActivity.class));
    }

    @Override
    public void onRightClick1() {
        // The same login check as onRightClick2 applies here before the message list opens.
        if (!UserManager.getInstance().hasUid()){
            this.activity.startActivity(new Intent(this.activity, RegisterLoginActivity.class));
            return;
        }
        this.activity.startActivity(new Intent(this.activity, CircleMessageListActivity.class));
    }

    @Override
    public void onLeftClick() {
        this.activity.finish();
    }
}
