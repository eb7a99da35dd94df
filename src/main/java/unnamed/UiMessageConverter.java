/*
 * Turns IM client messages into UI messages and fetches history or latest messages for callers.
 * init stores one shared instance, which getInstance returns and which is null until init runs.
 * The fetch methods pass requests to the IM client and wrap the caller's callback, so results
 * arrive already converted by convertMessages.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.util.AndroidEmoji;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class UiMessageConverter {
  private static Context appContext;
  
  private static UiMessageConverter instance;
  
  public static UiMessageConverter getInstance() {
    return instance;
  }
  
  /**
   * Returns an empty list, never null, for null or empty input, and otherwise keeps the input
   * order. Only text messages get extra work: their text, or "" when it is null, is copied into a
   * spannable with emoji applied.
   */
  final List<UIMessage> convertMessages(List<Message> messages) {
    ArrayList<UIMessage> result = new ArrayList<UIMessage>();
    if (messages == null || messages.size() == 0)
      return result; 
    for (Message msg : messages) {
      UIMessage uiMessage = UIMessage.obtain(msg);
      if (msg.getContent() instanceof TextMessage) {
        TextMessage textContent = (TextMessage)msg.getContent();
        String content = (textContent.getContent() != null) ? textContent.getContent() : "";
        SpannableStringBuilder spannableContent = new SpannableStringBuilder(content);
        AndroidEmoji.ensure(spannableContent);
        uiMessage.setTextMessageContent(spannableContent);
      } 
      result.add(uiMessage);
    } 
    return result;
  }
  
  /**
   * Calling this again replaces the shared instance.
   */
  public static void init(Context context) {
    appContext = context;
    instance = new UiMessageConverter();
  }
  
  public void fetchHistoryMessages(Conversation.ConversationType conversationType, String targetId, int timePoint, int num, RongIMClient.ResultCallback<List<UIMessage>> callback) {
    RongIM.getInstance().getRongIMClient().getHistoryMessages(conversationType, targetId, timePoint, num, new HistoryMessagesCallback(this, callback));
  }
  
  public void fetchLatestMessages(Conversation.ConversationType conversationType, String targetId, int num, RongIMClient.ResultCallback<List<UIMessage>> callback) {
    RongIM.getInstance().getRongIMClient().getLatestMessages(conversationType, targetId, num, new LatestMessagesCallback(this, callback));
  }
}
