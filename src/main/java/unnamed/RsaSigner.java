package unnamed;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 签名
 */
public class RsaSigner {

	/**
	 * Signs the UTF-8 bytes of content with SHA1WithRSA. The key is a PKCS#8 key decoded by
	 * StrictBase64. Returns null on any failure, including a null content or a bad key.
	 */
	public static String signWithRsa(String content, String privateKey) {
		String signature = null;
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					StrictBase64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(keySpec);
			Signature signet = Signature
					.getInstance("SHA1WithRSA");

			signet.initSign(priKey);
			signet.update(content.getBytes("UTF-8"));

			signature = StrictBase64.encode(signet.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return signature;
	}

}
