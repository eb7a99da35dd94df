package unnamed;

/**
 * 分享的结果
 */
public class ShareResultEvent {

    /**
     * 分享的平台
     */
    public SharePlatform platform;

    /**
     * 是否分享成功
     */
    public boolean success;

}
