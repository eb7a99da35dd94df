package unnamed;

/**
 * The key ("prefix_orderId") of the tutoring order on screen, null when there is none.
 */
public class TutorSessionState {
    public static String currentKey;
}
