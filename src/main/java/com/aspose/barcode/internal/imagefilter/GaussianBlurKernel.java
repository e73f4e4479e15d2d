/*
 * Blurs a bitmap with a separable integer kernel whose weights rise quadratically toward the
 * centre. buildKernel fills three fields: the tap weights, their sum, and a table of each weight
 * times every byte value 0..255. The constructors and setRadius call it, and blur only reads those
 * fields. blur unpacks the source into per-channel arrays and runs a horizontal pass into a second
 * set of arrays. A vertical pass then reads either the source or the horizontal result, clamping
 * samples at the edges, and writes four bytes per pixel to a new bitmap.
 */
package com.aspose.barcode.internal.imagefilter;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.drawing3.BitmapImage;
import com.aspose.barcode.internal.drawing3.ImageCodec;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Approximates Gaussian-Blur Weights.
 */
public class GaussianBlurKernel {
	/**
	 * blur compares direction only with HORIZONTAL_ONLY and VERTICAL_ONLY, so BOTH or any other
	 * value runs both passes.
	 */
	public static final class BlurDirection extends EnumBase
	{
		public static final int BOTH = 0;
		public static final int HORIZONTAL_ONLY = 1;
		public static final int VERTICAL_ONLY = 2;
		
		static {
			EnumBase.register(new EnumBase.EnumRegistration (BlurDirection.class, Integer.class) {{
				add("Both", 0L);
				add("HorizontalOnly", 1L);
				add("VerticalOnly", 2L);
			}}); 
		}
		
		private BlurDirection(){}
	}
	// radius is used to calculate size
	private float radius;
	/**
	 * Tap weights indexed 0..2*radius, with the centre tap at index radius.
	 */
	private int[] sizes;
	/**
	 * lookup[k][v] holds sizes[k]*v for every byte value v, so the blur loops add table entries
	 * instead of multiplying.
	 */
	private int[][] lookup;
	
	// this is accumalation of the weights in sizes
	private int weightSum;
	
	// determines the direction up-down or left-right
	private int direction;
	
	/**
	 * radius is the number of taps on each side of the centre tap.
	 */
	public GaussianBlurKernel(float radius, int direction)
	{
		this.radius = radius;
		this.direction = direction;
		buildKernel();
	}

	public GaussianBlurKernel(int radius) {
		this(radius, BlurDirection.BOTH);
	}

	/**
	 * Radius 1 gives the weights 1,4,1, which sum to 6.
	 */
	public GaussianBlurKernel() {
		this(1, BlurDirection.BOTH);
	}

	/**
	 * Worked for radius 2: size is 5; i=1 gives before 1, after 3, weight 4; i=2 gives before 0,
	 * after 4, weight 1; the centre gets 9, so sizes is 1,4,9,4,1 and weightSum is 19.
	 */
	private void buildKernel()
	{
		int size = BitUtil.castToInt(radius * 2 + 1, 13);

		sizes = new int[size];
		lookup = new int[size][256];
		weightSum = 0;

		for (int i = 1; i <= radius; i++)
		{
			int before = BitUtil.castToInt(radius - i, 13);
			int after = BitUtil.castToInt(radius + i, 13);

			// The weight depends on the distance from the outer end, so the two taps of each
			// mirrored pair get the same value.
			int weight = (before + 1) * (before + 1);

			sizes[before] = weight;
			sizes[after] = weight;

			weightSum += sizes[after] + sizes[before];

			for (int j = 0; j < 256; j++)
			{
				int temp = sizes[after]*j;

				lookup[before][j] = temp;
				lookup[after][j] = temp;
			}
		}

		// The centre tap is set after the loop because the loop covers only offsets 1..radius.
		sizes[BitUtil.castToInt(radius, 13)] = BitUtil.castToInt((radius + 1)*(radius + 1), 13);

		weightSum += sizes[BitUtil.castToInt(radius, 13)];

		for (int j = 0; j < 256; j++)
		{
			lookup[BitUtil.castToInt(radius, 13)][j] = sizes[BitUtil.castToInt(radius, 13)]*j;
		}
	}

