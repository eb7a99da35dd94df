package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base64 codec.
 *
 */
public class Base64Codec {

    static private final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
            .toCharArray();

    static private int decodeSextet(char code) {
        int sextet;

        if (code >= 'A' && code <= 'Z') {
            sextet = (int) code - 65;
        } else if (code >= 'a' && code <= 'z') {
            sextet = (int) code - 97 + 26;
        } else if (code >= '0' && code <= '9') {
            sextet = (int) code - 48 + 26 + 26;
        } else {
            switch (code) {
                case '+':
                    sextet = 62;
                    break;
                case '/':
                    sextet = 63;
                    break;
                case '=':
                    sextet = 0;
                    break;
                default:
                    throw new RuntimeException("unexpected code: " + code);
            }
        }

        return sextet;
    }

    /**
     * Encodes a byte array into BASE64. A space is inserted after every
     * 15 encoded blocks.
     * 
     * @param bin An array containing binary data to encode.
     * 
     * @return A string containing the encoded data.
     */
    static public String encode(byte[] bin) {
        int srcLength = bin.length;
        StringBuffer codes = new StringBuffer((bin.length * 3) / 2);
        int triple, i, blockCount = 0;
        for (i = 0; i <= srcLength - 3; i += 3) {
            triple = ((0xff & bin[i]) << 16) | ((0xff & bin[i + 1]) << 8) | (0xff & bin[i + 2]);
            codes.append(ALPHABET[(triple >> 18) & 0x3F]);
            codes.append(ALPHABET[(triple >> 12) & 0x3F]);
            codes.append(ALPHABET[(triple >> 6) & 0x3F]);
            codes.append(ALPHABET[triple & 0x3F]);

            if (blockCount++ >= 14) {
                blockCount = 0;
                codes.append(" ");
            }
        }

        // find out if we have any leftovers and pad them
        switch (srcLength - i) {
            case 2:
                triple = ((0xff & bin[i]) << 16) | ((0xff & bin[i + 1]) << 8);
                codes.append(ALPHABET[(triple >> 18) & 0x3F]);
                codes.append(ALPHABET[(triple >> 12) & 0x3F]);
                codes.append(ALPHABET[(triple >> 6) & 0x3F]);
                codes.append("=");
                break;
            case 1:
                triple = ((0xff & bin[i]) << 16);
                codes.append(ALPHABET[(triple >> 18) & 0x3F]);
                codes.append(ALPHABET[(triple >> 12) & 0x3F]);
                codes.append("==");
                break;
            case 0:
            default:
                break;
        }

        return codes.toString();
    } // encode

    /**
     * Decodes a BASE64 encoded string.
     * 
     * @param encoded The BASE64 encoded string.
     * 
     * @return A byte array containing the decoded data bytes.
     */
    static public byte[] decode(String encoded) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();

        try {
            decodeInto(encoded, buffer);
        } catch (IOException ex) {
            // this exception won't occur as we are dealing with memory
            // buffer only.
            throw new RuntimeException();
        }

        byte[] result = buffer.toByteArray();

        try {
            buffer.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }

        return result;
    } // decode


    /**
     * Decodes a BASE64 string into an output stream.
     * 
     * @param encoded The BASE64 string.
     * 
     * @param output The output stream.
     * 
     * @throws IOException
     */
    static private void decodeInto(
            String encoded,
            OutputStream output)
            throws IOException {
        int codeIx = 0;
        int encodedLength = encoded.length();

        for (;;) {
            // skip whitespace between blocks
            while ((codeIx < encodedLength) && (encoded.charAt(codeIx) <= ' '))
                codeIx++;

            if (codeIx == encodedLength)
                break;

            int triple = (decodeSextet(encoded.charAt(codeIx)) << 18)
                    + (decodeSextet(encoded.charAt(codeIx + 1)) << 12)
                    + (decodeSextet(encoded.charAt(codeIx + 2)) << 6)
                    + (decodeSextet(encoded.charAt(codeIx + 3)));

            // first byte...
            output.write((triple >> 16) & 0xFF);

            if (encoded.charAt(codeIx + 2) == '=')
                break;

            // second byte...
            output.write((triple >> 8) & 0xFF);

            if (encoded.charAt(codeIx + 3) == '=')
                break;

            // third byte...
            output.write(triple & 0xFF);
            codeIx += 4;
        }
    }
}
