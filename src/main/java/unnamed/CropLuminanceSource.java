package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * Luminance view of a rectangle inside a larger row-major buffer whose first dataWidth*dataHeight
 * bytes are luminance.
 */
public final class CropLuminanceSource extends LuminanceSource
{
	private final byte[] data;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;
	
	public CropLuminanceSource(byte[] yuvData, int dataWidth, int dataHeight, int left, int top, 
			int width, int height)
	{
		super(width, height);
		// Only the far edges are checked, so the rectangle must end inside the data.
		if (left + width > dataWidth || top + height > dataHeight)
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		this.data = yuvData;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getMatrix()
	{
		int i = getWidth();
		int j = getHeight();
		// A full-frame crop returns the backing array itself, not a copy.
		if (i == dataWidth && j == dataHeight)
		{
			return data;
		}
		int i1 = i * j;
		byte[] matrix = new byte[i1];
		int k = top * dataWidth + left;
		int m = 0;
		// Rows are contiguous when the crop spans the full width, so one copy suffices; top 2 with
		// dataWidth 640 starts at offset 1280.
		if (i == dataWidth)
		{
			System.arraycopy(data, k, matrix, 0, i1);
			return matrix;
		}
		byte[] source = data;
		while (m < j)
		{
			// Otherwise copy one row at a time, stepping dataWidth through the source.
			System.arraycopy(source, k, matrix, m * i, i);
			k += dataWidth;
			m++;
		}
		return matrix;
	}

	@Override
	public byte[] getRow(int y, byte[] row)
	{
		if (y < 0 || y >= getHeight())
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		int i = getWidth();
		if (row == null || row.length < i)
			row = new byte[i];
		int j = (top + y) * dataWidth + left;
		System.arraycopy(data, j, row, 0, i);
		return row;
	}

	@Override
	public boolean isCropSupported()
	{
		return true;
	}
	
	public Bitmap renderCroppedBitmap()
	{
		int i = getWidth();
		int k = getHeight();
		int[] pixels = new int[i * k];
		byte[] yuv = data;
		int l = top * dataWidth + left;
		for (int i1 = 0; i1 < k; i1++)
		{
			int j1 = i1 * i;
			for (int i2 = 0; i2 < i; i2++)
				pixels[(j1 + i2)] = (0xFF000000 | (yuv[(l + i2)] & 0xFF) * 65793);
			l += dataWidth;
		}
		Bitmap bitmap = Bitmap.createBitmap(i, k, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, i, 0, 0, i, k);
		return bitmap;
	}
}
