package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public final class BitmapLuminanceSource extends LuminanceSource
{
	private final byte[] data;

	public BitmapLuminanceSource(Bitmap bitmap)
	{
		// Converts the whole bitmap to one luminance byte per pixel up front; getMatrix returns
		// this array directly.
		super(bitmap.getWidth(), bitmap.getHeight());
		int i = bitmap.getWidth();
		int j = bitmap.getHeight();
		int[] pixels = new int[i * j];
		bitmap.getPixels(pixels, 0, i, 0, 0, i, j);
		this.data = new byte[i * j];
		for (int k = 0; k < j; k++)
		{
			int l = k * i;
			for (int i1 = 0; i1 < i; i1++)
			{
				int i2 = pixels[(l + i1)];
				int i3 = i2 >> 16 & 0xFF;
				int i4 = i2 >> 8 & 0xFF;
				int i5 = i2 & 0xFF;
				// Gray pixels keep their value exactly; others use (R + 2G + B) / 4, so
				// (200,100,0) gives 100.
				if (i3 == i4 && i4 == i5)
					this.data[(l + i1)] = (byte) i3;
				else
					this.data[(l + i1)] = (byte) (i5 + (i3 + i4 + i4) >> 2);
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
		int i = getWidth();
		if (row == null || row.length < i)
			row = new byte[i];
		// Rows start at y*width because the array has no padding.
		System.arraycopy(this.data, y * i, row, 0, i);
		return row;
	}
}
