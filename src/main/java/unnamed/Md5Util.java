/*
 * Hashes bytes with MD5 and writes each of the 16 digest bytes as two hex digits, giving 32
 * characters. encrypt and digest both return md5's result.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * MD5 signatures of the pay gateways' forms, as lower-case hex.
 */
public class Md5Util {

    public static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // The mask gives 0..255, so byte -1 prints "ff", and %02x pads 5 to "05".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String encrypt(byte[] data) {
        return md5(data);
    }

    public static String digest(byte[] data) {
        return md5(data);
    }
}
