package unnamed;

/**
 * The number of unread messages.
 */
public class UnreadCountEvent {
    public int count;
}
