/*
 * Posts the member of a tapped follow button to the default EventBus, where subscribers for that
 * type handle the follow action.
 */
package unnamed;

import android.view.View;

import de.greenrobot.event.EventBus;

class PostClickListener implements View.OnClickListener {
    final CircleBullyAdapter adapter;
    final CircleMemberModel.Member item;

    PostClickListener(CircleBullyAdapter adapter, CircleMemberModel.Member circleMemberModel) {
        this.adapter = adapter;
        this.item = circleMemberModel;
    }

    @Override
    public void onClick(View view) {//点击关注事件
        EventBus.getDefault().post(item);
    }
}
