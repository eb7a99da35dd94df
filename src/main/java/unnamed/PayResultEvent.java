package unnamed;

/**
 * The result of a payment on a pay channel.
 */
public class PayResultEvent {
    private PayChannel channel;
    private boolean success;

    public PayChannel getChannel() {
        return channel;
    }

    public boolean isSuccess() {
        return success;
    }
}
