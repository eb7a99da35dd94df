package unnamed;

/**
 * Utility class for Base64 binary-to-text encoding and decoding.  A very simple
 * and compact API is provided to convert from binary data to base64 encoded
 * data, and back again.
 * <p/>
 * <h3>Base64</h3> Base64 encoding is a way to convert arbitrary binary data to
 * textual ASCII data that can be safely transmitted over mediums that impose
 * restrictions on the characters that can be used.
 *
 */
final public class StrictBase64 {
    /**
     * The pad character fills out the final group of four when fewer than three bytes remain.
     */
    static private char _pad = '=';

    static private boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    static private byte[] _decodeTable;
    static private char[] _encodeTable;

    static {
        // Only ASCII characters are covered. An entry of -1 marks a character that is not Base64.
        _decodeTable = new byte[128];
        _encodeTable = new char[64];

        for (int ii = 0; ii < 128; ii++) {
            _decodeTable[ii] = -1;
        }
        // Maps 'A'..'Z' to 0..25, 'a'..'z' to 26..51 and '0'..'9' to 52..61.
        for (int ii = 'Z'; ii >= 'A'; ii--) {
            _decodeTable[ii] = (byte) (ii - 'A');
        }
        for (int ii = 'z'; ii >= 'a'; ii--) {
            _decodeTable[ii] = (byte) (ii - 'a' + 26);
        }
        for (int ii = '9'; ii >= '0'; ii--) {
            _decodeTable[ii] = (byte) (ii - '0' + 52);
        }
        _decodeTable['+'] = 62;
        _decodeTable['/'] = 63;

        // Load our encoding table.
        for (int ii = 0; ii <= 25; ii++) {
            _encodeTable[ii] = (char) ('A' + ii);
        }
        for (int ii = 26, jj = 0; ii <= 51; ii++, jj++) {
            _encodeTable[ii] = (char) ('a' + jj);
        }
        for (int ii = 52, jj = 0; ii <= 61; ii++, jj++) {
            _encodeTable[ii] = (char) ('0' + jj);
        }
        _encodeTable[62] = '+';
        _encodeTable[63] = '/';
    }

