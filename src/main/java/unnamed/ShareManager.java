/*
 * Configures the social SDK and posts share content to QQ, QQ zone, Weixin, Weixin circle or
 * Weibo. Each platform's result becomes a ShareResultEvent on the default EventBus. init must run
 * once with an activity before any share call, because every share method re-runs init with the
 * stored activity and uses the service that init sets up. Each share method fills a
 * platform-specific content object from ShareContent, sets it on the service, and posts it with a
 * per-platform listener. That listener calls notifyResult when the SDK reports completion.
 */
package unnamed;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.EmailHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import de.greenrobot.event.EventBus;

/**
 * 分享的管理类
 */
public class ShareManager {

    private static final String TAG = ShareManager.class.getSimpleName();

    /**
     * Set by init, and read by the listeners to show their toasts.
     */
    Activity activity;

    private UMSocialService socialService;

    /**
     * Package-private, so the listeners in this package can report results. Success is true only
     * for status 200, so 40002 or -101 post success=false.
     */
    final void notifyResult(SharePlatform platform, int statusCode) {
        ShareResultEvent event = new ShareResultEvent();
        event.platform = platform;
        event.success = statusCode == 200;
        EventBus.getDefault().post(event);
    }

    /**
     * Reads socialService, so it only works after init has assigned it.
     */
    public void configPlatforms() {
        // 添加所有可能用到的平台
        socialService.getConfig().setPlatforms(
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA,
                SHARE_MEDIA.TENCENT,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.EMAIL,
                SHARE_MEDIA.SMS
        );

        // The order lists six of the eight registered platforms; SINA and TENCENT are not in it.
        socialService.getConfig().setPlatformOrder(
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.EMAIL,
                SHARE_MEDIA.SMS
        );
    }

    public void shareToWeixin(final ShareContent shareContent) {
        // Running init again on every share rebuilds the service and handlers from the stored
        // activity, so that activity must still be alive.
        init(activity);

        WeiXinShareContent weiXinShareContent = new WeiXinShareContent();
        weiXinShareContent.setShareContent(shareContent.getShareText());
        weiXinShareContent.setTitle(shareContent.getTitle());
        weiXinShareContent.setTargetUrl(shareContent.getTargetUrl());
        weiXinShareContent.setShareImage(shareContent.getShareImage());
        socialService.setShareMedia(weiXinShareContent);

        socialService.postShare(activity, SHARE_MEDIA.WEIXIN, new WeixinShareListener(this));

    }

    /**
     * Each call fetches the service by the same descriptor string, re-registers every handler, and
     * then applies the platform config.
     */
    public void init(Activity activity){
        this.activity=activity;
        socialService = UMServiceFactory.getUMSocialService("com.umeng.share");

        String appId = "YOUR_WEIXIN_APP_ID";
        String appSecret = "YOUR_WEIXIN_APP_SECRET";

        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(activity, appId, appSecret);
        wxHandler.addToSocialSDK();
        // 支持微信朋友圈
        final UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, appSecret);
        // Both Weixin handlers use the same app id and secret; only this one is flagged with
        // setToCircle for circle sharing.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        final String qqAppId = "YOUR_QQ_APP_ID";
        final String qqAppKey = "YOUR_QQ_APP_KEY";
        // 添加短信
        SmsHandler smsHandler = new SmsHandler();
        smsHandler.addToSocialSDK();

        // 添加邮件
        EmailHandler emailHandler = new EmailHandler();
        emailHandler.addToSocialSDK();


        // 添加 QQ 平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, qqAppId, qqAppKey);
        qqSsoHandler.addToSocialSDK();

        // 添加QQ空间
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, qqAppId, qqAppKey);
        qZoneSsoHandler.addToSocialSDK();


        final String imagePath = "http://dimg02.c-ctrip.com/images/tg/944/526/494/38dc51cbb370449d80aab3960f1b8e82_R_1000_10000.jpg";
        final UMImage umImage = new UMImage(activity, imagePath);

        socialService.setShareContent("这里是你要分享的文字内容：网址www.sina.com.cn");

        // The Sina and Tencent Weibo SSO handlers are set here, and shareToWeibo sets the Sina one
        // again before posting.
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());// 分享到新浪微博
        socialService.getConfig().setSsoHandler(new TencentWBSsoHandler());// 分享到腾讯微博

        configPlatforms();
        // 不显示Toast
        socialService.getConfig().closeToast();
    }

    /**
     * Same flow as shareToWeixin, but with CircleShareContent, the WEIXIN_CIRCLE target and
     * FriendsCircleShareListener.
     */
    public void shareToWeixinCircle(final ShareContent shareContent) {
        init(activity);

        CircleShareContent weiXinShareContent = new CircleShareContent();
        weiXinShareContent.setShareContent(shareContent.getShareText());
        weiXinShareContent.setTitle(shareContent.getTitle());
        weiXinShareContent.setShareImage(shareContent.getShareImage());
        weiXinShareContent.setTargetUrl(shareContent.getTargetUrl());
        socialService.setShareMedia(weiXinShareContent);

        socialService.postShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, new FriendsCircleShareListener(this));
    }

    /**
     * Same flow as the Weixin share, but with QQShareContent, the QQ target and QQShareListener.
     */
    public void shareToQQ(final ShareContent shareContent) {
        init(activity);

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent(shareContent.getShareText());
        qqShareContent.setTitle(shareContent.getTitle());
        qqShareContent.setShareImage(shareContent.getShareImage());
        qqShareContent.setTargetUrl(shareContent.getTargetUrl());
        socialService.setShareMedia(qqShareContent);

        socialService.postShare(activity, SHARE_MEDIA.QQ, new QQShareListener(this));
    }

    /**
     * Same flow with QZoneShareContent, the QZONE target and QZoneShareListener.
     */
    public void shareToQZone(final ShareContent shareContent) {
        init(activity);

        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent(shareContent.getShareText());
        qzone.setTargetUrl(shareContent.getTargetUrl());
        qzone.setTitle(shareContent.getTitle());
        qzone.setShareImage(shareContent.getShareImage());
        socialService.setShareMedia(qzone);

        socialService.postShare(activity, SHARE_MEDIA.QZONE, new QZoneShareListener(this));
    }

    /**
     * Weibo gets no media object. The text is the title followed directly by the target URL, so a
     * title "Hi" and a URL "u" give "Hiu". The title and image fields are read directly, not
     * through getters.
     */
    public void shareToWeibo(final ShareContent shareContent) {

        init(activity);

        socialService.setShareContent(shareContent.title+shareContent.getTargetUrl());
        socialService.setShareImage(shareContent.image);
        socialService.getConfig().setSsoHandler(new SinaSsoHandler());// 分享到新浪微博
        socialService.postShare(activity, SHARE_MEDIA.SINA, new WeiboShareListener(this));
    }
}
