/*
 * Exposes a rectangle of a larger luminance buffer to ZXing without copying the buffer up front.
 * Rows and the matrix are read out of the shared array at offset (top + y) * dataWidth + left, and
 * the same rectangle can be rendered as a grey Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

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
		int width = getWidth();
		int height = getHeight();
		// When the crop covers the whole frame, the caller gets the backing array itself, so
		// writes to it change this source's data.
		if (width == dataWidth && height == dataHeight)
		{
			return data;
		}
		int area = width * height;
		byte[] matrix = new byte[area];
		int inputOffset = top * dataWidth + left;
		int y = 0;
		// A full-width crop is one contiguous block and needs a single copy. Otherwise each row is
		// copied separately and the input offset advances by dataWidth.
		if (width == dataWidth)
		{
			System.arraycopy(data, inputOffset, matrix, 0, area);
			return matrix;
		}
		byte[] source = data;
		while (y < height)
		{
			System.arraycopy(source, inputOffset, matrix, y * width, width);
			inputOffset += dataWidth;
			y++;
		}
		return matrix;
	}

	@Override
	public byte[] getRow(int y, byte[] row)
	{
		if (y < 0 || y >= getHeight())
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		int width = getWidth();
		if (row == null || row.length < width)
			row = new byte[width];
		int offset = (top + y) * dataWidth + left;
		System.arraycopy(data, offset, row, 0, width);
		return row;
	}

	@Override
	public boolean isCropSupported()
	{
		return true;
	}
	
	public Bitmap renderCroppedBitmap()
	{
		int width = getWidth();
		int height = getHeight();
		int[] pixels = new int[width * height];
		byte[] yuv = data;
		int inputOffset = top * dataWidth + left;
		for (int y = 0; y < height; y++)
		{
			int outputOffset = y * width;
			for (int x = 0; x < width; x++)
				pixels[(outputOffset + x)] = (0xFF000000 | (yuv[(inputOffset + x)] & 0xFF) * 65793);
			inputOffset += dataWidth;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