    // Moves all non-whitespace characters to the front of the array and returns their count.
    static private int stripWhitespace(char[] array) {
        // Compacts in place and leaves stale characters past the returned length. For example, "a
        // b" becomes "abb" with a length of 2.
        int length = 0;

        if (array != null) {
            for (char c : array) {
                if (!isWhitespace(c)) {
                    array[length++] = c;
                }
            }
        }
        return length;
    }

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        } else if (data.length == 0) {
            return "";
        } else {
            // For example, 4 bytes is 32 bits: one full triplet plus 8 left over, giving (1+1)*4 =
            // 8 characters that end in "==".
            int numBits = data.length * 8;
            int remainder = numBits % 24;
            int numTriplets = numBits / 24;
            char[] returnArray;

            if (remainder != 0) {
                returnArray = new char[(numTriplets + 1) * 4];
            } else {
                returnArray = new char[numTriplets * 4];
            }

            int x = 0;
            for (int y = 0; y < numTriplets; y++) {
                byte byte0 = data[x++];
                byte byte1 = data[x++];
                byte byte2 = data[x++];

                byte low1 = (byte) (byte1 & 0x0f);
                byte low0 = (byte) (byte0 & 3);

                // These are just a fast way to get the signed
                // byte to "flip" its "unsignedness" for the most
                // significant bit's propagation on byte-shift.
                byte high0 = ((byte0 & 0x80) == 0) ? (byte) (byte0 >> 2) : (byte) ((byte0 >> 2) ^ 0xc0);

                // For example, byte1 0xF3 shifts to -1 (0xFF). XOR with 0xF0 gives 0x0F, its true
                // top four bits.
                byte high1 = ((byte1 & 0x80) == 0) ? (byte) (byte1 >> 4) : (byte) ((byte1 >> 4) ^ 0xf0);

                byte high2 = ((byte2 & 0x80) == 0) ? (byte) (byte2 >> 6) : (byte) ((byte2 >> 6) ^ 0xfc);

                returnArray[y * 4] = _encodeTable[high0];
                // Combines the low 2 bits of byte0 with the top 4 bits of byte1.
                returnArray[y * 4 + 1] = _encodeTable[high1 | low0 << 4];
                returnArray[y * 4 + 2] = _encodeTable[high2 | low1 << 2];
                // The mask keeps the index between 0 and 63 even when byte2 is negative.
                returnArray[y * 4 + 3] = _encodeTable[byte2 & 0x3f];
            }

            // At the end there will either be one or two remaining
            // bytes, which will change the last two characters in the
            // array(s) from some value to pad.
            if (remainder == 8) {
                byte byte0 = data[x];
                byte low0 = (byte) (byte0 & 3);
                byte high0 = ((byte0 & 0x80) == 0) ? (byte) (byte0 >> 2) : (byte) ((byte0 >> 2) ^ 0xc0);
                returnArray[returnArray.length - 4] = _encodeTable[high0];
                // A lone trailing byte has its low 2 bits followed by four zero bits.
                returnArray[returnArray.length - 3] = _encodeTable[low0 << 4];
                returnArray[returnArray.length - 2] = _pad;
                returnArray[returnArray.length - 1] = _pad;
            } else if (remainder == 16) {
                byte byte0 = data[x++];
                byte byte1 = data[x];

                byte low1 = (byte) (byte1 & 0x0f);
                byte low0 = (byte) (byte0 & 3);
                byte high0 = ((byte0 & 0x80) == 0) ? (byte) (byte0 >> 2) : (byte) ((byte0 >> 2) ^ 0xc0);
                byte high1 = ((byte1 & 0x80) == 0) ? (byte) (byte1 >> 4) : (byte) ((byte1 >> 4) ^ 0xf0);

                returnArray[returnArray.length - 4] = _encodeTable[high0];
                returnArray[returnArray.length - 3] = _encodeTable[high1 | low0 << 4];
                returnArray[returnArray.length - 2] = _encodeTable[low1 << 2];
                returnArray[returnArray.length - 1] = _pad;
            }
            return new String(returnArray);
        }
    }

    public static byte[] decode(String base64) {
        byte[] returnByteArray = null;

        if (base64 != null) {
            char[] origArray = base64.toCharArray();

            char[] charArray = origArray.clone();

            int length = stripWhitespace(charArray);

            // Base64 strings have a "padding" added at the end so the
            // length of the string would be mod 4 equal to 0.
            if (length % 4 != 0) {
                // Null input and lengths that are not a multiple of 4 return null. Empty or
                // whitespace-only input returns an empty array.
                return returnByteArray;
            }
            int numTriplets = length / 4;

            if (numTriplets == 0) {
                return new byte[0];
            }
            byte[] returnArray = new byte[numTriplets * 3];
            int x = 0;
            for (int y = 0; y < numTriplets - 1; y++) {
                // Any invalid character, including '=' before the last group, makes the result
                // null.
                if (!isValidBase64Char(charArray[x])) {
                    return returnByteArray;
                }
                char c0 = charArray[x++];
                if (!isValidBase64Char(charArray[x])) {
                    return returnByteArray;
                }
                char c1 = charArray[x++];
                if (!isValidBase64Char(charArray[x])) {
                    return returnByteArray;
                }
                char c2 = charArray[x++];
                if (!isValidBase64Char(charArray[x])) {
                    return returnByteArray;
                }
                char c3 = charArray[x++];

                byte b0 = _decodeTable[c0];
                byte b1 = _decodeTable[c1];
                byte b2 = _decodeTable[c2];
                byte b3 = _decodeTable[c3];

                returnArray[y * 3] = (byte) (b0 << 2 | b1 >> 4);
                // '>>' binds tighter than '&', so this is (b2 >> 2) & 0x0f.
                returnArray[y * 3 + 1] = (byte) ((b1 & 0x0f) << 4 | b2 >> 2 & 0x0f);
                returnArray[y * 3 + 2] = (byte) (b2 << 6 | b3);
            }
            /*
             * The last quadruple may end with one or two pad characters,
             * which shortens the result by two or one bytes.
             */
            if (!isValidBase64Char(charArray[x])) {
                return returnByteArray;
            }
            // The first two characters of the last group can never be pad.
            char c0 = charArray[x++];
            if (!isValidBase64Char(charArray[x])) {
                return returnByteArray;
            }
            char c1 = charArray[x++];

            byte b0 = _decodeTable[c0];
            byte b1 = _decodeTable[c1];
            char c2 = charArray[x++];
            char c3 = charArray[x];
            int last = (numTriplets - 1) * 3;
            if (isValidBase64Char(c2) && isValidBase64Char(c3)) {
                byte b2 = _decodeTable[c2];
                byte b3 = _decodeTable[c3];
                returnArray[last] = (byte) (b0 << 2 | b1 >> 4);
                returnArray[last + 1] = (byte) ((b1 & 0x0f) << 4 | b2 >> 2 & 0x0f);
                returnArray[last + 2] = (byte) (b2 << 6 | b3);
                return returnArray;
            }
            // Two pad characters: one byte remains.
            if (isPadChar(c2) && isPadChar(c3)) {
                // The unused low 4 bits must be zero. For example, "QQ==" gives 0x41, while "QR=="
                // is rejected with null.
                if ((b1 & 0x0F) != 0) {
                    return returnByteArray;
                } else {
                    byte[] shortArray = new byte[last + 1];
                    System.arraycopy(returnArray, 0, shortArray, 0, last);
                    shortArray[last] = (byte) (b0 << 2 | b1 >> 4);
                    return shortArray;
                }
            }
            // One pad character: two bytes remain.
            if (!isPadChar(c2) && isPadChar(c3)) {
                byte b2 = _decodeTable[c2];
                // The unused low 2 bits must be zero. Otherwise control falls through and null is
                // returned.
                if ((b2 & 0x03) == 0) {
                    byte[] shortArray = new byte[last + 2];
                    System.arraycopy(returnArray, 0, shortArray, 0, last);
                    shortArray[last] = (byte) (b0 << 2 | b1 >> 4);
                    shortArray[last + 1] = (byte) ((b1 & 0x0f) << 4 | b2 >> 2 & 0x0f);
                    return shortArray;
                }
            }
            // Other endings, such as a pad followed by a data character, return null.
            return returnByteArray;
        } else {
            return returnByteArray;
        }

    }

    static private boolean isPadChar(char c) {
        return c == _pad;
    }


    static private boolean isValidBase64Char(char c) {
        // Checking c < 128 first keeps non-ASCII characters from indexing past the table.
        return c < 128 && _decodeTable[c] != -1;
    }

}
