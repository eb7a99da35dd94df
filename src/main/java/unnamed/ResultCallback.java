package unnamed;

/**
 * Result listener of the request tasks: onSuccess gets the parsed result and the action number
 * the caller set on the task, onError the failure.
 */
public interface ResultCallback {

    <T> void onSuccess(T result, int action);

    void onError(Exception e);
}
