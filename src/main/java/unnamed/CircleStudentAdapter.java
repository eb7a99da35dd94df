/*
 * Renders circle message rows with a tag icon, a title, content and a creation time. For one
 * message kind, a follow-content text is shown instead of the title and content. Each bind resets
 * text and visibility, then the integer in the title field picks the icon and layout. Texts taken
 * from the id field are turned into spans through EmojiManager, and the last row hides its
 * divider.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranetra.R;

public class CircleStudentAdapter extends BaseListAdapter<PostModel> {

    public CircleStudentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CircleStudentHolder holder;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_circle_student, null);
            holder = new CircleStudentHolder();
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);//内容
            holder.postNum = (TextView) convertView.findViewById(R.id.tv_post_num);//时间
            holder.tagImage = (ImageView) convertView.findViewById(R.id.img_tag);//左侧图片
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);//标题
            holder.followContent = (TextView) convertView.findViewById(R.id.tv_follow_content);//关注内容
            holder.lastLine = convertView.findViewById(R.id.line_last);
            convertView.setTag(holder);
        } else {
            holder = (CircleStudentHolder) convertView.getTag();
        }

        PostModel postModel = items.get(position);
        holder.content.setText(postModel.content + "");
        // The text is cleared and the span appended so the emoji spans from EmojiManager are kept.
        holder.title.setText((""));
        SpannableString spannableString = EmojiManager.getInstance().toSpannable(context, postModel.id);
        holder.title.append(spannableString);
        // A value of "1" in authorAvatar selects one color, and any other value selects the other.
        holder.title.setTextColor("1".equals(postModel.authorAvatar) ? context.getResources().getColor(R.color.tv_color13) : context.getResources().getColor(R.color.tv_color0));
        holder.followContent.setText("");
        SpannableString followSpannableString = EmojiManager.getInstance().toSpannable(context, postModel.id);
        holder.followContent.append(followSpannableString);
        holder.followContent.setTextColor("1".equals(postModel.authorAvatar) ? context.getResources().getColor(R.color.tv_color13) : context.getResources().getColor(R.color.tv_color0));
        holder.postNum.setText(postModel.createTime + "");
        // These are the defaults for kinds 1 and 2; kind 3 overrides them below.
        holder.content.setVisibility(View.VISIBLE);
        holder.title.setVisibility(View.VISIBLE);
        holder.followContent.setVisibility(View.GONE);
        // Only the first row gets 12dp of top padding. Other rows are reset to zero so recycled
        // views lose it.
        convertView.setPadding(0, position == 0 ? CommonUtil.dipToPx(context, 12) : 0, 0, 0);
        // The title field must hold an integer. 1 and 2 pick their icon, and 3 picks its icon and
        // switches to the follow content. A non-numeric or null title throws, is caught and
        // printed, and the row keeps the defaults set above.
        try {
            switch (Integer.parseInt(postModel.title)){
                case 1:
                    holder.tagImage.setBackgroundResource(R.drawable.circle_message_answer);
                    break;
                case 2:
                    holder.tagImage.setBackgroundResource(R.drawable.circle_message_at);
                    break;
                case 3:
                    holder.tagImage.setBackgroundResource(R.drawable.circle_message_follow);
                    holder.content.setVisibility(View.GONE);
                    holder.title.setVisibility(View.GONE);
                    holder.followContent.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With 5 items, only position 4 hides the divider.
        if(position == items.size()-1){//最后一个 隐藏分割线
            holder.lastLine.setVisibility(View.GONE);
        } else {
            holder.lastLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class CircleStudentHolder {
        ImageView tagImage;
        TextView title;
        TextView postNum;
        TextView content;
        TextView followContent;
        View lastLine;

        private CircleStudentHolder() {}
    }
}
