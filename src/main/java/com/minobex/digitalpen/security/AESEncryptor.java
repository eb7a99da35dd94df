/*
 * Encrypts and decrypts strings with AES in two separate schemes. aesEncrypt and aesDecrypt take a
 * Base64 string whose decoded text is the raw key, run AES/CBC/PKCS5Padding and exchange Base64
 * ciphertext; aesEncrypt takes its IV from that key through getIv, so aesDecrypt must be passed
 * getIv(key) to reverse it. encrypt and decrypt instead build a 128-bit key from a seed via
 * generateAesKey, use the provider's default AES transformation with no IV, and exchange uppercase
 * hex written by toHex and read by toByte.
 */
package com.minobex.digitalpen.security;

import android.util.Base64;

import com.minobex.digitalpen.common.LogUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {
	/**
	 * Number of leading characters of the decoded key that getIv returns; their bytes must total
	 * 16 for CBC, or cipher init throws InvalidAlgorithmParameterException.
	 */
	public static int ivLen = 16;
	/**
	 * 产生AES密钥
	 */
	private static byte[] generateAesKey(byte[] seed) throws NoSuchAlgorithmException, NoSuchProviderException {
		KeyGenerator keyGen = KeyGenerator.getInstance("AES");
		SecureRandom secureRandom;
		// The two branches give different keys for one seed, because the fallback keeps the first
		// 16 of SHA-256's 32 bytes; text encrypted on one branch cannot be decrypted on the other.
		try {
			// A SHA1PRNG from this provider that is seeded before it produces output gives a
			// sequence fixed by the seed, so one seed yields one key.
			secureRandom = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} catch (NoSuchProviderException e) {
			// Newer Android has no "Crypto" provider: the key is then taken from the seed's digest.
			return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(seed), 128 / 8);
		}
		// The seed must be set before keyGen.init hands this generator to the key generator, which
		// draws the key bytes from it.
		secureRandom.setSeed(seed);
		keyGen.init(128, secureRandom);
		SecretKey secretKey = keyGen.generateKey();
		byte[] enCodeFormat = secretKey.getEncoded();
		return enCodeFormat;
	}
	
	public static String aesDecrypt(String encrysHex, String key_64,String iv) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		 
		// The Base64 text is decoded and then re-encoded as UTF-8, and those bytes are the key;
		// they must number 16, 24 or 32, or init throws InvalidKeyException.
		String believer = new String(Base64.decode(key_64, Base64.DEFAULT));
		LogUtil.d("des descypt secret decoded");
		byte[] arrBTmp = believer.getBytes("utf-8");

		// 生成加密解密需要的Key
		Key key = new SecretKeySpec(arrBTmp, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec localIvParameterSpec = new IvParameterSpec(iv.getBytes());
		// 指定是加密还是解密，这里设置为解密模式
		cipher.init(Cipher.DECRYPT_MODE, key, localIvParameterSpec);
		
		byte[] decoded = cipher.doFinal(Base64.decode(encrysHex.getBytes(), Base64.DEFAULT));  
		return new String(decoded);
		
	}
	
	public static String aesEncrypt(String text,String key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, ShortBufferException{
		byte[] textBytes = text.getBytes("utf-8");  
		String iv = AESEncryptor.getIv(key);
		String secret = new String(Base64.decode(key, Base64.DEFAULT));
		SecretKey securekey = new SecretKeySpec(secret.getBytes(), "AES");//生成密钥
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding"); 
		cipher.init(Cipher.ENCRYPT_MODE,securekey,new IvParameterSpec(iv.getBytes()));
		
		// getOutputSize reserves room for the padded result; for 20 input bytes, update writes one
		// 16-byte block and returns 16, and doFinal writes the padded last block from offset 16,
		// for 32 bytes.
		byte[] encText = new byte[cipher.getOutputSize(textBytes.length)];  
		int ctLength = cipher.update(textBytes, 0, textBytes.length, encText, 0);  
		cipher.doFinal(encText, ctLength);
		return new String(Base64.encode(encText, Base64.DEFAULT));
	}

    /**
     * 加密
     */
    public static String encrypt(String seed, String cleartext) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Cipher "AES" uses the provider's defaults, usually AES/ECB/PKCS5Padding, so decrypt must
        // run under the same defaults; a 5-byte text pads to one 16-byte block and returns as 32
        // hex characters.
        byte[] rawKey = generateAesKey(seed.getBytes());
        byte[] result = cleartext.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        
        byte[] arrCB = cipher.doFinal(result);
        return toHex(arrCB);
    }

    /**
     * 解密
     */
    public static String decrypt(String seed, String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] rawKey = generateAesKey(seed.getBytes());
        byte[] enc = toByte(encrypted);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] result = cipher.doFinal(enc);
        return new String(result);
    }

    /**
     * @param hexString
     * @return byte[]
     */
    public static byte[] toByte(String hexString) {
        // Hex digits are read in pairs from the left; an odd last digit is dropped and a non-hex
        // pair throws NumberFormatException. "FF" parses to 255, and byteValue keeps the low 8
        // bits, giving -1.
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }

    /**
     * @param hexString
     * @return String
     */
    public static String fromHex(String hexString) {
    	return new String(toByte(hexString));
    }

    /**
     * @param buf
     * @return String
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            byte b = buf[i];
            // Masking after the shift undoes sign extension: for b = -1, b>>4 is -1 and &0x0f
            // gives 15, so the byte prints as "FF". Null or empty input yields "".
            result.append("0123456789ABCDEF".charAt((b>>4)&0x0f)).append("0123456789ABCDEF".charAt(b&0x0f));
        }
        return result.toString();
    }

    /**
     * @param text
     * @return String
     */
    public static String toHex(String text) {
        String coded;
		coded = toHex(text.getBytes());
        return coded;
    }
    
    public static String getIv(String key_64){
    	String believer = new String(Base64.decode(key_64, Base64.DEFAULT));
    	LogUtil.d("aes base64 decode done");
		String iv= believer.substring(0,ivLen);
		return iv;
    }
}
