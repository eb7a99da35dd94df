/*
 * Opens the tapped member's student main page, passing the adapter's context, the token currently
 * held by TokenHolder and the member's userId.
 */
package unnamed;

import android.view.View;

import com.dranetra.activity.StudentMainPageActivity;

class AvatarClickListener implements View.OnClickListener {
    final CircleBullyAdapter adapter;
    final CircleMemberModel.Member item;

    AvatarClickListener(CircleBullyAdapter adapter, CircleMemberModel.Member circleMemberModel) {
        this.adapter = adapter;
        this.item = circleMemberModel;
    }

    @Override
    public void onClick(View view) {
        StudentMainPageActivity.start(adapter.context, TokenHolder.getInstance().getToken(), item.userId);
    }
}
