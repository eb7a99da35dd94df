/*
 * Forwards a tap on a task row to the adapter's listener, passing the holder's row view and the
 * task captured at bind time. If no listener is set, the tap does nothing.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.TaskBoxModel;

class TaskRowClickListener implements View.OnClickListener {
    final TaskBoxAdapter adapter;
    final TaskBoxAdapter.TaskViewHolder holder;
    final TaskBoxModel.TaskBoxSubModel task;


    TaskRowClickListener(TaskBoxAdapter adapter, TaskBoxAdapter.TaskViewHolder holder, TaskBoxModel.TaskBoxSubModel task) {
        this.adapter = adapter;
        this.holder = holder;
        this.task = task;
    }

    @Override
    public void onClick(View taskRow) {
        if (adapter.listener != null) {
            adapter.listener.onRowClick(holder.taskRow, task);
        }
    }
}
