package unnamed;

/**
 * The pay channels that report their result on the event bus.
 */
public enum PayChannel {
    QqWallet
}
