/*
 * Stand-in for the chat kit's conversation context: made once, from the kit's context, before
 * the first conversation screen; the kit keeps nothing more in it.
 */
package io.rong.imkit;

public class ConversationContext {

    private static ConversationContext instance;

    private ConversationContext() {
    }

    public static void init(RongContext context) {
        instance = new ConversationContext();
    }

    public static ConversationContext getInstance() {
        return instance;
    }
}
