/*
 * Lists recharge packages, showing each one's bean amount and price, and highlights the item whose
 * isSelect flag is set. Selection lives in the RechargeModel objects themselves, and each bound
 * item gets a RechargeSelectListener for taps. Whenever a selected item is bound, the registered
 * OnRechargeSelectListener is told about it. getSelectedBean and getSelectedModel scan the list
 * for the first selected entry.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.RechargeModel;

import java.util.ArrayList;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {
    /**
     * Optional; when it is unset, binding a selected item reports nothing.
     */
    OnRechargeSelectListener listener;
    /**
     * Filled from the constructor's list with addAll, so later adds or removes on the caller's
     * list do not change what is shown.
     */
    List<RechargeModel> items = new ArrayList<>();

    /**
     * A null source leaves the adapter with zero items.
     */
    public RechargeAdapter(List<RechargeModel> source) {
        if (source != null) {
            items.addAll(source);
        }
    }

    /**
     * A blank sudyBean or price leaves that TextView's existing text unchanged. For example,
     * sudyBean "100" and price "10" give "100学豆" and "售价: 10元".
     */
    private void bindItem(int position, RechargeViewHolder viewHolder) {
        final RechargeModel model = items.get(position);
        if (model != null) {
            if (StringUtil.isNotBlank(model.sudyBean)) {
                viewHolder.beanText.setText(model.sudyBean + "学豆");
            }
            if (StringUtil.isNotBlank(model.price)) {
                viewHolder.priceText.setText("售价: " + model.price + "元");
            }
            if (model.isSelect) {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.recharge_gv_bg_pre);
                viewHolder.beanText.setTextColor(YGTApplication.getInstance().getResources().getColor(R.color.tv_blue));
                viewHolder.priceText.setTextColor(YGTApplication.getInstance().getResources().getColor(R.color.tv_blue));
                viewHolder.priceText.setBackgroundResource(R.drawable.common_bottom_round_5_pre);

                // 在接口中将已选充值金额回调
                if (listener != null) {
                    listener.onRechargeSelect(model);
                }
            } else {
                viewHolder.itemLayout.setBackgroundResource(R.drawable.recharge_gv_bg_nor);
                viewHolder.beanText.setTextColor(YGTApplication.getInstance().getResources().getColor(R.color.tv_color9));
                viewHolder.priceText.setTextColor(YGTApplication.getInstance().getResources().getColor(R.color.tv_color9));
                viewHolder.priceText.setBackgroundResource(R.drawable.common_bottom_round_5);
            }
            bindItemClick(viewHolder, model);
        }
    }

    /**
     * Any exception while creating or attaching the listener is printed and ignored, so the item
     * keeps whatever click handler it had.
     */
    private void bindItemClick(RechargeViewHolder viewHolder, RechargeModel model) {
        try {
            viewHolder.itemLayout.setOnClickListener(new RechargeSelectListener(this, model));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the first selected item's sudyBean with SafeUtils.parseFloatSafe. An empty list or no
     * selection returns whatever parseFloatSafe gives for null.
     */
    public float getSelectedBean() {
        if (items == null || items.size() <= 0) {
            return SafeUtils.parseFloatSafe(null);
        }
        for (RechargeModel model : items) {
            if (model.isSelect) {
                return SafeUtils.parseFloatSafe(model.sudyBean);
            }
        }
        return SafeUtils.parseFloatSafe(null);
    }

    public void setOnRechargeSelectListener(OnRechargeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first model with isSelect set, or null when the list is empty or nothing is
     * selected.
     */
    public RechargeModel getSelectedModel() {
        if (items == null || items.size() <= 0) {
            return null;
        }
        for (RechargeModel model : items) {
            if (model.isSelect) {
                return model;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Items are not exposed through this method; it always returns null.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Uses the view-holder pattern. A new row inflates gv_recharge_bean and stores its three views
     * in the tag, and a recycled row reads them back. An exception during inflating or binding is
     * printed, and convertView is returned as it stands, possibly unbound.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RechargeViewHolder viewHolder;
        try {
            if (convertView == null) {
                viewHolder = new RechargeViewHolder();
                convertView = View.inflate(YGTApplication.getInstance(), R.layout.gv_recharge_bean, null);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);
                viewHolder.beanText = (TextView) convertView.findViewById(R.id.tv_bean);
                viewHolder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RechargeViewHolder) convertView.getTag();
            }
            bindItem(position, viewHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Keeps a row's three views so a recycled row skips findViewById.
     */
    class RechargeViewHolder {
        private RelativeLayout itemLayout;
        private TextView beanText;
        private TextView priceText;
    }

    public interface OnRechargeSelectListener {
        void onRechargeSelect(RechargeModel model);
    }
}
