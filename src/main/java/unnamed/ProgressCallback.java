package unnamed;

/**
 * Listener of SmsCodeCountdown: onProgress once at the start with the full seconds, onPageChanged
 * each second with the seconds left, onFinished when none are left.
 */
public interface ProgressCallback {

    void onProgress(int progress);

    void onPageChanged(int secondsLeft);

    void onFinished();
}
