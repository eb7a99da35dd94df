/*
 * Binds purchase record models to list rows, each with an HTML-formatted card name, a validity
 * text, a book image and a usable or used look. The adapter keeps its own list. The constructor,
 * setItems and appendItems copy records into it and, except the constructor, notify the view.
 * getView reads that list by position on each bind.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;
import com.dranetra.application.YGTApplication;
import com.dranetra.model.ATMBuyRecordListModel;

import java.util.ArrayList;
import java.util.List;

/**购atm票记录Adapter
 */
public class ATMBuyRecordListAdapter extends BaseAdapter {

    /**
     * The adapter owns this list and copies callers' lists into it. A later change to a caller's
     * list reaches the adapter only when setItems or appendItems is called again.
     */
    private List<ATMBuyRecordListModel> items = new ArrayList<ATMBuyRecordListModel>();

    /**
     * The argument must be non-null, since ArrayList.addAll throws on null.
     */
    public ATMBuyRecordListAdapter(List<ATMBuyRecordListModel> items) {
        this.items.addAll(items);
    }

    public List<ATMBuyRecordListModel> getItems() {
        return items;
    }

    /**
     * A null argument is ignored without a refresh. Passing the adapter's own list, as returned by
     * getItems, skips the clear. Clearing would otherwise empty the source before copying it back
     * and leave the list blank. The view is still notified.
     */
    public void setItems(List<ATMBuyRecordListModel> items) {
        if(items!=null) {
            if(this.items == null) {
                this.items = new ArrayList<ATMBuyRecordListModel>();
                this.items.addAll(items);
            }else if(items != this.items) {
                this.items.clear();
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds records to the end. Null or empty input changes nothing and sends no notification.
     */
    public void appendItems(List<ATMBuyRecordListModel> items) {
        if(items != null && items.size() > 0) {
            if(this.items == null) {
                this.items = new ArrayList<ATMBuyRecordListModel>();
                this.items.addAll(items);
            }else {
                this.items.addAll(items);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
            convertView = View.inflate(YGTApplication.getInstance(), R.layout.lv_item_atm_buy_recordlist, null);
        }

        ImageView iv_book_pic = (ImageView) ViewCache.findView(convertView, R.id.iv_book_pic);
        TextView tv_card_name = (TextView) ViewCache.findView(convertView, R.id.tv_card_name);
        TextView tv_ser_time = (TextView) ViewCache.findView(convertView, R.id.tv_ser_time);
        ImageView iv_complete = (ImageView) ViewCache.findView(convertView, R.id.iv_complete);
        ImageView iv_split_line = (ImageView) ViewCache.findView(convertView, R.id.iv_split_line);
        RelativeLayout rl_card_bg = (RelativeLayout) ViewCache.findView(convertView, R.id.rl_card_bg);

        // The position comes from getCount, so it is within the list.
        ATMBuyRecordListModel atmBuyRecordListModel = items.get(position);

        if(atmBuyRecordListModel != null) {
            //购票卡名称,<font>标签包裹处的文字变小
            String name = atmBuyRecordListModel.card_name.replace("<font>","<small>").replace("</font>","</small>")
                    .replace("(", " ( ").replace(")", " )");
            // A name such as "Card(30)" becomes "Card ( 30 )" before parsing. Former font tags
            // arrive as small tags, so Html.fromHtml renders that part at a smaller size.
            Spanned src = Html.fromHtml(name);
            tv_card_name.setText(src);

            SafeUtils.setTextSafe(tv_ser_time, atmBuyRecordListModel.life);

            // A usable card gets the active background and green divider, with the completion mark
            // hidden. Otherwise the row gets the muted background and gray divider, with the mark
            // shown. Both branches set all three views, so a recycled row keeps nothing from its
            // previous record.
            if(atmBuyRecordListModel.canuse) {
                rl_card_bg.setBackgroundDrawable(YGTApplication.getInstance().getResources().getDrawable(R.drawable.atm_record_hascard_bg));
                iv_split_line.setImageResource(R.drawable.myticket_line_green);
                iv_complete.setVisibility(View.GONE);
            }else {
                rl_card_bg.setBackgroundDrawable(YGTApplication.getInstance().getResources().getDrawable(R.drawable.atm_record_nocard_bg));
                iv_split_line.setImageResource(R.drawable.myticket_line_gray);
                iv_complete.setVisibility(View.VISIBLE);
            }

            if(StringUtil.isNotBlank(atmBuyRecordListModel.url_book)) {
                ImageLoader.getInstance().displayImage(atmBuyRecordListModel.url_book, iv_book_pic);
            }else {
                ImageLoader.getInstance().cancelDisplayTask(iv_book_pic);
                iv_book_pic.setImageDrawable(null);
            }

        }

        return convertView;
    }

}
