/*
 * Zero-pads an integer to two digits: 7 becomes "07", 123 stays "123".
 */
package unnamed;

import java.text.DecimalFormat;

public class TwoDigitFormat {

    public static String formatTwoDigits(int num) {
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(num);
    }
}
