/*
 * Forwards a tap on a task row's action text to the adapter's listener, passing that view and the
 * task captured at bind time. If the listener is null when the tap happens, the tap does nothing.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.TaskBoxModel;

class TaskActionClickListener implements View.OnClickListener {
    final TaskBoxAdapter adapter;
    final TaskBoxAdapter.TaskViewHolder holder;
    final TaskBoxModel.TaskBoxSubModel task;

    TaskActionClickListener(TaskBoxAdapter adapter, TaskBoxAdapter.TaskViewHolder holder, TaskBoxModel.TaskBoxSubModel task) {
        this.adapter = adapter;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onActionClick(holder.getBeanText, task);
        }
    }
}
