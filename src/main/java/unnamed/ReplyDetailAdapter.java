/*
 * List adapter for replies, using items, inflater and context from BaseListAdapter, with one
 * footer row appended after all replies. Reply rows show a time and a styled line: a clickable
 * coloured name, then 回复 (reply), the replied-to name and the content passed through EmojiManager.
 * Floor replies (isfloor "1") also get a floor icon span and FloorNameClickListener. Other replies
 * use ReplyNameClickListener, and the last of them hides its separator line. Each answer button
 * gets a ReplyClickListener carrying its reply.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranetra.R;
import com.dranetra.model.ReplyDetailModel;

public class ReplyDetailAdapter extends BaseListAdapter<ReplyDetailModel.Reply> {
	private String postId;
	
	public ReplyDetailAdapter(Context context) {
		super(context);
	}
	
	public void setPostId(String postId) {
		this.postId = postId;
	}
	
	@Override
	public int getCount() {
		// One extra row for the footer. With 3 replies this returns 4, and with null items it
		// returns 1, so the footer always shows.
		return items == null ? 1 : items.size() + 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the last position is the footer (type 1); with 4 rows, positions 0 to 2 are
		// replies.
		return position == (getCount() - 1) ? 1 : 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		ReplyDetailViewHolder holder = null;
		View view = convertView;
		
		if (view == null) {
			switch (type) {
			case 0: {
				view = inflater.inflate(R.layout.item_post_answer, null);
				holder = new ReplyDetailViewHolder();
				holder.timeView = (TextView)view.findViewById(R.id.tv_time);
				holder.answerView = (TextView)view.findViewById(R.id.tv_answer);
				holder.contentView = (TextView)view.findViewById(R.id.tv_content);
				holder.lineView = view.findViewById(R.id.line_last);
				view.setTag(holder);
				break;
			}
			case 1:
				view = inflater.inflate(R.layout.item_circle_post_detail_footer, null);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case 0: {
				holder = (ReplyDetailViewHolder)view.getTag();
				break;
			}
			case 1:
				break;
			default:
				break;
			}
		}
		
		// holder stays null for the footer, so only reply rows are bound and items.get is never
		// called with the footer position.
		if (holder != null) {
			ReplyDetailModel.Reply reply = items.get(position);
			holder.timeView.setText(reply.createtime + "");
			// Reset first, because a recycled view may have had its line hidden as the last reply.
			holder.lineView.setVisibility(View.VISIBLE);
			if (reply.isfloor != null && "1".equals(reply.isfloor)) {
				String name = reply.name + " ";
				SpannableString sName = new SpannableString(name);
				int textColor = context.getResources().getColor(R.color.tv_color15);
				ColoredClickableSpan nameSpan = new ColoredClickableSpan(textColor, new FloorNameClickListener(this));
				sName.setSpan(nameSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				
				// Clearing before appending stops a recycled view from keeping the previous
				// reply's text.
				holder.contentView.setText("");
				holder.contentView.append(sName);
				Bitmap floorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.circle_floor);
				
				CenteredImageSpan floorSpan = new CenteredImageSpan(context, floorBitmap, reply.content);
				String content = "   : 回复   " + reply.rname + " :    " + reply.content;
		        SpannableString span = EmojiManager.getInstance().toSpannable(context, content);
		        // The image span covers only index 0, the first leading space, so the icon
		        // replaces that space.
		        span.setSpan(floorSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				holder.contentView.append(span);
				// LinkMovementMethod is needed for the clickable name span to receive taps.
				holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
				
			} else {
				String name = reply.name + " ";
				SpannableString sName = new SpannableString(name);
				
				int replyNameColor = context.getResources().getColor(R.color.tv_color17);
				ColoredClickableSpan nameSpan = new ColoredClickableSpan(replyNameColor, new ReplyNameClickListener(this));		
				
				sName.setSpan(nameSpan, 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				holder.contentView.setText("");
				holder.contentView.append(sName);
				
				String content = "   : 回复    " + reply.rname + " :    " + reply.content;
		        SpannableString span = EmojiManager.getInstance().toSpannable(context, content);
				
				holder.contentView.append(span);
				holder.contentView.setMovementMethod(LinkMovementMethod.getInstance());
				// Only in the non-floor branch is the separator hidden for the last reply
				// (position 2 of 3).
				if (position == items.size() - 1) {
					holder.lineView.setVisibility(View.GONE);
				}
			}
			
			holder.answerView.setOnClickListener(new ReplyClickListener(this, reply)); 
		}
		return view;
	}
	
	class ReplyDetailViewHolder {
		TextView timeView;
		TextView answerView;
		TextView contentView;
		View lineView;

		private ReplyDetailViewHolder() {
		}
	}
}
