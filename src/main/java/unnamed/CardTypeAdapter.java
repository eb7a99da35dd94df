/*
 * Shows a fixed single-choice list of fifteen recharge card types built in the constructor. It
 * marks the card whose id equals the id given at construction. Rows 0 and 3 carry group headings,
 * and row 2 draws its divider without side margins. Because rows are recycled, each bind first
 * restores divider margins saved in the view's tag before possibly zeroing them again. getCards
 * exposes the list so callers can map a tapped position back to a model.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ShenZhouFuConfigModel;

import java.util.ArrayList;
import java.util.List;

/**
 *充值卡 类型列表
 */
public class CardTypeAdapter extends BaseAdapter {
    /**
     * Compared with each card's id using equals, so null matches no card.
     */
    private String selectedId;//当前选中的 item id
    private List<ShenZhouFuConfigModel> cards;

    public CardTypeAdapter(String selectedId) {
        this.selectedId = selectedId;
        cards = buildCards();
    }

    @Override
    public int getCount() {
        return cards == null ? 0 : cards.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(YGTApplication.getInstance(), R.layout.lv_item_chongzhika_type, null);
        }

        TextView tv_type = (TextView) ViewCache.findView(convertView, R.id.tv_type);
        ImageView iv_select = (ImageView) ViewCache.findView(convertView, R.id.iv_select);
        LinearLayout ll_card = (LinearLayout) ViewCache.findView(convertView, R.id.ll_card);
        TextView tv_card = (TextView) ViewCache.findView(convertView, R.id.tv_card);
        View view_line = ViewCache.findView(convertView, R.id.view_line);

        // Heading and margin choices depend on fixed positions. They stay correct only while
        // buildCards keeps its order.
        if (cards != null && cards.get(position) != null) {
            bindItem(position, tv_type, iv_select, ll_card, tv_card, view_line);
        }

        return convertView;
    }


    /**
     * 绑定数据
     */
    private void bindItem(int position, TextView tv_type, ImageView iv_select, LinearLayout ll_card, TextView tv_card, View view_line) {
        ShenZhouFuConfigModel shenZhouFuConfigModel = cards.get(position);
        // Undoes a zeroed margin left by a recycled row 2 view. A view that was never row 2 has no
        // tag and is left alone.
        restoreLineMargins(view_line);
        if (position == 0) {//显示分类标题
            ll_card.setVisibility(View.VISIBLE);
            tv_card.setText(YGTApplication.getInstance().getText(R.string.chongzhika_phone_card));
        } else if (position == 2) {//分割线无左右边距
            ll_card.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_line.getLayoutParams();
            // The original margins are stored under the view_line id key before being zeroed, so
            // restoreLineMargins can put them back later.
            view_line.setTag(R.id.view_line, new int[]{layoutParams.leftMargin, layoutParams.rightMargin});
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            view_line.setLayoutParams(layoutParams);
        } else if (position == 3) {//显示分类标题
            ll_card.setVisibility(View.VISIBLE);
            tv_card.setText(YGTApplication.getInstance().getText(R.string.chongzhika_dian_card));
        } else {
            ll_card.setVisibility(View.GONE);
        }

        if (StringUtil.isNotBlank(shenZhouFuConfigModel.chongzhika_type_name)) {
            tv_type.setText(shenZhouFuConfigModel.chongzhika_type_name);
        }


        // Only a non-blank id equal to selectedId shows the check mark. Every other row hides it,
        // so a recycled row does not keep an old mark.
        if (StringUtil.isNotBlank(shenZhouFuConfigModel.chongzhika_type_id) && shenZhouFuConfigModel.chongzhika_type_id.equals(selectedId)) {//需要显示选中
            iv_select.setVisibility(View.VISIBLE);
        } else {//无需显示选中
            iv_select.setVisibility(View.GONE);
        }
    }


    /**
     * 还原分割线原有的左右边距
     */
    private void restoreLineMargins(View view_line) {
        int[] margins = (int[]) view_line.getTag(R.id.view_line);
        if (margins != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_line.getLayoutParams();
            layoutParams.leftMargin = margins[0];
            layoutParams.rightMargin = margins[1];
            view_line.setLayoutParams(layoutParams);
        }
    }


    /**
     * 手动封装种类信息
     */
    private List<ShenZhouFuConfigModel> buildCards() {
        // Each entry is a display name with a string id, and the ids are not consecutive. List
        // order decides which rows get headings in bindItem.
        List<ShenZhouFuConfigModel> cards = new ArrayList<>();

        cards.add(new ShenZhouFuConfigModel("移动充值卡", "0"));
        cards.add(new ShenZhouFuConfigModel("联通充值卡", "1"));
        cards.add(new ShenZhouFuConfigModel("电信充值卡", "2"));
        cards.add(new ShenZhouFuConfigModel("骏网一卡通", "3"));
        cards.add(new ShenZhouFuConfigModel("盛大一卡通", "7"));
        cards.add(new ShenZhouFuConfigModel("网易一卡通", "8"));
        cards.add(new ShenZhouFuConfigModel("征途一卡通", "9"));
        cards.add(new ShenZhouFuConfigModel("完美一卡通", "10"));
        cards.add(new ShenZhouFuConfigModel("搜狐一卡通", "12"));
        cards.add(new ShenZhouFuConfigModel("久游一卡通", "13"));
        cards.add(new ShenZhouFuConfigModel("Q币充值卡", "19"));
        cards.add(new ShenZhouFuConfigModel("天宏一卡通", "20"));
        cards.add(new ShenZhouFuConfigModel("天下通一卡通", "21"));
        cards.add(new ShenZhouFuConfigModel("纵游一卡通", "24"));
        cards.add(new ShenZhouFuConfigModel("盛付通一卡通", "26"));

        return cards;
    }

    /**
     * Returns the same list the adapter renders, not a copy, so a clicked position maps straight
     * to an entry.
     */
    public List<ShenZhouFuConfigModel> getCards() {
        return cards;
    }
}
