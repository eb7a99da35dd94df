/*
 * Forwards each possible result point that ZXing reports while decoding straight to the viewfinder
 * view through addPossibleResultPoint, with no filtering or thread switch here.
 */
package unnamed;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.dranetra.qrcode.ViewfinderView;

/**
 * QR码回调处理类
 *
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback
{
	/**
	 * 解码预览窗口
	 */
	private final ViewfinderView viewfinder;
	
	public ViewfinderResultPointCallback(ViewfinderView viewfinder)
	{
		this.viewfinder = viewfinder;
	}
	
	/**
	 * 发现可能的结果点时回调
	 */
	@Override
	public void foundPossibleResultPoint(ResultPoint point)
	{
		viewfinder.addPossibleResultPoint(point);
	}
}
