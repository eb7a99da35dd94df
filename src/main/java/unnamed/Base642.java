/*
 * Encodes bytes to standard Base64 text and decodes it back. encode packs each three bytes into a
 * 24-bit value and emits four alphabet characters, padding the tail with '='. decode skips
 * whitespace, including the spaces that encode inserts, and writes up to three bytes per
 * four-character group into an in-memory stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base642
{
	  private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	  /**
	   * Maps one Base64 character to its 6-bit value. '=' maps to 0 so that padded groups still
	   * combine, and any other character outside the alphabet throws.
	   */
	  private static int decodeChar(char c)
	  {
	    if ((c >= 'A') && (c <= 'Z'))
	      return c - 'A';
	    if ((c >= 'a') && (c <= 'z'))
	      return 26 + (c - 'a');
	    if ((c >= '0') && (c <= '9'))
	      return 52 + (c - '0');
	    switch (c)
	    {
	    default:
	      throw new RuntimeException("unexpected code: " + c);
	    case '+':
	      return 62;
	    case '/':
	      return 63;
	    case '=':
	      return 0;
	    }
	  }

	  public static String encode(byte[] bytes)
	  {
	    int length = bytes.length;
	    StringBuffer buffer = new StringBuffer(3 * bytes.length / 2);
	    int end = 0 + length;
	    int lastGroupStart = end - 3;
	    int groupCount = 0;
	    int pos = 0;
	    while (pos <= lastGroupStart)
	    {
	      int firstByte = 0xFF & bytes[(pos + 0)];
	      int triple = firstByte << 16 | (0xFF & bytes[(pos + 1)]) << 8 | 0xFF & bytes[(pos + 2)];
	      int sextet1 = 0x3F & triple >> 18;
	      buffer.append(alphabet[sextet1]);
	      int sextet2 = 0x3F & triple >> 12;
	      buffer.append(alphabet[sextet2]);
	      int sextet3 = 0x3F & triple >> 6;
	      buffer.append(alphabet[sextet3]);
	      int sextet4 = 0x3F & triple;
	      buffer.append(alphabet[sextet4]);
	      pos += 3;
	      // 每输出15组字符插入一个空格
	      if (groupCount++ >= 14)
	      {
	        buffer.append(" ");
	        groupCount = 0;
	      }
	    }
	    // Two leftover bytes give three characters plus one '=', and one leftover byte gives two
	    // characters plus '=='. For example, the single byte 0x4D yields sextets 19 and 16, so the
	    // output is "TQ==".
	    if (pos == 0 + end - 2)
	    {
	      int high = (0xFF & bytes[pos]) << 16;
	      int pair = (0xFF & bytes[(pos + 1)]) << 8 | high;
	      buffer.append(alphabet[(0x3F & pair >> 18)]);
	      buffer.append(alphabet[(0x3F & pair >> 12)]);
	      buffer.append(alphabet[(0x3F & pair >> 6)]);
	      buffer.append("=");
	    }
	    else if (pos == 0 + end - 1)
	    {
	      int single = (0xFF & bytes[pos]) << 16;
	      buffer.append(alphabet[(0x3F & single >> 18)]);
	      buffer.append(alphabet[(0x3F & single >> 12)]);
	      buffer.append("==");
	    }
	    return buffer.toString();
	  }

	  private static void decodeTo(String encoded, OutputStream out)
	    throws IOException
	  {
	    int pos = 0;
	    int length = encoded.length();
	    while (true)
	    {
	      // Characters at or below space are skipped before each group, so the space that encode
	      // adds after every 60 characters is ignored.
	      while ((pos < length) && (encoded.charAt(pos) <= ' '))
	        pos++;
	      if (pos == length)
	        return;
	      // Each group needs four characters after the skipped whitespace; a shorter tail makes
	      // charAt throw StringIndexOutOfBoundsException.
	      int triple = (decodeChar(encoded.charAt(pos + 0)) << 18) + (decodeChar(encoded.charAt(pos + 1)) << 12) + (decodeChar(encoded.charAt(pos + 2)) << 6) + decodeChar(encoded.charAt(pos + 3));
	      int byte1 = triple >> 16 & 0xFF;
	      out.write(byte1);
	      // A '=' in the third position means the group holds only one real byte, and in the
	      // fourth position two; decoding stops at the first padded group.
	      if (encoded.charAt(pos + 2) == '=')
	        return;
	      int byte2 = triple >> 8 & 0xFF;
	      out.write(byte2);
	      if (encoded.charAt(pos + 3) == '=')
	        return;
	      int byte3 = triple & 0xFF;
	      out.write(byte3);
	      pos += 4;
	    }
	  }

	  public static byte[] decode(String encoded)
	  {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    try
	    {
	      decodeTo(encoded, out);
	    }
	    catch (IOException e)
	    {
	      throw new RuntimeException();
	    }
	    byte[] bytes = out.toByteArray();
	    try
	    {
	      out.close();
	    }
	    catch (IOException e)
	    {
	      System.err.println("Error while decoding BASE64: " + e.toString());
	    }
	    return bytes;
	  }
}
