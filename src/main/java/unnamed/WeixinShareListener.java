/*
 * Handles the outcome of a Weixin friend share by forwarding the status to ShareManager under
 * SharePlatform.Weixin, with no toast. Only status 200 counts as success.
 */
package unnamed;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享到微信的结果
 */
class WeixinShareListener implements SocializeListeners.SnsPostListener
{
	final ShareManager shareManager;

	WeixinShareListener(ShareManager shareManager)
	{
		this.shareManager = shareManager;
	}

	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity)
	{
		shareManager.notifyResult(SharePlatform.Weixin,stCode);
	}

	public void onStart()
	{
	}

}
