/*
 * Encrypts and decrypts UTF-8 strings with Triple DES in CBC mode with PKCS5 padding, carrying the
 * ciphertext as Base64 text made and read by Base64Codec. Both methods rebuild the same key and
 * initialization vector from fixed strings on every call, so decrypt only reverses encrypt while
 * both constants match.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesCrypto {
	public static String encrypt(String data) throws Exception {
		// 创建一个密匙工厂，然后用它把DESedeKeySpec转换成SecretKey
		DESedeKeySpec dks = new DESedeKeySpec("REPLACE_WITH_24_BYTE_KEY_".getBytes());
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey securekey = keyFactory.generateSecret(dks);

		// 获得Cipher的实例
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		// 将Cipher置于加密模式
		cipher.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec("01234567".getBytes()));
		// 使用doFinal方法加密，参数是要加密的数据(字节数组)
		byte encrypted[] = cipher.doFinal(data.getBytes("utf-8"));
		// Base64Codec adds a space after every 15 four-character blocks; decrypt still accepts
		// this because its decoder skips whitespace between blocks.
		return Base64Codec.encode(encrypted);
	}

	public static String decrypt(String encrypted) throws Exception {
		String data = "";
		try {
			// Null or empty input skips decryption and returns the empty string. Any failure, such
			// as bad padding or malformed Base64, is printed and also gives the empty string, so
			// callers cannot tell a failure from empty plaintext.
			if (!TextUtils.isEmpty(encrypted)) {
				// 指定Key和加密、解密算法
				DESedeKeySpec dks = new DESedeKeySpec("REPLACE_WITH_24_BYTE_KEY_".getBytes());
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
				SecretKey securekey = keyFactory.generateSecret(dks);
				// 生成Cipher实例
				Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

				// 利用解密模式初始化Cipher实例
				cipher.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec("01234567".getBytes()));
				// 调用doFinal解密
				byte decrypted[] = cipher.doFinal(Base64Codec.decode(encrypted));
				// 将字节数组转换成String
				data = new String(decrypted, "utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			data = "";
		}

		return data;
	}

}
