package unnamed;

/**
 * The result of a payment on a pay channel.
 */
public class PayResultEvent {
}
