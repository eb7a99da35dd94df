/*
 * Toggles one complaint reason in the adapter's shared list and keeps at most one selected.
 * Tapping the selected reason clears it, and tapping another clears all reasons before selecting
 * it. The list redraws before the adapter's listener gets the reason, and the reason's sele flag
 * tells the listener which case happened.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.TouSuModel;

class ReasonClickListener implements View.OnClickListener {
    final ReasonListAdapter adapter;
    final TouSuModel reason;

    ReasonClickListener(ReasonListAdapter adapter, TouSuModel reason) {
        this.adapter = adapter;
        this.reason = reason;
    }

    @Override
    public void onClick(View v) {
        if (reason.sele) {
            // 判断是否选中
            reason.sele = false;
        } else {
            for (TouSuModel item : adapter.reasons) {
                item.sele = false;
            }
            reason.sele = true;
        }
        adapter.notifyDataSetChanged(); // 刷新Adapter
        if (adapter.listener != null) {
            adapter.listener.onReasonSelected(reason);
        }
    }
}
