// Stand-in for the app's backend server: the protocol's 3DES, the same cipher, key and IV as
// unnamed.DesCrypto (whose constants are local to its methods), on a plain JVM.
package server;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Des {
    private static final String KEY = "REPLACE_WITH_24_BYTE_KEY_";
    private static final String IV = "01234567";

    private static Cipher cipher(int mode) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        cipher.init(mode, keyFactory.generateSecret(new DESedeKeySpec(KEY.getBytes("UTF-8"))),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }

    public static String encrypt(String data) throws Exception {
        return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")));
    }

    /** The app's Base64 puts a space after every 15 blocks; the MIME decoder skips it. */
    public static String decrypt(String data) throws Exception {
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(data)), "UTF-8");
    }
}
