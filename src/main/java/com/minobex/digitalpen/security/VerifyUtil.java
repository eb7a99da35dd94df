/*
 * Validates a license given as XML bytes. checkValidate removes the signature element from the
 * text with subStringSign, parses the full text with strToXml, and has verify check the element's
 * hex value as a SHA1withRSA signature over the stripped text against the embedded publicKey. It
 * then requires bundleId to equal the app's package name, and requires non-empty authId and
 * secret, which it stores in CONSTANT. Last it checks expiredDate. Any failure, including any
 * exception, returns false.
 */
package com.minobex.digitalpen.security;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.minobex.digitalpen.MinobexManager;
import com.minobex.digitalpen.common.CONSTANT;
import com.minobex.digitalpen.common.CommonUtil;
import com.minobex.digitalpen.common.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Calendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class VerifyUtil {

    protected static final char[] hexArray = "0123456789ABCDEF"
            .toCharArray();

    /**
     * Masking with 0xFF maps a negative byte to 0-255, which keeps both table lookups in range;
     * 0xAB becomes "AB".
     */
    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static boolean checkValidate(byte[] license) {
        boolean success;
        try {
            if (license == null || license.length == 0) {
                LogUtil.d("---checkValidate license is null");
                success = false;
                return success;
            }

            // The bytes become text in the platform default charset, and the signed data must
            // match that decoding exactly.
            String beforeLicense = new String(license);
            //去掉签名
            String afterLicense = subStringSign(beforeLicense);

            // strToXml returns null when parsing fails; the next call then throws, and the catch
            // below returns false.
            Document document = strToXml(new String(license));
            Element element = document.getDocumentElement();
            //验证签名是否相同
            Element signerElement = (Element) element
                    .getElementsByTagName("signature").item(0);
            // When there is no signature element, item(0) is null, and the code ends in the catch
            // with false.
            String result = signerElement.getAttribute("value");

            // The signature covers the text with only the signature element and its leading line
            // break and indent removed, so any other change to whitespace in the file breaks
            // verification.
            boolean verifyResult = verify(afterLicense, publicKey ,result);

            if (!verifyResult) {  //验证签名错误
                success = false;
                LogUtil.d("---checkValidate signature error");
                return success;
            }

            // A missing element gives an empty list whose item(0) is null, and the next check
            // catches that.
            NodeList datadomList = element.getElementsByTagName("bundleId");
            if (datadomList == null) {
                success = false;
                LogUtil.d("--checkValidate bundleId is null");
                return success;
            }

            Element infoElement = (Element) datadomList.item(0);
            if (infoElement == null || infoElement.getFirstChild() == null) {
                success = false;
                LogUtil.d("--checkValidate bundleId is null");
                return success;
            }

            // The text node is compared exactly as it is, without trimming, so whitespace around
            // the bundleId value fails the match.
            String  bundleId = infoElement.getFirstChild().getNodeValue();
            LogUtil.d("--checkValidate bundleId" + bundleId
                    + ",package:"
                    + CommonUtil.getPackageName(MinobexManager.mContext));

            if (!CommonUtil.getPackageName(MinobexManager.mContext)
                    .equals(bundleId)) {
                success = false;
                return success;
            }

            NodeList autIdList = element.getElementsByTagName("authId");
            String autId = null;
            if (autIdList == null) {
                autId = null;
            } else {

                infoElement = (Element) autIdList.item(0);

                if (infoElement == null || infoElement.getFirstChild() == null) {
                    autId = null;
                } else {
                    autId = infoElement.getFirstChild().getNodeValue();
                }
            }

            NodeList secretList = element.getElementsByTagName("secret");
            String secret = null;
            if (secretList == null) {
                secret = null;
            } else {

                infoElement = (Element) secretList.item(0);

                if (infoElement == null || infoElement.getFirstChild() == null) {
                    secret = null;
                } else {
                    secret = infoElement.getFirstChild().getNodeValue();
                }
            }

            if (TextUtils.isEmpty(autId) || TextUtils.isEmpty(secret)) {
                success = false;
                LogUtil.d("checkValidate autId is null");
                return success;
            }

            // These globals are written before the expiry check, so they stay set even when the
            // license is later rejected as out of date.
            CONSTANT.AUTH_ID = autId;
            CONSTANT.SECRET = secret;

            // A missing expiredDate element or empty text throws here, and the catch turns that
            // into false.
            String expiredDate = ((Element) element
                    .getElementsByTagName("expiredDate").item(0))
                    .getFirstChild().getNodeValue();
            Calendar expirdeCal = Calendar.getInstance();
            expirdeCal.setTime(CommonUtil.parseDate(expiredDate, "yyyyMMdd"));
            // Adding one day moves the cutoff past the stated date, so if the parsed date is the
            // start of that day, the license still passes throughout its expiry date.
            expirdeCal.add(Calendar.DATE, +1);
            Calendar currentDate = Calendar.getInstance();
            if (expirdeCal.after(currentDate)) {
                success = true;
            } else {
                success = false;
                LogUtil.d("checkValidate out of date");
            }
            return success;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    public static final byte[] hexStrToBytes(String hexStr) {
        // Decodes pairs the same way as AESEncryptor.toByte: an odd final digit is ignored, and a
        // non-hex pair throws NumberFormatException.
        byte[] bts = new byte[hexStr.length() / 2];
        for (int i = 0; i < bts.length; i++) {
            bts[i] = (byte) Integer.parseInt(
                    hexStr.substring(2 * i, 2 * i + 2), 16);
        }

        return bts;
    }

    /**
     * Reads the whole file as characters in the platform default charset; on any error it prints
     * the stack trace and returns whatever was read, possibly nothing.
     */
    public static String readFileByChars(String fileName) {
        File file = new File(fileName);
        Reader reader = null;
        StringBuffer buffer = new StringBuffer();
        try {
            System.out.println("以字符为单位读取文件内容，一次读一个字节：");
            // 一次读一个字符
            reader = new InputStreamReader(new FileInputStream(file));
            int tempchar;
            while ((tempchar = reader.read()) != -1) {
                // 对于windows下，\r\n这两个字符在一起时，表示一个换行。
                // 但如果这两个字符分开显示时，会换两次行。
                // 因此，屏蔽掉\r，或者屏蔽\n。否则，将会多出很多空行。
                buffer.append((char) tempchar);
                // Only the console echo skips carriage returns (13); the returned buffer keeps
                // every character, including \r.
                if (((char) tempchar) != 13) {
                    System.out.print((char) tempchar);
                }

            }
            reader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer.toString();
    }

    public static Document strToXml(String strXML) {
        Document doc = null;

        StringReader xml = new StringReader(strXML);
        InputSource in = new InputSource(xml);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();


        try {
            // 禁止解析外部实体
            try {
                // If the parser rejects these features, the ParserConfigurationException is
                // ignored and parsing goes ahead with the parser's defaults.
                dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder builder = dbf.newDocumentBuilder();
            doc = builder.parse(in);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return doc;
    }

    public static String subStringSign(String strXML) {
        String result = "";

        // Assumes a self-closing element, ending at the first "/>" after "<signature". When
        // "<signature" is absent, start is -1 and substring throws
        // StringIndexOutOfBoundsException.
        int start = strXML.indexOf("<signature");
        int end = strXML.indexOf("/>", start);

        String signature = strXML.substring(start, end + 2);

        try {
            // The element is removed together with the line break and four-space indent before it,
            // trying CRLF first and then LF; if neither form matches, replace changes nothing and
            // the element stays in the returned text.
            byte[] b1 = {'\r', '\n', ' ', ' ', ' ', ' '};
            result = new String(b1, "utf-8");
            result += signature;

            if (strXML.indexOf(result) == -1) {
                byte[] b2 = {'\n', ' ', ' ', ' ', ' '};
                result = new String(b2, "utf-8") + signature;
            }
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        strXML = strXML.replace(result, "");
        return strXML;
    }


    /**
     * Hex of a DER-encoded X.509 public key; verify turns it into bytes with hexStrToBytes for
     * X509EncodedKeySpec.
     */
    public static final String publicKey = "30819D300D06092A864886F70D010101050003818B0030818702818100B65392DE9F8FB338818C038E1C67BB1559D6AA72346C96E0F32576ED915D1B0B633C91660C52CE9F84D5EFAA8AE358B6F44DCDB1E160E23B3F64998FD7137F77C88F8E83FB82E84073469D8F406B4FD58F34717E44DE0AC7B5B8E394C56A5E6FD36C07429018FD799CC4FAB7EBB40157FA47DBFB4EC7D0A06B78A32F0F453D4B020111";

    @SuppressLint("DefaultLocale")
    public static boolean verify(String data, String publicKey,
                                 String signature) {
        boolean result;
        try {
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
                    hexStrToBytes(publicKey));
            KeyFactory factory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey2 = (RSAPublicKey) factory
                    .generatePublic(keySpec);
            Signature signatureChecker = Signature
                    .getInstance("SHA1WithRSA");
            signatureChecker.initVerify(publicKey2);
            // The data is hashed as its default-charset bytes, which matches how checkValidate
            // decoded the license.
            signatureChecker.update(data.getBytes());

            // The signature arrives as hex; a malformed key, non-hex text or a failed check all
            // return false rather than throwing.
            if (!signatureChecker.verify(hexStrToBytes(signature
                    .toLowerCase()))) {

                result = false;
                return result;
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

}