	public final int getDirection() {
		return direction;
	}

	public final void setDirection(int value) {
		direction = value;
	}

	/**
	 * Returns the radius, not the full window width of 2*radius+1.
	 */
	public final int getKernelSize() {
		return BitUtil.castToInt(radius, 13);
	}

	/**
	 * Rebuilds at once so sizes, lookup and weightSum stay consistent with the new radius.
	 */
	public final void setRadius(int value) {
		radius = value;
		buildKernel();
	}
	
	/**
	 * Returns a new bitmap of img's size and only reads the source. Both locked bitmaps are closed
	 * in finally blocks, destination first.
	 */
	public final BitmapImage blur(ImageCodec img)
	{// LockBits actual bmp
		LockedBitmap sourcebmp = new LockedBitmap(new BitmapImage(img));

		try
		{
			LockedBitmap destbmp = new LockedBitmap(new BitmapImage(img.getWidth(), img.getHeight()));
			try
			{// LockBits copy


				// make an array of whole bitmap for easy access
				int pixelsLen = sourcebmp.getWidth() * sourcebmp.getHeight();
				// Channel planes indexed by pixel number y*width+x; the hortemp arrays hold the
				// horizontal-pass result.
				int[] tempA = new int[pixelsLen];
				int[] tempR = new int[pixelsLen];
				int[] tempG = new int[pixelsLen];
				int[] tempB = new int[pixelsLen];
				int[] hortempA = new int[pixelsLen];
				int[] hortempR = new int[pixelsLen];
				int[] hortempG = new int[pixelsLen];
				int[] hortempB = new int[pixelsLen];


				int sourcePixelIndex = 0;
				// Reads four consecutive bytes per pixel with no gap between rows; the first byte
				// goes to tempA and the next three to tempR, tempG and tempB.
				for (int i = 0; i < pixelsLen; i++)
				{
					tempA[i] = (sourcebmp.getBytes()[sourcePixelIndex] & 0xFF);
					tempR[i] = (sourcebmp.getBytes()[++sourcePixelIndex] & 0xFF);
					tempG[i] = (sourcebmp.getBytes()[++sourcePixelIndex] & 0xFF);
					tempB[i] = (sourcebmp.getBytes()[++sourcePixelIndex] & 0xFF);
					sourcePixelIndex++;
				}


				// Bytes is the index of the first pixel in the current row; it is the left clamp
				// bound in the horizontal pass and is recomputed per row in the vertical pass.
				int Bytes = 0;
				int counter = 0;
				int sadd=0;
				int radd=0;
				int gadd=0;
				int badd=0;
				int x = 0;
				int newX;
				int newY;
				if (direction != BlurDirection.VERTICAL_ONLY)
				{// Loop through every pixel in the bitmap and add up the weights to make a blurred image

					for (int currentPixel = 0; currentPixel < pixelsLen; currentPixel++)
					{
						sadd = radd = gadd = badd = 0;

						// this is to calculate average of the pixels

						x = currentPixel - BitUtil.castToInt(radius, 13);

						for (int i = 0; i < sizes.length; i++)
						{
							if (x < Bytes)
							{
								newX = Bytes;
							}
							else
							{
								if (x > Bytes + sourcebmp.getWidth() - 1)
								{
									newX = Bytes + sourcebmp.getWidth() - 1;
								}
								else
								{
									newX = x;
								}
							}

							sadd += lookup[i][tempA[newX]];
							radd += lookup[i][tempR[newX]];
							gadd += lookup[i][tempG[newX]];
							badd += lookup[i][tempB[newX]];

							x++;
						}

						// Integer division truncates, so each channel stays within 0..255.
						hortempA[currentPixel] = sadd/weightSum;
						hortempR[currentPixel] = radd/weightSum;
						hortempG[currentPixel] = gadd/weightSum;
						hortempB[currentPixel] = badd/weightSum;

						if (direction == BlurDirection.HORIZONTAL_ONLY)
						{// copy the variables back in byte array
							// Horizontal-only results go straight to the destination because no
							// vertical pass follows.
							destbmp.getBytes()[counter] = (byte)(sadd/weightSum);
							destbmp.getBytes()[++counter] = (byte)(radd/weightSum);
							destbmp.getBytes()[++counter] = (byte)(gadd/weightSum);
							destbmp.getBytes()[++counter] = (byte)(badd/weightSum);
							counter++;
						}

						// Advances the row start after the last pixel of each row, so the next
						// pixel is clamped against its own row.
						if ((currentPixel + 1) % sourcebmp.getWidth() == 0)
						{
							Bytes += sourcebmp.getWidth();
						}
					}
				}
				if (direction == BlurDirection.HORIZONTAL_ONLY)
				{
					return destbmp.flush();
				}

				counter = 0;

				int y=0;// this is to calculate average of the pixels
				// Run two nested for loops to blur consider the pixels in the X and Y direction
				for (int y1 = 0; y1 < sourcebmp.getHeight(); y1++)
				{
					// y is the top row of the vertical window; Bytes = y*width can be negative,
					// but clamping replaces those indices before use.
					y = y1 - BitUtil.castToInt(radius, 13);
					Bytes = y * sourcebmp.getWidth();

					for (int x1 = 0; x1 < sourcebmp.getWidth(); x1++)
					{
						sadd = radd = gadd = badd = 0;
						newY = y;
						newX = Bytes + x1;

						for (int i = 0; i < sizes.length; i++)
						{
							if (direction == BlurDirection.VERTICAL_ONLY)
							{
								// rows outside the image are clamped to the first or last row
								int sampleIndex;
								// Example: height 3, radius 1; for row 0 the first tap has newY -1
								// and reads column x1 of row 0; for row 2 the last tap has newY 3
								// and reads pixelsLen-(width-x1), the same column in the last row.
								if (newY < 0)
								{
									sampleIndex = x1;
								}
								else
								{
									if (newY > sourcebmp.getHeight() - 1)
									{
										sampleIndex = pixelsLen - (sourcebmp.getWidth() - x1);
									}
									else
									{
										sampleIndex = newX;
									}
								}

								sadd += lookup[i][tempA[sampleIndex]];
								radd += lookup[i][tempR[sampleIndex]];
								gadd += lookup[i][tempG[sampleIndex]];
								badd += lookup[i][tempB[sampleIndex]];
							}
							else{
								int sampleIndex;
								if (newY < 0)
								{
									sampleIndex = x1;
								}
								else
								{
									if (newY > sourcebmp.getHeight() - 1)
									{
										sampleIndex = pixelsLen - (sourcebmp.getWidth() - x1);
									}
									else
									{
										sampleIndex = newX;
									}
								}

								// With BOTH, the vertical pass reads the horizontal results, so
								// the blur is separable: horizontal first, then vertical.
								sadd += lookup[i][hortempA[sampleIndex]];
								radd += lookup[i][hortempR[sampleIndex]];
								gadd += lookup[i][hortempG[sampleIndex]];
								badd += lookup[i][hortempB[sampleIndex]];
							}

							newY++;
							newX += sourcebmp.getWidth();
						}

						destbmp.getBytes()[counter] = (byte)(sadd/weightSum);
						destbmp.getBytes()[++counter] = (byte)(radd/weightSum);
						destbmp.getBytes()[++counter] = (byte)(gadd/weightSum);
						// The fourth byte of each output pixel is set to 0xFF (byte -1); badd is
						// summed but not stored in this pass.
						destbmp.getBytes()[++counter] = -1;

						counter++;
					}
				}

				return destbmp.flush();
			}
			finally
			{
				if (destbmp!=null)
				{
					destbmp.close();
				}
			}
		}
		finally
		{
			if (sourcebmp != null)
			{
				sourcebmp.close();
			}
		}
	}
}
