/*
 * Makes the tapped recharge option the only selected one, redraws the list and reports the option
 * to the adapter's listener. A tap on the option that is already selected does nothing, so the
 * callback fires only when the selection changes.
 */
package unnamed;

import android.view.View;

import com.dranetra.model.RechargeModel;

class RechargeSelectListener implements View.OnClickListener {
    final RechargeAdapter adapter;
    final RechargeModel model;

    RechargeSelectListener(RechargeAdapter adapter, RechargeModel model) {
        this.adapter = adapter;
        this.model = model;
    }


    @Override
    public void onClick(View v) {
        if (!model.isSelect) {
            for (RechargeModel item : adapter.items) {
                item.isSelect = false;
            }
            model.isSelect = true;
            adapter.notifyDataSetChanged();
            if (adapter.listener != null) {
                adapter.listener.onRechargeSelect(model);
            }
        }
    }
}
