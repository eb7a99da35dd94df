/*
 * Handles the outcome of a WEIXIN_CIRCLE share. It shows a success toast when the status is 200
 * and the platform matches, and it reports every status to ShareManager, which posts a
 * ShareResultEvent.
 */
package unnamed;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 分享到朋友圈的结果回调
 */
class FriendsCircleShareListener
		implements SocializeListeners.SnsPostListener
{


	final ShareManager shareManager;

	FriendsCircleShareListener(ShareManager shareManager){
		this.shareManager=shareManager;
	}
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity)
	{
		if (stCode == 200
				&& platform.equals(SHARE_MEDIA.WEIXIN_CIRCLE))
		{
			Toast.makeText(shareManager.activity, "分享到朋友圈成功.", Toast.LENGTH_SHORT).show();
		}
		
		shareManager.notifyResult(SharePlatform.FriendsCircle, stCode);
	}

	public void onStart()
	{
	}

}
