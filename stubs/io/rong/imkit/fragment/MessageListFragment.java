/*
 * Stand-in for the chat kit's message list: the stored messages of the conversation its Uri
 * names, oldest first, each shown by the item provider registered for its content type (text,
 * a picture's thumbnail or a summary line for a type without one), received ones under the
 * sender's name. It follows the store through the kit's event bus and marks
 * the conversation read while shown. Taps go to the app's conversation behaviour listener first,
 * then to the provider.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.VoiceMessage;

public class MessageListFragment extends UriFragment {

    private static final int SHOWN_MESSAGES = 100;

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ListView listView;
    private final MessageAdapter adapter = new MessageAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rc_fr_messagelist, container, false);
        listView = (ListView) view.findViewById(R.id.rc_list);
        listView.setAdapter(adapter);
        RongContext.getInstance().getEventBus().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void initFragment(Uri uri) {
        conversationType = Conversation.ConversationType.valueOf(uri.getLastPathSegment().toUpperCase());
        targetId = uri.getQueryParameter("targetId");
        load();
    }

    public void onEventMainThread(Event.ConversationChangedEvent event) {
        if (event.getConversationType() == conversationType && event.getTargetId().equals(targetId)) {
            load();
        }
    }

    /**
     * A sender's info came: the rows show the name.
     */
    public void onEventMainThread(UserInfo userInfo) {
        adapter.notifyDataSetChanged();
    }

    private void load() {
        RongIMClient client = RongIM.getInstance().getRongIMClient();
        client.clearMessagesUnreadStatus(conversationType, targetId, null);
        client.getLatestMessages(conversationType, targetId, SHOWN_MESSAGES, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                adapter.messages.clear();
                for (Message message : messages) {
                    adapter.messages.add(UIMessage.obtain(message));
                }
                adapter.notifyDataSetChanged();
                if (listView != null) {
                    listView.setSelection(adapter.getCount() - 1);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    private class MessageAdapter extends BaseAdapter {

        final List<UIMessage> messages = new ArrayList<UIMessage>();

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public UIMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return messages.get(position).getMessageId();
        }

        /**
         * Rows are made anew each time: each content type has its own provider's view.
         */
        @Override
        @SuppressWarnings("unchecked")
        public View getView(final int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final UIMessage message = messages.get(position);
            final IContainerItemProvider.MessageProvider provider =
                    RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
            boolean sent = message.getSenderUserId() != null
                    && message.getSenderUserId().equals(RongIM.getInstance().getRongIMClient().getCurrentUserId());
            final View item;
            int gravity = sent ? Gravity.RIGHT : Gravity.LEFT;
            boolean showName = !sent;
            if (provider == null) {
                item = newDefaultView(context, message);
            } else {
                item = provider.newView(context, parent);
                provider.bindView(item, position, message.getContent(), message);
                ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
                if (tag.centerInHorizontal()) {
                    gravity = Gravity.CENTER_HORIZONTAL;
                }
                showName = showName && tag.showPortrait();
            }
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    if (listener != null && listener.onMessageClick(context, v, message)) {
                        return;
                    }
                    if (provider != null) {
                        provider.onItemClick(v, position, message.getContent(), message);
                    } else if (message.getContent() instanceof VoiceMessage) {
                        MediaPlayer.create(context, ((VoiceMessage) message.getContent()).getUri()).start();
                    }
                }
            });
            item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    if ((listener == null || !listener.onMessageLongClick(context, v, message)) && provider != null) {
                        provider.onItemLongClick(v, position, message.getContent(), message);
                    }
                    return true;
                }
            });
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(gravity);
            if (showName) {
                row.addView(newSenderView(context, message));
            }
            row.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return row;
        }

        /**
         * A picture shows its thumbnail; anything else its summary (a voice message plays on a tap).
         */
        private View newDefaultView(Context context, UIMessage message) {
            if (message.getContent() instanceof ImageMessage) {
                ImageView image = new ImageView(context);
                image.setAdjustViewBounds(true);
                image.setImageURI(((ImageMessage) message.getContent()).getThumUri());
                return image;
            }
            TextView text = new TextView(context);
            text.setText(RongContext.getInstance().getContentSummary(message.getContent()));
            return text;
        }

        /**
         * The sender's name (the user id while the user info provider has none); a tap goes to the
         * app's listener as a portrait click.
         */
        private View newSenderView(final Context context, final UIMessage message) {
            UserInfo found = RongContext.getInstance().getUserInfoCache().get(message.getSenderUserId());
            final UserInfo userInfo = found != null ? found
                    : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
            TextView name = new TextView(context);
            name.setText(userInfo.getName());
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(context, message.getConversationType(), userInfo);
                    }
                }
            });
            name.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                    return listener != null
                            && listener.onUserPortraitLongClick(context, message.getConversationType(), userInfo);
                }
            });
            return name;
        }
    }
}
