package unnamed;

/**
 * The id of the "calling" message shown in a tutoring conversation, 0 when there is none.
 */
public class VoipCallState {
    public static int callingMessageId;
}
