package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation;

/**
 * Leaves out the conversations a list does not show: those without a message.
 */
public class ConversationFilter {

    /**
     * Null for a null list.
     */
    public static List<Conversation> filter(Context context, List<Conversation> conversations) {
        if (conversations == null) {
            return null;
        }
        List<Conversation> result = new ArrayList<Conversation>();
        for (Conversation conversation : conversations) {
            if (conversation.getLatestMessage() != null) {
                result.add(conversation);
            }
        }
        return result;
    }
}
