/*
 * Forwards a tap on the delete image to the adapter's ItemActionListener with the model and
 * position captured when the row was bound, and does nothing while no listener is set.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.MyQuestionListModel;

class MyQuestionItemClickListener implements View.OnClickListener {
    final MyQuestionAdapter owner;
    final MyQuestionListModel model;
    final int position;

    MyQuestionItemClickListener(MyQuestionAdapter owner, MyQuestionListModel model, int position) {
        this.owner = owner;
        this.model = model;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != owner.listener)
            owner.listener.onItemAction(model, position);
    }
}
