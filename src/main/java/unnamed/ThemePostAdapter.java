/*
 * Lists circle posts with two row layouts. Pinned posts show emoji-formatted content and a
 * divider, and other posts show a header view and a reply count. The top flag decides the view
 * type, so a recycled view always comes with the matching holder. getView fills only the holder
 * that its type created or fetched.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.ThemeListModel;
import com.dranetra.views.PostDetailHeadView;

/**
 * 帖子adapter
 */
public class ThemePostAdapter extends BaseListAdapter<ThemeListModel.ThemeModel> {

    public ThemePostAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Pinned items get type 0 and others type 1, matching the two types declared above.
        return items.get(position).top ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeTopHolder topHolder = null;
        ThemePostHolder postHolder = null;
        int type = getItemViewType(position);
        if (null == convertView) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_circle_post_top, null);
                    topHolder = new ThemeTopHolder();
                    topHolder.content = (TextView) convertView.findViewById(R.id.tv_content);
                    topHolder.bottomLine= convertView.findViewById(R.id.view_bottom_line);
                    convertView.setTag(topHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_circle_post, null);
                    postHolder = new ThemePostHolder();
                    postHolder.headView = (PostDetailHeadView) convertView.findViewById(R.id.post_detail_headview);
                    postHolder.commentCount = (TextView) convertView.findViewById(R.id.tv_comment_num);
                    convertView.setTag(postHolder);
                    break;
            }
        } else {
            switch (type) {
                case 0:
                    topHolder = (ThemeTopHolder) convertView.getTag();
                    break;
                case 1:
                    postHolder = (ThemePostHolder) convertView.getTag();
                    break;
            }
        }
        ThemeListModel.ThemeModel themeModel = items.get(position);
        if (null != topHolder) {
            // The text is cleared and the span appended so the emoji spans stay in place.
            topHolder.content.setText("");
            SpannableString spannableString = EmojiManager.getInstance().toSpannable(context, themeModel.content);
            topHolder.content.append(spannableString);
            // The divider under a pinned row shows only when the next row is also pinned. For
            // [pinned, pinned, normal], row 0 shows it and row 1 hides it. The last row always
            // hides it.
            if (position+1<getCount()) {
                topHolder.bottomLine.setVisibility(View.VISIBLE);
                if (!items.get(position+1).top){//下一条为非置顶帖
                    topHolder.bottomLine.setVisibility(View.GONE);
                }
            }else {//最后一个元素
                topHolder.bottomLine.setVisibility(View.GONE);
            }
        }

        if (null != postHolder) {
            // The header view gets the whole model, and the reply count becomes text by string
            // concatenation.
            postHolder.headView.setData(themeModel);
            postHolder.commentCount.setText("" + themeModel.replynum);
        }

        return convertView;
    }


    class ThemePostHolder {
        PostDetailHeadView headView;
        TextView commentCount;

        private ThemePostHolder() {}
    }

    class ThemeTopHolder {
        TextView content;
        View bottomLine;

        private ThemeTopHolder() {}
    }

}
