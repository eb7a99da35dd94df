/*
 * Converts an Android Bitmap into one luminance byte per pixel for ZXing. The bytes are computed
 * once in the constructor and then served whole or row by row.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource
{
	private final byte[] data;

	public BitmapLuminanceSource(Bitmap bitmap)
	{
		super(bitmap.getWidth(), bitmap.getHeight());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		this.data = new byte[width * height];
		for (int y = 0; y < height; y++)
		{
			int rowOffset = y * width;
			for (int x = 0; x < width; x++)
			{
				int pixel = pixels[(rowOffset + x)];
				int r = pixel >> 16 & 0xFF;
				int g = pixel >> 8 & 0xFF;
				int b = pixel & 0xFF;
				// Grey pixels keep their channel value. Other pixels use (r + 2g + b) >> 2, so
				// r=200, g=100, b=40 gives 440 >> 2 = 110.
				if (r == g && g == b)
					this.data[(rowOffset + x)] = (byte) r;
				else
					this.data[(rowOffset + x)] = (byte) (b + (r + g + g) >> 2);
			}
		}
	}

	@Override
	public byte[] getMatrix()
	{
		return this.data;
	}

	@Override
	public byte[] getRow(int y, byte[] row)
	{
		if (y < 0 || y >= getHeight())
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		int width = getWidth();
		if (row == null || row.length < width)
			row = new byte[width];
		// Rows are stored back to back, so row y starts at index y * width.
		System.arraycopy(this.data, y * width, row, 0, width);
		return row;
	}
}
