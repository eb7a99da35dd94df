/*
 * Groups the scanner's default barcode formats by family: eight one-dimensional symbologies, QR
 * Code, and Data Matrix.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;
import java.util.List;

/**
 * The code formats the scanner looks for by default.
 */
final class DecodeFormats {

    /**
     * Arrays.asList gives fixed-size lists: entries can be replaced, but add or remove throws.
     */
    static final List<BarcodeFormat> ONE_D_FORMATS = Arrays.asList(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
            BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
            BarcodeFormat.CODE_128, BarcodeFormat.ITF);
    static final List<BarcodeFormat> QR_FORMATS = Arrays.asList(BarcodeFormat.QR_CODE);
    static final List<BarcodeFormat> DATA_MATRIX_FORMATS = Arrays.asList(BarcodeFormat.DATA_MATRIX);
}
