/*
 * Lists credit trade records, inflating a new item_study_bean row for each position and filling
 * time, content, credit and state from the model. A credit starting with + is coloured red and any
 * other credit in the secondary text colour, on both the credit and the state text. Only the first
 * row shows the nearest label. setRecords replaces and appendRecords extends the adapter's own
 * ArrayList copy of the records.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.TradeRecordModel;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends BaseAdapter {
    private Context context;
    private List<TradeRecordModel> records;

    /**
     * Copies the given list; a null list makes addAll throw.
     */
    public TradeRecordAdapter(Context context, List<TradeRecordModel> records) {
        this.context = context;
        this.records = new ArrayList<TradeRecordModel>();
        this.records.addAll(records);
    }

    /**
     * A blank credit also gets the secondary colour here, and a blank state leaves the layout's
     * text.
     */
    private void bindState(TextView itemState, TradeRecordModel model) {
        if (StringUtil.isNotBlank(model.getCredit()) && model.getCredit().startsWith("+")) {
            itemState.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            itemState.setTextColor(context.getResources().getColor(R.color.study_bean_trade_wenzi_sub));
        }

        String state = model.getState();
        if (StringUtil.isNotBlank(state)) {
            itemState.setText(state);
        }
    }

    /**
     * Null or empty input is ignored, so an empty result never clears the shown records, unlike
     * setQuestions in MyQuestionAdapter.
     */
    public void setRecords(List<TradeRecordModel> records) {
        if (null != records && records.size() > 0) {
            if (null == this.records) {
                this.records = new ArrayList<TradeRecordModel>();
                this.records.addAll(records);
            } else {
                this.records.clear();
                this.records.addAll(records);
            }
            notifyDataSetChanged();
        }
    }

    public void appendRecords(List<TradeRecordModel> records) {
        if (null != records && records.size() > 0) {
            if (null == this.records) {
                this.records = new ArrayList<TradeRecordModel>();
                this.records.addAll(records);
            } else
                this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_study_bean, null);
        TextView content = (TextView) ViewCache.findView(view, R.id.tv_item_study_bean_content);
        TextView nearestLabel = (TextView) ViewCache.findView(view, R.id.tv_item_study_bean_nearest_label);
        TextView time = (TextView) ViewCache.findView(view, R.id.tv_item_study_bean_time);
        TextView integral = (TextView) ViewCache.findView(view, R.id.tv_item_study_bean_integral);
        TextView itemState = (TextView) ViewCache.findView(view, R.id.tv_state);
        TradeRecordModel itemModel = records.get(position);

        // Only position 0 shows the label, marking the first record in the list's order.
        nearestLabel.setVisibility(View.GONE);
        if (position == 0) {
            nearestLabel.setVisibility(View.VISIBLE);
        } else {
            nearestLabel.setVisibility(View.GONE);
        }
        time.setText(itemModel.getCreate_time());
        content.setText(itemModel.getContent());
        integral.setText(itemModel.getCredit());

        // A blank credit leaves the credit text in the layout's colour.
        if (StringUtil.isNotBlank(itemModel.getCredit())) {
            if (itemModel.getCredit().startsWith("+")) {
                integral.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                integral.setTextColor(context.getResources().getColor(R.color.study_bean_trade_wenzi_sub));
            }
        }
        if (null != itemModel)
            bindState(itemState, itemModel);
        return view;
    }
}
