/*
 * Loads the private and group conversations through the Rong client and shows one row for each
 * conversation that passes ConversationFilter. The load is asynchronous: initFragment, or a
 * conversation-change event, asks the client for the list with a callback that holds this
 * fragment. handleMessage then takes a message with what 4 carrying the list, clears the adapter
 * and refills it. Each row starts titled by its target id, and a ConversationTask per row reads
 * the user or group cache off this thread and posts the name back through the handler. The
 * event-bus registration made in onCreate and removed in onDestroy drives the reloads.
 */
package extend.rong.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.UriFragment;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import unnamed.StudentConnectionStatusRunnable;
import unnamed.ConversationFilter;
import unnamed.ConversationListCallback;
import unnamed.StudentConversationInitCallback;

/**
 * The student's conversation list (private and group conversations): the latest message of each,
 * its partner's name once known, and a tap opens the conversation. It reloads whenever a
 * conversation changes or a partner's info comes.
 */
public class StudentConversationListFragment extends UriFragment implements AdapterView.OnItemClickListener {

    /**
     * The same two types are requested on the first load and on every change reload, so other
     * conversation types never reach the list.
     */
    static final Conversation.ConversationType[] TYPES = {Conversation.ConversationType.PRIVATE,
            Conversation.ConversationType.GROUP};

    ListView conversationListView;
    ArrayAdapter<UIConversation> conversationAdapter;

    public static ArrayAdapter<UIConversation> getConversationAdapter(StudentConversationListFragment fragment) {
        return fragment.conversationAdapter;
    }

    public static ListView getConversationListView(StudentConversationListFragment fragment) {
        return fragment.conversationListView;
    }

    public static Uri accessFragmentUri(StudentConversationListFragment fragment) {
        return fragment.getUri();
    }

    // The list callbacks name one handler each; all of them are this screen's one handler.

