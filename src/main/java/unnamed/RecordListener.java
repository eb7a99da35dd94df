package unnamed;

/**
 * Told when VoiceUploader has a whiteboard record ready, or null when loading failed.
 */
public interface RecordListener {
    void onRecordLoaded(VoiceRecord voiceRecord);
}
