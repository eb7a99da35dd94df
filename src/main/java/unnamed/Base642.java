package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base642
{
	  private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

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
	      // Any other character, including whitespace inside a group, throws.
	      throw new RuntimeException("unexpected code: " + c);
	    case '+':
	      return 62;
	    case '/':
	      return 63;
	    // '=' counts as 0 so padded groups still form a 24-bit value; decodeTo stops at the
	    // padding.
	    case '=':
	      return 0;
	    }
	  }

	  public static String encode(byte[] bytes)
	  {
	    int i = bytes.length;
	    // Capacity is only an initial estimate; the buffer grows as needed.
	    StringBuffer buffer = new StringBuffer(3 * bytes.length / 2);
	    int j = 0 + i;
	    int k = j - 3;
	    int l = 0;
	    int n = 0;
	    // Each whole 3-byte group becomes 4 characters; "Man" gives "TWFu".
	    while (n <= k)
	    {
	      int i4 = 0xFF & bytes[(n + 0)];
	      int i5 = i4 << 16 | (0xFF & bytes[(n + 1)]) << 8 | 0xFF & bytes[(n + 2)];
	      int i7 = 0x3F & i5 >> 18;
	      buffer.append(alphabet[i7]);
	      int i8 = 0x3F & i5 >> 12;
	      buffer.append(alphabet[i8]);
	      int i9 = 0x3F & i5 >> 6;
	      buffer.append(alphabet[i9]);
	      int i10 = 0x3F & i5;
	      buffer.append(alphabet[i10]);
	      n += 3;
	      // 每输出15组字符插入一个空格
	      if (l++ >= 14)
	      {
	        buffer.append(" ");
	        l = 0;
	      }
	    }
	    // Two leftover bytes give three characters plus "="; one leftover byte gives two plus
	    // "==".
	    if (n == 0 + j - 2)
	    {
	      int i1 = (0xFF & bytes[n]) << 16;
	      int i2 = (0xFF & bytes[(n + 1)]) << 8 | i1;
	      buffer.append(alphabet[(0x3F & i2 >> 18)]);
	      buffer.append(alphabet[(0x3F & i2 >> 12)]);
	      buffer.append(alphabet[(0x3F & i2 >> 6)]);
	      buffer.append("=");
	    }
	    else if (n == 0 + j - 1)
	    {
	      int i3 = (0xFF & bytes[n]) << 16;
	      buffer.append(alphabet[(0x3F & i3 >> 18)]);
	      buffer.append(alphabet[(0x3F & i3 >> 12)]);
	      buffer.append("==");
	    }
	    return buffer.toString();
	  }

	  private static void decodeTo(String s, OutputStream out)
	    throws IOException
	  {
	    int i = 0;
	    int j = s.length();
	    while (true)
	    {
	      // Whitespace and control characters are skipped only between 4-character groups.
	      while ((i < j) && (s.charAt(i) <= ' '))
	        i++;
	      if (i == j)
	        return;
	      // Needs a full group of four; a truncated final group throws
	      // StringIndexOutOfBoundsException.
	      int k = (decodeChar(s.charAt(i + 0)) << 18) + (decodeChar(s.charAt(i + 1)) << 12) + (decodeChar(s.charAt(i + 2)) << 6) + decodeChar(s.charAt(i + 3));
	      int l = k >> 16 & 0xFF;
	      out.write(l);
	      // Padding ends decoding, so anything after the first padded group is ignored.
	      if (s.charAt(i + 2) == '=')
	        return;
	      int i1 = k >> 8 & 0xFF;
	      out.write(i1);
	      if (s.charAt(i + 3) == '=')
	        return;
	      int i2 = k & 0xFF;
	      out.write(i2);
	      i += 4;
	    }
	  }

	  public static byte[] decode(String s)
	  {
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    try
	    {
	      decodeTo(s, out);
	    }
	    catch (IOException e)
	    {
	      // Writing to a ByteArrayOutputStream does not throw, but the checked exception must
	      // still be handled.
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