    public static Handler accessConversationListHandler(StudentConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler accessConversationHandler(StudentConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler accessUiHandler(StudentConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler accessRefreshHandler(StudentConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler accessUpdateHandler(StudentConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler accessDelayHandler(StudentConversationListFragment fragment) {
        return fragment.getHandler();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongContext.getInstance().getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list and its adapter are built anew each time the view is created, so rows from an
        // earlier view are gone until the next load refills them.
        conversationListView = new ListView(getActivity());
        conversationListView.setId(android.R.id.list);
        conversationAdapter = new ConversationAdapter(getActivity());
        conversationListView.setAdapter(conversationAdapter);
        conversationListView.setOnItemClickListener(this);
        return conversationListView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only a fragment without a uri starts its first load here; when a uri is set, this method
        // starts none.
        if (getUri() == null) {
            initFragment(null);
        }
    }

    /**
     * Loads the list again; the uri names no more than the screen.
     */
    @Override
    public void initFragment(Uri uri) {
        RongIM.getInstance().getRongIMClient().getConversationList(new StudentConversationInitCallback(this), TYPES);
    }

    /**
     * Adds a row for each conversation; the partner's name and picture come later
     * (ConversationTask).
     */
    public void fillConversationList(List<Conversation> conversations, Context context) {
        // Rows are appended, not replaced, so callers clear the adapter first, as handleMessage
        // does. The title holds the target id until a ConversationTask overwrites it.
        for (Conversation conversation : conversations) {
            UIConversation item = new UIConversation();
            item.setConversationType(conversation.getConversationType());
            item.setConversationTargetId(conversation.getTargetId());
            item.setUIConversationTitle(conversation.getTargetId());
            item.setUnReadMessageCount(conversation.getUnreadMessageCount());
            item.setTop(conversation.isTop());
            item.setUIConversationTime(conversation.getSentTime());
            // A conversation with no latest message gets no content or summary set, and its row's
            // second line shows whatever getConversationContent then returns.
            if (conversation.getLatestMessage() != null) {
                item.setMessageContent(conversation.getLatestMessage().getContent());
                item.setConversationContent(RongContext.getInstance()
                        .getContentSummary(conversation.getLatestMessage().getContent()));
            }
            conversationAdapter.add(item);
        }
    }

    /**
     * A list from the callbacks (what 4) replaces the rows.
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Before onCreateView the adapter is null, so such a message is left unhandled and false
        // is returned. Because the adapter is cleared first, a null filter result still ends with
        // an empty, redrawn list. For example, if the filter keeps two of three conversations,
        // rows 0 and 1 are filled and two tasks start.
        if (msg.what == 4 && conversationAdapter != null) {
            conversationAdapter.clear();
            List<Conversation> filtered = ConversationFilter.filter(getActivity(), (List<Conversation>) msg.obj);
            if (filtered != null) {
                fillConversationList(filtered, getActivity());
                for (int i = 0; i < conversationAdapter.getCount(); i++) {
                    // Each task gets the row object itself and its index at this moment; its
                    // result arrives after this method has already redrawn the list with target-id
                    // titles.
                    RongContext.getInstance().executorBackground(new ConversationTask(conversationAdapter.getItem(i), i));
                }
            }
            conversationAdapter.notifyDataSetChanged();
            return true;
        }
        return false;
    }

    public void onEventMainThread(Event.ConversationChangedEvent event) {
        // A change reloads through ConversationListCallback rather than the init callback that
        // initFragment uses, over the same TYPES.
        RongIM.getInstance().getRongIMClient().getConversationList(new ConversationListCallback(this, 0), TYPES);
    }

    /**
     * A partner's info came (RongIM.refreshUserInfoCache): the rows are loaded again and show it.
     */
    public void onEventMainThread(UserInfo userInfo) {
        // The reload goes through initFragment, so it takes the same path as the first load.
        initFragment(getUri());
    }

    public void onEventMainThread(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        getHandler().post(new StudentConnectionStatusRunnable(this, status));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation item = conversationAdapter.getItem(position);
        // A registered behavior listener that returns true from onConversationClick takes over the
        // click. With no listener, or a false return, the conversation opens with the row's
        // current title, which is still the target id if its lookup has not finished.
        RongIM.ConversationListBehaviorListener listener = RongContext.getInstance().getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(getActivity(), view, item)) {
            RongIM.getInstance().startConversation(getActivity(), item.getConversationType(),
                    item.getConversationTargetId(), item.getUIConversationTitle());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the event bus from calling into this fragment
        // once it is destroyed.
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroy();
    }

    /**
     * Looks up the partner (user or group) of one row off the main thread and shows its name and
     * picture.
     */
    public class ConversationTask implements Runnable {

        /**
         * The row object is kept rather than looked up by position, so the new title lands on the
         * same UIConversation even after a reload; position is used only to decide whether to
         * redraw.
         */
        private final UIConversation conversation;
        private final int position;

        public ConversationTask(UIConversation conversation, int position) {
            this.conversation = conversation;
            this.position = position;
        }

        @Override
        public void run() {
            String title = null;
            Uri icon = null;
            // Group rows read the group cache; every other type, here private, reads the user
            // cache. Both are keyed by the target id.
            if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                Group group = RongContext.getInstance().getGroupInfoCache().get(conversation.getConversationTargetId());
                if (group != null) {
                    title = group.getName();
                    icon = group.getPortraitUri();
                }
            } else {
                UserInfo user = RongContext.getInstance().getUserInfoCache().get(conversation.getConversationTargetId());
                if (user != null) {
                    title = user.getName();
                    icon = user.getPortraitUri();
                }
            }
            // When nothing is cached, the row keeps its target-id title and no redraw is queued.
            if (title == null) {
                return;
            }
            // title and icon are reassigned above, so final copies are needed before the anonymous
            // runnable can capture them.
            final String name = title;
            final Uri portrait = icon;
            // The row is changed and the adapter redrawn on the handler's thread, not on the
            // background thread the lookup ran on.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    conversation.setUIConversationTitle(name);
                    conversation.setIconUrl(portrait);
                    // The row object is updated either way. The redraw is skipped when the list
                    // now holds no more rows than this position, for example after a reload that
                    // emptied it.
                    if (conversationAdapter != null && position < conversationAdapter.getCount()) {
                        conversationAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * One row: the title with the unread count, and the latest message's summary.
     */
    static class ConversationAdapter extends ArrayAdapter<UIConversation> {

        ConversationAdapter(Context context) {
            // simple_list_item_2 supplies text1 and text2. Passing text1 lets the ArrayAdapter
            // base inflate and recycle the row before getView overwrites both texts.
            super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            UIConversation item = getItem(position);
            String title = item.getUIConversationTitle();
            // For example, title 1001 with 3 unread shows as "1001 (3)"; with 0 unread, the title
            // stands alone.
            if (item.getUnReadMessageCount() > 0) {
                title = title + " (" + item.getUnReadMessageCount() + ")";
            }
            ((TextView) view.findViewById(android.R.id.text1)).setText(title);
            ((TextView) view.findViewById(android.R.id.text2)).setText(item.getConversationContent());
            return view;
        }
    }
}
