package unnamed;

/**
 * The pay types that report their result on the event bus.
 */
public enum PayType {
    QqWallet
}
