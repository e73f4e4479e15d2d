/*
 * Converts single pixels at any bit position to and from a packed ARGB int. In both read and
 * write, channels lie back to back in the order of the depths array, most significant bit first,
 * and are scaled to or from 8 bits.
 */
package com.aspose.barcode.internal.pixelconvert4;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;

/**
 * Reads and writes single pixels as ARGB by colour type (0 gray, 1 BGR, 2 RGB, 3 YCbCr, 4 CMYK,
 * 5 YCCK) and channel depths. CMYK and YCCK are read with inverted bytes (255 is no ink), as the
 * other CMYK readers here do, and written as ink amounts, as the other CMYK writers do.
 */
public final class ArgbPixelCodec
{
	private ArgbPixelCodec()
	{
	}

	/**
	 * Reads the pixel at bit as ARGB; indexed (type 1, up to 8 bits) pixels go through palette.
	 */
	public static int read(byte[] data, int bit, int type, int bitsPerPixel, int[] bits, int[] palette)
	{
		if (type == 1 && bitsPerPixel <= 8)
		{
			return palette[readBits(data, bit, bitsPerPixel)];
		}
		// 16-bit type 1 is packed little-endian with 5-bit red and blue and 5 or 6 green bits;
		// e.g. 0xF800 with 6 green bits is red 31, scaled to 255.
		if (type == 1 && bitsPerPixel == 16)
		{
			int i = bit / 8;
			int v = data[i] & 0xFF | (data[i + 1] & 0xFF) << 8;
			int greenBits = bits[1] == 6 ? 6 : 5;
			return argb(255, scale(v >> (5 + greenBits) & 0x1F, 5), scale(v >> 5 & ((1 << greenBits) - 1), greenBits), scale(v & 0x1F, 5));
		}
		int[] c = new int[bits.length];
		for (int k = 0; k < bits.length; bit += bits[k], k++)
		{
			c[k] = scale(readBits(data, bit, bits[k]), bits[k]);
		}
		switch (type)
		{
			case 0:
				return argb(c.length > 1 ? c[1] : 255, c[0], c[0], c[0]);
			case 1:
				return argb(c.length > 3 ? c[3] : 255, c[2], c[1], c[0]);
			case 2:
				return argb(c.length > 3 ? c[3] : 255, c[0], c[1], c[2]);
			case 3:
				return yccToArgb(c[0], c[1], c[2], 255);
			case 4:
				// With inverted bytes, ink-free channels read as 255: c = 255, 0, 255, 255 gives r
				// 255, g 0, b 255.
				return argb(c.length > 4 ? c[4] : 255, c[0] * c[3] / 255, c[1] * c[3] / 255, c[2] * c[3] / 255);
			case 5:
				// The K channel scales the YCbCr result through yccToArgb's scale argument.
				return yccToArgb(c[0], c[1], c[2], c[3]);
			default:
				throw new NotImplementedException("Unsupported source colour type.");
		}
	}

	/**
	 * Writes argb at bit; an indexed target (type 1, up to 8 bits) gets the given palette index.
	 */
	public static void write(byte[] out, int bit, int type, int bitsPerPixel, int[] bits, int argb, int index)
	{
		// The unsigned shift keeps alpha in 0..255.
		int a = argb >>> 24, r = argb >> 16 & 0xFF, g = argb >> 8 & 0xFF, b = argb & 0xFF;
		if (type == 1 && bitsPerPixel <= 8)
		{
			writeBits(out, bit, bitsPerPixel, index);
			return;
		}
		if (type == 1 && bitsPerPixel == 16)
		{
			int greenBits = bits[1] == 6 ? 6 : 5;
			int v = (r >> 3) << (5 + greenBits) | (g >> (8 - greenBits)) << 5 | b >> 3;
			out[bit / 8] = (byte) v;
			out[bit / 8 + 1] = (byte) (v >> 8);
			return;
		}
		int[] c;
		switch (type)
		{
			case 0:
				int gray = (int) (0.2126 * r + 0.7152 * g + 0.0722 * b + 0.5);
				c = new int[]{gray, a};
				break;
			case 1:
				c = new int[]{b, g, r, a};
				break;
			case 2:
				c = new int[]{r, g, b, a};
				break;
			case 3:
				c = new int[]{clamp(0.299 * r + 0.587 * g + 0.114 * b), clamp(128 - 0.168736 * r - 0.331264 * g + 0.5 * b), clamp(128 + 0.5 * r - 0.418688 * g - 0.081312 * b)};
				break;
			case 4:
				// The k == 255 case, black, avoids dividing by zero; e.g. pure red gives k 0, cyan
				// 0, magenta 255, yellow 255.
				int k = 255 - Math.max(r, Math.max(g, b));
				c = k == 255 ? new int[]{0, 0, 0, 255, a}
						: new int[]{(255 - r - k) * 255 / (255 - k), (255 - g - k) * 255 / (255 - k), (255 - b - k) * 255 / (255 - k), k, a};
				break;
			default:
				throw new NotImplementedException("Unsupported target colour type.");
		}
		// Only bits.length channels are written, so a trailing alpha entry in c is dropped when
		// the depths list is shorter.
		for (int i = 0; i < bits.length; bit += bits[i], i++)
		{
			// Narrower channels keep the top bits, e.g. 200 in 5 bits is 25; wider ones shift
			// left.
			writeBits(out, bit, bits[i], bits[i] >= 8 ? c[i] << (bits[i] - 8) : c[i] >> (8 - bits[i]));
		}
	}

	private static int readBits(byte[] data, int bit, int count)
	{
		int value = 0;
		for (int i = 0; i < count; i++, bit++)
		{
			value = value << 1 | (data[bit >> 3] >> (7 - (bit & 7)) & 1);
		}
		return value;
	}

	private static void writeBits(byte[] out, int bit, int count, int value)
	{
		for (int i = count - 1; i >= 0; i--, bit++)
		{
			int mask = 1 << (7 - (bit & 7));
			// Each bit is set or cleared on its own, so neighbouring pixels that share the byte
			// keep their bits.
			out[bit >> 3] = (byte) ((value >> i & 1) != 0 ? out[bit >> 3] | mask : out[bit >> 3] & ~mask);
		}
	}

	private static int scale(int value, int bits)
	{
		// Example: 5-bit 31 becomes 31 * 255 / 31 = 255, and 16-bit values keep their top 8 bits.
		return bits >= 8 ? value >> (bits - 8) : value * 255 / ((1 << bits) - 1);
	}

	private static int clamp(double value)
	{
		return value < 0 ? 0 : (value > 255 ? 255 : (int) (value + 0.5));
	}

	private static int argb(int a, int r, int g, int b)
	{
		return a << 24 | r << 16 | g << 8 | b;
	}

	private static int yccToArgb(int y, int cb, int cr, int scale)
	{
		int r = clamp(y + 1.402 * (cr - 128));
		int g = clamp(y - 0.344136 * (cb - 128) - 0.714136 * (cr - 128));
		int b = clamp(y + 1.772 * (cb - 128));
		return argb(255, r * scale / 255, g * scale / 255, b * scale / 255);
	}
}
