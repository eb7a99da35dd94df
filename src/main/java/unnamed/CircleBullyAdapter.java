/*
 * Renders circle member rows showing rank, a name with a sex icon, activity counts, an avatar and
 * a follow button styled by the member's follow state. Child views come from a holder cached in
 * the row tag. Each bind installs fresh listeners. Tapping the avatar opens the member's page
 * through AvatarClickListener, and tapping the button posts the member to the event bus through
 * PostClickListener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dranetra.R;

public class CircleBullyAdapter extends BaseListAdapter<CircleMemberModel.Member> {


    public CircleBullyAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CircleBullyHolder holder;
        // A new row looks up its child views once and keeps them in a holder tag; recycled rows
        // reuse that holder.
        if (null == convertView) {
            convertView = inflater.from(context).inflate(R.layout.item_circle_bully, null);
            holder = new CircleBullyHolder();
            holder.commentNum = (TextView) convertView.findViewById(R.id.tv_comment_num);
            holder.essence = (TextView) convertView.findViewById(R.id.tv_essence);
            holder.followButton = (Button) convertView.findViewById(R.id.btn_follow);
            holder.avatar = (ImageView) convertView.findViewById(R.id.img_head);
            holder.postNum = (TextView) convertView.findViewById(R.id.tv_post_num);
            holder.score = (TextView) convertView.findViewById(R.id.tv_score);
            holder.signNum = (TextView) convertView.findViewById(R.id.tv_sign_num);
            holder.sortNum = (TextView) convertView.findViewById(R.id.tv_sort_num);
            holder.username = (TextView) convertView.findViewById(R.id.tv_username);
            convertView.setTag(holder);
        } else {
            holder = (CircleBullyHolder) convertView.getTag();
        }
        CircleMemberModel.Member circleMemberModel = items.get(position);

        // Concatenating with an empty string turns numbers and null into text, so a null username
        // shows as "null".
        holder.sortNum.setText(circleMemberModel.sortNum + "");
        holder.username.setText(circleMemberModel.username + "");
        // Only sex "1" gets the male icon. Any other value, including null, gets the female one.
        holder.username.setCompoundDrawablesWithIntrinsicBounds
                (null, null, "1".equals(circleMemberModel.sex) ? context.getResources().getDrawable(R.drawable.sex_man) : context.getResources().getDrawable(R.drawable.sex_woman), null);
        holder.essence.setText("精华" + "   " + circleMemberModel.essenceNum);
        holder.postNum.setText("发帖" + "  " + circleMemberModel.postNum);
        holder.score.setText("圈积分" + "  " + circleMemberModel.score);
        holder.signNum.setText("签到" + "   " + circleMemberModel.signNum);
        holder.commentNum.setText("回复" + "    " + circleMemberModel.commentNum);
        ImageLoader.getInstance().displayImage(circleMemberModel.avatarUrl, holder.avatar, displayOptions);
        // 关注
        holder.followButton.setVisibility(View.VISIBLE);
        // The button is made visible just above because a recycled row may have been hidden by
        // state "0". State "0" hides it and "1" or "2" shows the followed style. Any other value,
        // null included, shows the follow style.
        if ("0".equals(circleMemberModel.followState)) {
            holder.followButton.setVisibility(View.GONE);
        } else if ("1".equals(circleMemberModel.followState) || "2".equals(circleMemberModel.followState)) {
            holder.followButton.setText("已关注");
            holder.followButton.setTextColor(context.getResources().getColor(R.color.tv_color18));
            holder.followButton.setBackgroundResource(R.drawable.bg_button_unclick2);
        } else {
            holder.followButton.setText("关注");
            holder.followButton.setTextColor(context.getResources().getColor(R.color.tv_color15));
            holder.followButton.setBackgroundResource(R.drawable.circle_button_bg);
        }
        // Listeners are replaced on each bind so they refer to this row's member, not the member
        // the recycled view last showed.
        holder.followButton.setOnClickListener(new PostClickListener(this, circleMemberModel));
        holder.avatar.setOnClickListener(new AvatarClickListener(this, circleMemberModel));
        return convertView;
    }

    class CircleBullyHolder {
        TextView sortNum;
        ImageView avatar;
        TextView username;
        TextView score;
        Button followButton;
        TextView essence;
        TextView postNum;
        TextView commentNum;
        TextView signNum;

        private CircleBullyHolder() {}
    }


}
