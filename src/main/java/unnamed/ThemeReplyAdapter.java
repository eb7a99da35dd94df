/*
 * Shows replies to a post as list rows, each with a header view and up to two inline sub-replies,
 * plus an optional footer row. The items, inflater and context come from BaseListAdapter. In Last
 * mode getCount adds one row, and that final position uses view type 1 with the footer layout;
 * Default mode shows only reply rows. A reply row binds through a ReplyHolder. Each inline
 * sub-reply becomes spannable text with a clickable coloured name, a floor icon when flagged, the
 * reply content and a time styled by ReplyTimeSpan.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.ThemeReplyListModel;
import com.dranetra.views.PostAnswerHeadView;

public class ThemeReplyAdapter extends BaseListAdapter<ThemeReplyListModel.ThemeReply> {

    /**
     * Last adds a footer row after all items; Default shows items only.
     */
    public enum FooterMode {
        Last,
        Default
    }

    private FooterMode displayMode = FooterMode.Default;
    /**
     * Passed unchanged to each header view's bindThemeReply.
     */
    private String source;

    public ThemeReplyAdapter(Context context, String source) {
        super(context);
        this.source = source;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Null until setUserId is called, and passed as is to every header view.
     */
    String userId;

    /**
     * Set adapter display mode
     * @param mode mode
     */
    public void setDisplayMode(FooterMode mode) {
        // Redraws at once because the mode changes both the row count and the last row's type.
        this.displayMode = mode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 10 items, Last mode reports 11 rows and Default reports 10.
        int count = items == null ? 0 : items.size();
        if (displayMode == FooterMode.Last) {
            count += 1;
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // Two types keep reply rows and the footer in separate recycle pools, so ListView passes
        // back a convertView of the matching type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the final position in Last mode is the footer. With 10 items that is position 10,
        // one past the item list.
        boolean isLast = position == getCount() - 1;
        if (isLast && displayMode == FooterMode.Last) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyHolder holder = null;
        View view;
        int type = getItemViewType(position);
        // A new row inflates the layout for its type with no parent. Only reply rows get a holder
        // and a tag, so a null holder later marks the footer.
        if (convertView == null) {
            switch (type) {
                case 0: {
                    view = inflater.inflate(R.layout.item_circle_post_detail, null);
                    holder = new ReplyHolder();
                    holder.firstReplyText = (TextView) view.findViewById(R.id.tv_answer0);
                    holder.secondReplyText = (TextView) view.findViewById(R.id.tv_answer1);
                    holder.replyCountText = (TextView) view.findViewById(R.id.tv_answer_num);
                    holder.headView = (PostAnswerHeadView) view.findViewById(R.id.post_answer_headview);
                    view.setTag(holder);
                    break;
                }

                case 1: {
                    view = inflater.inflate(R.layout.item_circle_post_detail_footer, null);
                    break;
                }

                default:
                    view = convertView;
                    break;
            }
        } else {
            view = convertView;
            switch (type) {
                case 0: {
                    holder = (ReplyHolder) view.getTag();
                    break;
                }

                case 1: {
                    break;
                }

                default: {
                    break;
                }
            }
        }

        // A null holder marks the footer row, shown in Last mode and hidden in Default mode.
        if (holder == null) {
            if (displayMode == FooterMode.Last) {
                view.setVisibility(View.VISIBLE);
            }

            if (displayMode == FooterMode.Default) {
                view.setVisibility(View.GONE);
            }
        } else {
            // The position is within the items here, since only the extra footer position has type
            // 1.
            ThemeReplyListModel.ThemeReply item = items.get(position);
            // Rows without sub-replies hide the whole sub-reply block through the first text's
            // parent. With at least one, the first line renders, and the second renders or hides
            // depending on the list size.
            if (item.replyModel != null && item.replyModel.replyList != null && item.replyModel.replyList.size() > 0) {
                ((View) holder.firstReplyText.getParent()).setVisibility(View.VISIBLE);
                renderFirstReply(holder, item);
                renderSecondReply(holder, item);

                holder.replyCountText.setVisibility(View.VISIBLE);
                // The count is the full sub-reply list size, so 5 sub-replies give "全部5条回复>>"
                // while only two are drawn inline.
                holder.replyCountText.setText("全部" + item.replyModel.replyList.size() + "条回复>>");
                // A new listener is set on every bind so it refers to this row's item, not to one
                // from a recycled row.
                holder.replyCountText.setOnClickListener(new ReplyCountClickListener(this, item));
            } else {
                ((View) holder.firstReplyText.getParent()).setVisibility(View.GONE);
            }
            // The header binds on every reply row, whether or not it has sub-replies.
            holder.headView.bindThemeReply(item, source, userId);
        }
        return view;
    }

    /**
     * Render first reply.
     *
     * @param holder reply holder
     * @param themeReply theme reply
     */
    private void renderFirstReply(ReplyHolder holder, ThemeReplyListModel.ThemeReply themeReply) {
        // Needs at least one sub-reply, which getView checks before calling.
        ThemeReplyListModel.Reply reply = themeReply.replyModel.replyList.get(0);
        holder.firstReplyText.setVisibility(View.VISIBLE);
        // An isfloor of "1" gives colour tv_color15 and a floor icon. Any other value, including
        // null, gives tv_color17 and no icon.
        if (reply.isfloor != null && "1".equals(reply.isfloor)) {
        /* 楼主 Start */
            /* User name */
            String userName = reply.name + " ";
            SpannableString nameSpan = new SpannableString(userName);
            nameSpan.setSpan(
                new ColoredClickableSpan(context.getResources().getColor(R.color.tv_color15), new FirstFloorNameListener(this)),
                0,
                userName.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Cleared before appending because the view may still hold a recycled row's reply.
            holder.firstReplyText.setText("");
            holder.firstReplyText.append(nameSpan);

            /* Appending icon and reply content */
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_floor);

            // The span covers the first character of the reply string, one of its leading spaces,
            // so the icon sits between the name and the colon.
            CenteredImageSpan span = new CenteredImageSpan(context, bitmap, reply.content);

            String replyStr = "   : 回复  " + reply.rname + " :    " + reply.content;

            SpannableString replySpan = EmojiManager.getInstance().toSpannable(context, replyStr);

            replySpan.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.firstReplyText.append(replySpan);
        /* 楼主 End */
        } else {
        /* 第一条回复 start */
            /* User name */
            String name = reply.name;
            SpannableString span = new SpannableString(name);
            span.setSpan(
                new ColoredClickableSpan(context.getResources().getColor(R.color.tv_color17),
                    new FirstNameListener(this)),
                0,
                name.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );
            holder.firstReplyText.setText("");
            holder.firstReplyText.append(span);

            /* Appending reply content */
            String replyStr = "   : 回复    " + reply.rname + " :    " + reply.content;

            SpannableString replySpan = EmojiManager.getInstance().toSpannable(context, replyStr);

            holder.firstReplyText.append(replySpan);
        /* 第一条回复 end */
        }

        // Both branches end with the time, preceded by a space and styled by ReplyTimeSpan.
        String timeStr = " " + reply.createtime;
        SpannableString timeSpan = new SpannableString(timeStr);
        timeSpan.setSpan(new ReplyTimeSpan(), 0, timeStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.firstReplyText.append(timeSpan);

        // LinkMovementMethod lets the ClickableSpans in this text receive taps.
        holder.firstReplyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Render second reply.
     *
     * @param holder reply holder
     * @param themeReply theme reply
     */
    private void renderSecondReply(ReplyHolder holder, ThemeReplyListModel.ThemeReply themeReply) {
        // With fewer than two sub-replies the second line is hidden. It is set visible again
        // otherwise because rows are recycled.
        if (themeReply.replyModel.replyList.size() < 2) {
            holder.secondReplyText.setVisibility(View.GONE);
        } else {
            holder.secondReplyText.setVisibility(View.VISIBLE);

            ThemeReplyListModel.Reply reply = themeReply.replyModel.replyList.get(1);

            // Both branches here give the name a trailing space.
            String name = reply.name + " ";
            if (reply.isfloor != null && "1".equals(reply.isfloor)) {
                /* 楼主 Start */
                /* User name */
                SpannableString span = new SpannableString(name);

                span.setSpan(
                        new ColoredClickableSpan(context.getResources().getColor(R.color.tv_color15),
                                new SecondFloorNameListener(this)),
                        0,
                        name.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );

                holder.secondReplyText.setText("");
                holder.secondReplyText.append(span);


                /* Appending icon and reply content */
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_floor);

                CenteredImageSpan imageSpan = new CenteredImageSpan(context, bitmap, reply.content);

                String replyStr = "   : 回复   " + reply.rname + " :    " + reply.content;

                SpannableString replySpan = EmojiManager.getInstance().toSpannable(context, replyStr);

                // As in the first reply, the icon replaces the leading space at index 0.
                replySpan.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.secondReplyText.append(replySpan);

                /* 楼主 End */
            } else {
                /* 第二条回复 start */
                /* User name */
                SpannableString span = new SpannableString(name);

                span.setSpan(
                    new ColoredClickableSpan(context.getResources().getColor(R.color.tv_color17),
                        new SecondNameListener(this)),
                    0,
                    name.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );

                holder.secondReplyText.setText("");
                holder.secondReplyText.append(span);

                /* Appending reply content */
                String replyStr = "   : 回复    " + reply.rname + " :    " + reply.content;

                SpannableString replySpan = EmojiManager.getInstance().toSpannable(context, replyStr);

                holder.secondReplyText.append(replySpan);

                /* 第二条回复 end */
            }

            String timeStr = " " + reply.createtime;
            SpannableString timeSpan = new SpannableString(timeStr);
            timeSpan.setSpan(
                new ReplyTimeSpan(),
                0,
                timeStr.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            );

            holder.secondReplyText.append(timeSpan);
            // Lets the name span in this line receive taps.
            holder.secondReplyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Reply holder.
     */
    class ReplyHolder {
        /**
         * Cached views of a reply row, present only on type 0 rows.
         */
        TextView firstReplyText;
        TextView secondReplyText;
        TextView replyCountText;
        PostAnswerHeadView headView;

        private ReplyHolder() {}
    }

    /**
     * Reply time span.
     */
    class ReplyTimeSpan extends ClickableSpan {
        private ReplyTimeSpan() {}

        @Override
        public void onClick(View widget) {

        }

        /**
         * The span is used only for its look, since onClick is empty. This sets colour tv_color13
         * and a 12 dp text size, and because super is not called, ClickableSpan's default link
         * colour and underline are not applied.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
			/* 设置文本的颜色 */
            ds.setColor(context.getResources().getColor(R.color.tv_color13));

            /* Set text size */
            ds.setTextSize(CommonUtil.dipToPx(context,12));
        }
    }
}
