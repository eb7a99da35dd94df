/*
 * Lists four fixed complaint reasons, each a model with a selected flag, and reports taps to a
 * listener supplied by the caller. Each getView binds the reason's text and check icon, then
 * attaches a new click listener that holds this adapter and that reason. The selection logic runs
 * in that listener, and the result is read back through getSelectedReasonId. The flags live on the
 * models in reasons, which this class and the listener share.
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
import com.dranetra.model.TouSuModel;

import java.util.ArrayList;
import java.util.List;

public class ReasonListAdapter extends BaseAdapter {

    ReasonSelectListener listener;

    List<TouSuModel> reasons = new ArrayList<TouSuModel>();


    public ReasonListAdapter(ReasonSelectListener listener) {
        List<TouSuModel> createReasons = createReasons();

        if (createReasons != null) {
            reasons.addAll(createReasons);
        }

        this.listener = listener;
    }

    public interface ReasonSelectListener {
        void onReasonSelected(TouSuModel reason);
    }


    /**
     * The loop switches on 0 to 3, so it yields exactly four reasons in the order ERROR,
     * NOT_DETAIL, CHEAR_BEAN, NO_ANSWER.
     */
    private List<TouSuModel> createReasons() {
        List<TouSuModel> reasons = new ArrayList<TouSuModel>();

        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0: {
                    TouSuModel reason = new TouSuModel(TouSuModel.ERROR, TouSuModel.ERROR_ID);
                    reasons.add(reason);
                }
                break;
                case 1: {
                    TouSuModel reason = new TouSuModel(TouSuModel.NOT_DETAIL, TouSuModel.NOT_DETAIL_ID);
                    reasons.add(reason);
                }
                break;
                case 2: {
                    TouSuModel reason = new TouSuModel(TouSuModel.CHEAR_BEAN, TouSuModel.CHEAR_BEAN_ID);
                    reasons.add(reason);
                }
                break;
                case 3: {
                    TouSuModel reason = new TouSuModel(TouSuModel.NO_ANSWER, TouSuModel.NO_ANSWER_ID);
                    reasons.add(reason);
                }
                break;
                default:
                    break;
            }
        }
        return reasons;
    }


    /**
     * Returns the reason_id of the first reason whose flag is set, or null when no flag is set.
     * The click listener keeps at most one flag set, so the first match is the only one.
     */
    public String getSelectedReasonId() {
        String reasonId = null;

        if (reasons != null && reasons.size() > 0) {
            for (TouSuModel reason : reasons) {
                if (reason != null && reason.sele) {
                // 判断是否选中
                    reasonId = reason.reason_id;
                    break;
                }
            }
        }
        return reasonId;
    }

    @Override
    public int getCount() {
        return reasons == null ? 0 : reasons.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the reason model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(YGTApplication.getInstance(), R.layout.lv_item_reject,
                    null);
        }

        RelativeLayout reasonRL = (RelativeLayout) ViewCache.findView(convertView, R.id.rl_reason);
        TextView reasonTV = (TextView) ViewCache.findView(convertView, R.id.tv_reason);
        ImageView iv_sele = (ImageView) ViewCache.findView(convertView, R.id.iv_sele);


        final TouSuModel reason = reasons.get(position);
        // A null entry leaves the row's text, icon and click listener as they were bound before.
        if (reason != null) {

            SafeUtils.setTextSafe(reasonTV, reason.reason);

            // 判断是否选中
            if (reason.sele) {
                iv_sele.setVisibility(View.VISIBLE);
            } else {
                iv_sele.setVisibility(View.GONE);
            }

            // A new listener on each bind ties the recycled row to the reason it now shows.
            reasonRL.setOnClickListener(new ReasonClickListener(this, reason));
        }
        return convertView;
    }
}
