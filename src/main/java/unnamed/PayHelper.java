/*
 * Keeps payment settings in static fields and drives two payment paths through the single instance
 * that initialize creates. The constructor registers the WeChat API with appId and requests the
 * Alipay configuration, so appId and the other statics must be set first. payWithWx fills and
 * signs the shared PayReq from a prepay id and sends it. payWithAlipay builds a quoted order
 * string, RSA-signs it, and runs AlipayTask on a new thread whose result reaches the
 * PayResultHandler held in handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PayHelper{

	static Activity activity = null;
	private static PayHelper instance = null;
	
	public static String partner ="";
	public static String sellerId = "";
	public static String notifyUrl = "";
	public static String privateKey = "";
	public static String appId = "";
	public static String partnerId="";
	public static String apiKey = "";
	public static String payFailMessage = "支付出错,请重试";
	
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so initialize must
	 * run on a thread that has one, normally the main thread.
	 */
	Handler handler = new PayResultHandler(this);
	
	public static PayHelper getInstance(){
		return instance;
	}
	
	/**
	 * Later calls only replace the static activity; the existing instance keeps its WeChat API and
	 * does not request the configuration again.
	 */
	public static PayHelper initialize(Activity parent){
		activity = parent;
		if(instance == null)
			instance = new PayHelper();
		return instance;
	}
	
	/**
	 * Joins the pairs in list order as name=value&, appends key=apiKey and upper-cases the Md5Util
	 * digest; for appid=A and noncestr=N the input is appid=A&noncestr=N&key=<apiKey>.
	 */
	private String buildSign(List<NameValuePair> params){
		StringBuilder _sbBuilder = new StringBuilder();
		for(int _iIndex = 0 ; _iIndex < params.size() ; _iIndex ++){
			_sbBuilder.append(params.get(_iIndex).getName());
			_sbBuilder.append('=');
			_sbBuilder.append(params.get(_iIndex).getValue());
			_sbBuilder.append('&');
		}
		_sbBuilder.append("key=").append(apiKey);
		String _sSign = Md5Util.digest(_sbBuilder.toString().getBytes()).toUpperCase();
		Log.e("orion", _sSign);
		return _sSign;
	}
	
	/**
	 * Field initializers run before the constructor body and after initialize has stored activity,
	 * so this API is created with that activity.
	 */
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(activity, null);
	/**
	 * One request object is reused, and each WeChat payment overwrites the fields it signs.
	 */
	PayReq payReq = new PayReq();
	
	private PayHelper(){
		wxApi.registerApp(appId);
		this.requestConfig();
	}
	
	private void sendWxRequest(String prepayId){
		wxApi.registerApp(appId);
		this.buildPayRequest(prepayId);
		System.out.println("发送给微信的请求Req ==="+payReq.toString());
		wxApi.sendReq(payReq);		
	}
	
	private void buildPayRequest(String prepayId){
		payReq.appId = appId;
		payReq.partnerId = partnerId;
		payReq.prepayId = prepayId;
		payReq.packageValue = "Sign=WXPay";
		payReq.nonceStr = this.createNonceStr();
		payReq.timeStamp = String.valueOf(this.getTimestamp());
		// Keys are added in alphabetical order, and buildSign signs them in exactly this order.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", payReq.appId));
		signParams.add(new BasicNameValuePair("noncestr", payReq.nonceStr));
		signParams.add(new BasicNameValuePair("package", payReq.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", payReq.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", payReq.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", payReq.timeStamp));
		payReq.sign = this.buildSign(signParams);
		AppLog.logVerbose("RechargeUtil", signParams.toString());
	}
	
	private void requestConfig(){
		try {
			if(!CommonUtil.isNetworkAvailable(activity)){
				ToastUtil.showShortToast("网络不给力，请稍后再试！");
				return;
			}
			AlipayInfoTask _httpTask = new AlipayInfoTask();
			DialogManager.getInstance().show(activity);
			_httpTask.setOnResponseListener(new PayConfigCallback(this));
			_httpTask.setAction(0);
			_httpTask.request();
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	private String createNonceStr(){
		// A random value from 0 to 9999 as decimal text, passed through Md5Util.digest.
		return Md5Util.digest(String.valueOf(new Random().nextInt(10000)).getBytes());
	}
	
	private long getTimestamp(){
		// Whole seconds since the epoch; 12,345 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}
	
	/**
	 * sign the order info. 对订单信息进行签名
	 * 
	 * @param content
	 *            待签名订单信息
	 */
	public String sign(String content) {
		return RsaSigner.signWithRsa(content, privateKey);
	}
	
	/**
	 * Each value is inserted as given, wrapped in double quotes and joined with &; for example,
	 * subject Gift becomes &subject="Gift".
	 */
	public String buildOrderInfo(String subject,String body,String price,String outTradeNo){
		
		String _sOrderInfo = "partner=" + "\"" + partner + "\"";
		_sOrderInfo += "&seller_id=" + "\"" + sellerId + "\"";
		_sOrderInfo += "&out_trade_no=" + "\"" + outTradeNo + "\"";
		_sOrderInfo += "&subject=" + "\"" + subject + "\"";
		_sOrderInfo += "&body=" + "\"" + body + "\"";
		_sOrderInfo += "&total_fee=" + "\"" + price + "\"";
		_sOrderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";		
		_sOrderInfo += "&service=\"mobile.securitypay.pay\"";
		_sOrderInfo += "&payment_type=\"1\"";
		_sOrderInfo += "&_input_charset=\"utf-8\"";
		_sOrderInfo += "&it_b_pay=\"30m\"";
		_sOrderInfo += "&return_url=\"m.alipay.com\"";
		return _sOrderInfo;		
	}
	
	public Handler getHandler(){
		return this.handler;
	}
	
	public void payWithWx(String prepayId){
		if(this.checkWxInstalled())
			this.sendWxRequest(prepayId);
	}

	public void payWithAlipay(String subject,String body,String price,String outTradeNo){		
		String _sOrderInfo = this.buildOrderInfo(subject, body, price, outTradeNo);
		String _sSign = "";
		_sSign = sign(_sOrderInfo);		
		// 仅需对sign 做URL编码
		try {
			// If encoding fails, the unencoded signature is kept.
			_sSign = URLEncoder.encode(_sSign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Produces <order>&sign="<encoded>"&sign_type="RSA", with only the signature URL-encoded.
		final String payInfo =  _sOrderInfo + "&sign=\"" + _sSign + "\"&" + this.getSignType();
		AlipayTask task = new AlipayTask(this, payInfo);
		Thread _tAlipayThread = new Thread(task);
		_tAlipayThread.start();
	}
	
	public String getSignType() {
		return "sign_type=\"RSA\"";
	}
	
	/**
	 * Shows a toast either way and returns false only when the WeChat app is missing.
	 */
	public boolean checkWxInstalled(){
		boolean isInstalled = true;
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(activity, "您还没有安装微信，请安装微信客户端",
					Toast.LENGTH_SHORT).show();
			isInstalled = false;
		} else{
			Toast.makeText(activity, "付款中...",
					Toast.LENGTH_LONG).show();			
		}
		return isInstalled;
	}
}
