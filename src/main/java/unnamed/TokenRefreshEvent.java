package unnamed;

/**
 * Carries no data; only its type matters to the subscribers.
 */
public class TokenRefreshEvent {
}
