/*
 * Renders information-notification chat messages as centred rows, choosing the layout from a type
 * found in the message's extra data. newView inflates a row and caches its child views in a
 * ViewHolder tag. bindView runs for each row, including recycled ones, and toggles sub-layouts: a
 * rating prompt for "comment", a fixed greeting for "buy", a hidden row for "coach", a tutor panel
 * for "tutor", and plain text otherwise. The tutor branch posts objects to the shared event bus,
 * reads the static TutorSessionState.currentKey and writes the static TutorMessageBuilder.counter.
 * A long press opens a dialog with a single delete option.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationKey;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.ArraysDialogFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.PublicServiceProfile;
import io.rong.imlib.model.UserInfo;
import io.rong.message.InformationNotificationMessage;

import unnamed.MessageExtra;
import unnamed.TutorExtendEvent;
import unnamed.TutorMessageBuilder;
import unnamed.TutorSessionState;
import unnamed.TutorViewEvent;
import unnamed.TwoStrings;

/**
 * 通知消息的Provider
 */
@ProviderTag(messageContent = InformationNotificationMessage.class, showProgress = false, showWarning = false, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class InfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<InformationNotificationMessage> {
    private static final String TAG = InfoNotificationMsgItemProvider.class.getSimpleName();
    /**
     * Each newView call overwrites this, so click listeners use the context from the most recent
     * newView.
     */
    Context mContext;
    @Override
    public View newView(Context context, ViewGroup group) {
        mContext = context;
        // Inflating with a null parent discards the root element's layout parameters from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_information_notification_message, null);
        ViewHolder holder = new ViewHolder();
        holder.contentTextView = (TextView) view.findViewById(R.id.rc_msg);
        holder.ll_pingjia = (LinearLayout) view.findViewById(R.id.ll_pingjia);
        holder.tv_pingjia = (TextView) view.findViewById(R.id.tv_pingjia);
        TextPaint pingjiaPaint = holder.tv_pingjia.getPaint();
        // setFlags replaces the whole flag set, so any flags the paint already had, such as
        // anti-aliasing, are cleared and only underline remains.
        pingjiaPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The movement method makes spans created by the auto-link mask clickable. Linkify.ALL
        // covers web URLs, email addresses, phone numbers and map addresses.
        holder.contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentTextView.setAutoLinkMask(Linkify.ALL);
        holder.rl_teacher_course = (RelativeLayout) view.findViewById(R.id.rl_teacher_course);
        holder.tv_course_week = (TextView) view.findViewById(R.id.tv_course_week);
        holder.tv_course_week_link = (TextView) view.findViewById(R.id.tv_course_week_link);
        TextPaint weekLinkPaint = holder.tv_course_week_link.getPaint();
        weekLinkPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tv_course_month = (TextView) view.findViewById(R.id.tv_course_month);
        holder.tv_course_month_link = (TextView) view.findViewById(R.id.tv_course_month_link);
        TextPaint monthLinkPaint = holder.tv_course_month_link.getPaint();
        monthLinkPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        holder.tutorView = view.findViewById(R.id.rl_tutor);
        // bindView reads this holder back by casting the tag, so it only works on views made here.
        view.setTag(holder);
        return view;
    }

    /**
     * Because rows are recycled, each branch sets the visibility of the sub-layouts it depends on
     * instead of relying on a fresh layout.
     */
    @Override
    public void bindView(View v, int position, final InformationNotificationMessage content, final UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Returning here skips the visibility resets below, so the row keeps whatever state its
        // previous bind left.
        if (content == null)
            return;

        // Restores the row and text view after a "coach" or "tutor" bind hid them on this recycled
        // view.
        v.setVisibility(View.VISIBLE);
        holder.contentTextView.setVisibility(View.VISIBLE);
        String extra = content.getExtra();
        Log.i(TAG,"extra: " + extra);
        // If the extra cannot be parsed into a MessageExtra, the message is shown as plain text.
        MessageExtra messageExtra = MessageExtra.parse(extra);
        if(messageExtra != null){
            String type = messageExtra.getType();
            // Type matching is exact and case-sensitive. The isEmpty checks keep a null type out
            // of equals.
            if(!TextUtils.isEmpty(type) && type.equals("comment")){
                holder.contentTextView.setText("辅导结束了，去给老师点评一下吧！");
                holder.ll_pingjia.setVisibility(View.VISIBLE);
                holder.tv_pingjia.setText("去评价");
                holder.rl_teacher_course.setVisibility(View.GONE);
                holder.tutorView.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(type) && type.equals("buy")){
                holder.contentTextView.setText("终于等到你！现在可以与老师沟通啦！");
                holder.ll_pingjia.setVisibility(View.GONE);
                holder.rl_teacher_course.setVisibility(View.GONE);
                holder.tutorView.setVisibility(View.GONE);
            }else if(!TextUtils.isEmpty(type) && type.equals("coach")){
                //周月课
                holder.ll_pingjia.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.tv_course_week.setVisibility(View.GONE);
                holder.tv_course_week_link.setVisibility(View.GONE);
                holder.tv_course_month.setVisibility(View.GONE);
                holder.tv_course_month_link.setVisibility(View.GONE);
                holder.tutorView.setVisibility(View.GONE);
                // GONE hides the whole row without reserving space, so coach messages take no room
                // in the list.
                v.setVisibility(View.GONE);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (RongContext.getInstance().getConversationBehaviorListener() != null) {
                            boolean result = RongContext.getInstance().getConversationBehaviorListener().onMessageClick(mContext, v, message);
                            if (result) {
                                return;
                            }
                        }
                    }
                };
                // split takes a regex, so the pipe is escaped. For "a,b,c|d,e" the entries are
                // "a,b,c" and "d,e", and only the first has three comma fields.
                String[] urls = content.getMessage().split("\\|");
                for (int i = 0; i < urls.length; i++) {
                    String[] fields = urls[i].split(",");
                    if(fields.length >= 3){
                    }
                }
            }else if("tutor".equals(messageExtra.type) && messageExtra.tutorInfo != null){
                holder.ll_pingjia.setVisibility(View.GONE);
                holder.rl_teacher_course.setVisibility(View.GONE);
                holder.contentTextView.setVisibility(View.GONE);
                holder.tutorView.setVisibility(View.VISIBLE);
                // The panel's children are looked up on every bind instead of being cached in the
                // holder.
                TextView tutor_content = (TextView) holder.tutorView.findViewById(R.id.tv_tutor_content);
                Button extendTimeBtn = (Button) holder.tutorView.findViewById(R.id.btn_tutor_extend_time);
                tutor_content.setVisibility(View.VISIBLE);
                // Hidden by default because a recycled row may still show it. It is re-shown only
                // when an extend time is present.
                extendTimeBtn.setVisibility(View.GONE);
                tutor_content.setText(messageExtra.tutorInfo.content);
                if(!TextUtils.isEmpty(messageExtra.tutorInfo.extendTime)){
                    extendTimeBtn.setVisibility(View.VISIBLE);
                    extendTimeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Hides the view two levels above the button, the same one sent in
                            // TutorViewEvent, without waiting for the deletion.
                            View parent = (View) v.getParent().getParent();
                            parent.setVisibility(View.GONE);
                            RongContext.getInstance().getEventBus().post(new TutorExtendEvent());
                            // Uses 0 when there is no message, but the delete below runs only for
                            // a non-null message.
                            int messageId = message != null ? message.getMessageId() : 0;
                            if(message != null){
                                RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{messageId});//删除消息
                            }
                        }
                    });
                }
                // "start_btn" hides the button even when an extend time exists. It hands the row
                // view and message id to event bus subscribers.
                if("start_btn".equals(messageExtra.tutorInfo.action)){
                    extendTimeBtn.setVisibility(View.GONE);
                    TutorViewEvent viewEvent = new TutorViewEvent();
                    // position carries the message id, not the adapter position.
                    viewEvent.position = message.getMessageId();
                    viewEvent.view = (View) extendTimeBtn.getParent().getParent();
                    RongContext.getInstance().getEventBus().post(viewEvent);
                }
                if("calling".equals(messageExtra.tutorInfo.action)){
                    // Each bind overwrites this static field, so it holds the id of the last
                    // "calling" row bound, which can change as scrolling rebinds older rows.
                    TutorMessageBuilder.counter = message.getMessageId();
                }

                String orderId = "";
                // Example: key "abc_42" gives orderId "42". Only the second piece is kept, so
                // "a_b_c" gives "b".
                if(!TextUtils.isEmpty(TutorSessionState.currentKey) && TutorSessionState.currentKey.contains("_")){
                    orderId = TutorSessionState.currentKey.split("\\_")[1];
                }
                // Posts the content and action only for the current order: for status 1 and for
                // the "end" and "recharge" actions.
                if(orderId.equals(messageExtra.tutorInfo.tutorKey) && (messageExtra.tutorInfo.status == 1 || "end".equals(messageExtra.tutorInfo.action) || "recharge".equals(messageExtra.tutorInfo.action))){
                    // first holds the displayed content, second holds the action string.
                    TwoStrings twoStrings = new TwoStrings();
                    twoStrings.first = messageExtra.tutorInfo.content;
                    twoStrings.second = messageExtra.tutorInfo.action;
                    RongContext.getInstance().getEventBus().post(twoStrings);
                }
            }else{
                // Covers any type not handled above. The text view stays visible from the reset at
                // the top of the method.
                holder.ll_pingjia.setVisibility(View.GONE);
                holder.rl_teacher_course.setVisibility(View.GONE);
                // Empty text clears the recycled view's previous text.
                if (!TextUtils.isEmpty(content.getMessage()))
                    holder.contentTextView.setText(content.getMessage());
                else
                    holder.contentTextView.setText("");
                holder.tutorView.setVisibility(View.GONE);
            }
        }else {
            // With no MessageExtra, the row is shown the same way as an unrecognised type.
            holder.ll_pingjia.setVisibility(View.GONE);
            holder.rl_teacher_course.setVisibility(View.GONE);
            holder.tutorView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(content.getMessage()))
                holder.contentTextView.setText(content.getMessage());
            else
                holder.contentTextView.setText("");
        }
    }

    /**
     * Returns null when data is null or its message text is empty. Otherwise the text is wrapped
     * without spans.
     */
    @Override
    public Spannable getContentSummary(InformationNotificationMessage data) {
        if (data != null && !TextUtils.isEmpty(data.getMessage())) {
            return new SpannableString(data.getMessage());
        }
        return null;
    }

    /**
     * Taps on the row itself do nothing. Links inside the text are handled by the movement method
     * set in newView.
     */
    @Override
    public void onItemClick(View view, int position, InformationNotificationMessage content, UIMessage message) {
    }

    /**
     * The dialog title is a display name: the public service profile name for public service
     * conversations, or the sender's user info name otherwise. It is null when the cache has no
     * entry. The view's context must be a FragmentActivity for the show call.
     */
    @Override
    public void onItemLongClick(View view, int position, InformationNotificationMessage content, final UIMessage message) {
        String userName = null;
        // Conversation types are compared by their name strings.
        if (message.getConversationType().getName().equals(Conversation.ConversationType.APP_PUBLIC_SERVICE.getName())
                || message.getConversationType().getName().equals(Conversation.ConversationType.PUBLIC_SERVICE.getName())) {
            // Public service profiles are cached under a key built from the target id and
            // conversation type, not the sender id.
            ConversationKey key = ConversationKey.obtain(message.getTargetId(), message.getConversationType());
            PublicServiceProfile publicServiceProfile = RongContext.getInstance().getPublicServiceInfoCache().get(key.getKey());
            if (publicServiceProfile != null)
                userName = publicServiceProfile.getName();
        } else {
            UserInfo userInfo = RongContext.getInstance().getUserInfoCache().get(message.getSenderUserId());
            if (userInfo != null)
                userName = userInfo.getName();
        }

        ArraysDialogFragment.newInstance(userName, new String[]{view.getContext().getResources().getString(R.string.rc_dialog_item_message_delete)})
                .setArraysDialogItemListener(new ArraysDialogFragment.OnArraysDialogItemListener() {
                    @Override
                    public void OnArraysDialogItemClick(DialogInterface dialog, int which) {
                        // The dialog lists a single item, so index 0 is the only choice.
                        switch (which) {
                            case 0:
                                // Passes a null callback, so the outcome of the delete is not
                                // reported back here.
                                RongIM.getInstance().getRongIMClient().deleteMessages(new int[]{message.getMessageId()}, null);
                                break;
                        }
                    }
                }
                )
                .show(((FragmentActivity) view.getContext()).getSupportFragmentManager());
    }

    /**
     * Holds child views found once in newView so that bindView avoids repeated lookups.
     */
    class ViewHolder {
        TextView contentTextView;
        LinearLayout ll_pingjia;
        TextView tv_pingjia;
        RelativeLayout rl_teacher_course;
        TextView tv_course_week;
        TextView tv_course_week_link;
        TextView tv_course_month;
        TextView tv_course_month_link;
        View tutorView;
    }

    /**
     * Forwards a click to the conversation behaviour listener, if one is set, passing an empty
     * anonymous Message and the context stored by newView.
     */
    class linkOnClickListener implements View.OnClickListener{

        /**
         * Private, so only code in the enclosing provider can create instances.
         */
        private linkOnClickListener() {
        }

        @Override
        public void onClick(View v) {
            if (RongContext.getInstance().getConversationBehaviorListener() != null) {
                boolean result = RongContext.getInstance().getConversationBehaviorListener().onMessageClick(mContext, v, new Message() {
                });
                if (result) {
                    return;
                }
            }
        }
    }
}
