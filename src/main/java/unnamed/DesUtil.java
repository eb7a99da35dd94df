/*
 * Encrypts UTF-8 text with DES under a Base64-encoded key and returns the ciphertext as Base64
 * text. The encryptJoined overloads join three or four fields with "@", encrypt the result through
 * desEncrypt, and return an empty string instead of throwing when anything fails.
 */
package unnamed;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 数据加密工具 DES
 */
public class DesUtil {

    /**
     * @param plainText 明文
     * @param key       Base64编码的密钥
     * @return Base64编码的密文
     * @throws Exception 加密失败
     */
    public static String desEncrypt(String plainText, String key) throws Exception {
        SecureRandom sr = new SecureRandom();

        byte[] rawKeyData = StrictBase64.decode(key);

        // DESKeySpec reads the first 8 bytes of the decoded key and throws InvalidKeyException
        // when fewer than 8 are present; any bytes past the eighth are ignored.
        DESKeySpec dks = new DESKeySpec(rawKeyData);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(dks);

        // The bare name "DES" leaves the cipher mode and padding to the provider's default.
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);

        byte data[] = plainText.getBytes("UTF8");

        byte encryptedData[] = cipher.doFinal(data);

        return new String(StrictBase64.encode(encryptedData));
    }

    /**
     * 以"@"连接三个字段后加密，失败时返回空串
     */
    public static String encryptJoined(String first, String second, String third, String key) {
        String result;
        try {
            // The fields are joined in order, so "a", "b", "c" becomes "a@b@c"; a null field is
            // concatenated as the text "null". Any exception, such as a short key, is printed and
            // turned into "", so callers must treat an empty result as failure.
            result = desEncrypt(first + "@" + second + "@" + third, key);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    /**
     * 以"@"连接四个字段后加密，失败时返回空串
     */
    public static String encryptJoined(String first, String second, String third, String fourth, String key) {
        String result;
        try {
            result = desEncrypt(first + "@" + second + "@" + third + "@" + fourth, key);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

}
