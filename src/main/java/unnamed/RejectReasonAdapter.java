/*
 * Shows a fixed list of four rejection reasons and tracks which one is chosen. The list is built
 * once in the constructor from ReJectModel constants. Each row shows the reason text, shows the
 * check icon only while the model's sele flag is set, and gets a RejectReasonClick that flips the
 * flags and refreshes the list. getSelectedReasonId reads back the chosen reason's id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ReJectModel;

import java.util.ArrayList;
import java.util.List;

public class RejectReasonAdapter extends BaseAdapter {
    List<ReJectModel> items = new ArrayList<>();

    public RejectReasonAdapter() {
        List<ReJectModel> list = buildReasonList();
        if (list != null) {
            items.addAll(list);
        }
    }

    /**
     * The loop and switch add the four reasons in a fixed order: ANSWER_ERROR, ANSWER_NOT_DETAIL,
     * ANSWER_NOT_RELATION, then ANSWER_LONGTIME_RESPONSE. Each is paired with its matching _ID
     * constant.
     */
    private List<ReJectModel> buildReasonList() {
        List<ReJectModel> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    list.add(new ReJectModel(ReJectModel.ANSWER_ERROR, ReJectModel.ANSWER_ERROR_ID));
                    break;
                case 1:
                    list.add(new ReJectModel(ReJectModel.ANSWER_NOT_DETAIL, ReJectModel.ANSWER_NOT_DETAIL_ID));
                    break;
                case 2:
                    list.add(new ReJectModel(ReJectModel.ANSWER_NOT_RELATION, ReJectModel.ANSWER_NOT_RELATION_ID));
                    break;
                case 3:
                    list.add(new ReJectModel(ReJectModel.ANSWER_LONGTIME_RESPONSE,
                            ReJectModel.ANSWER_LONGTIME_RESPONSE_ID));
                    break;
            }
        }
        return list;
    }

    /**
     * Returns reason_id of the first model with sele set, skipping null entries. Returns null when
     * the list is empty or nothing is selected.
     */
    public String getSelectedReasonId() {
        if (items == null || items.size() <= 0) {
            return null;
        }
        for (ReJectModel model : items) {
            if (model == null) {
                continue;
            }
            if (model.sele) {
                return model.reason_id;
            }
        }
        return null;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the position itself, boxed, rather than the model.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rows are reused without a holder object; the three views are fetched through
     * ViewCache.findView on every bind.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(YGTApplication.getInstance(), R.layout.lv_item_reject, null);
        }
        final RelativeLayout itemLayout = (RelativeLayout) ViewCache.findView(convertView, R.id.rl_reason);
        final TextView reasonText = (TextView) ViewCache.findView(convertView, R.id.tv_reason);
        final ImageView seleIcon = (ImageView) ViewCache.findView(convertView, R.id.iv_sele);

        final ReJectModel model = items.get(position);
        if (model != null) {
            SafeUtils.setTextSafe(reasonText, model.reason);
            // Visibility is set in both branches, so a recycled row never keeps the previous row's
            // check icon.
            if (model.sele) {
                seleIcon.setVisibility(View.VISIBLE);
            } else {
                seleIcon.setVisibility(View.GONE);
            }
            itemLayout.setOnClickListener(new RejectReasonClick(this, model));
        }
        return convertView;
    }
}
