/*
 * Adapts the IM client's latest-message result for a caller that wants UI messages. Each raw list
 * is converted by UiMessageConverter and passed to the wrapped callback, and errors are passed
 * through unchanged.
 */
package unnamed;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

class LatestMessagesCallback extends RongIMClient.ResultCallback {
  final UiMessageConverter converter;
  
  final RongIMClient.ResultCallback callback;
  
  LatestMessagesCallback(UiMessageConverter converter, RongIMClient.ResultCallback callback) {
    this.converter = converter;
    this.callback = callback;
  }
  
  public void handleMessages(List<Message> messages) {
    // With no wrapped callback, results and errors are both dropped and no conversion takes place.
    if (this.callback != null) {
      List<UIMessage> uiMessages = this.converter.convertMessages(messages);
      this.callback.onSuccess(uiMessages);
    } 
  }
  
  public void onError(RongIMClient.ErrorCode error) {
    if (this.callback != null)
      this.callback.onError(error); 
  }
  
  public void onSuccess(Object messages) {
    handleMessages((List<Message>)messages);
  }
}
