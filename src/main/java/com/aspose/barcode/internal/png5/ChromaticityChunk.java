/*
 * Holds four points, the white point and the red, green and blue primaries, and encodes them after
 * the chromaticity type code as eight 4-byte unsigned values. Each point contributes X then Y, in
 * the order white, red, green, blue. The getters return the stored Point2 instances themselves, so
 * a caller that changes one alters what the next encodeData writes. Each copy...To method passes
 * the stored point to the argument's copyTo.
 */
package com.aspose.barcode.internal.png5;

import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.ByteConverter;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Point2;

public class ChromaticityChunk extends PngChunk
{
	private Point2 bluePrimary = new Point2();
	private Point2 greenPrimary = new Point2();
	private Point2 redPrimary = new Point2();
	private Point2 whitePoint = new Point2();

	public Point2 getBluePrimary()
	{
		return bluePrimary;
	}
	public void copyBluePrimaryTo(Point2 value)
	{
		value.copyTo(bluePrimary);
	}

	public Point2 getGreenPrimary()
	{
		return greenPrimary;
	}
	public void copyGreenPrimaryTo(Point2 value)
	{
		value.copyTo(greenPrimary);
	}

	public Point2 getRedPrimary()
	{
		return redPrimary;
	}
	public void copyRedPrimaryTo(Point2 value)
	{
		value.copyTo(redPrimary);
	}

	public Point2 getWhitePoint()
	{
		return whitePoint;
	}
	public void copyWhitePointTo(Point2 value)
	{
		value.copyTo(whitePoint);
	}

	@Override
	protected byte[] encodeData()
	{
		// Four type bytes plus eight 4-byte coordinates gives 4 + 32 = 36 bytes.
		int chunkSize = 4 + (8 * 4);
		byte[] data = new byte[chunkSize];
		ByteConverter.writeUnsignedInt(ChunkType.CHROMATICITY, data, 0);

		// Each coordinate goes through BitUtil.toUInt32 before writing, and the offsets step by 4
		// from 4 to 32, white point first.
		ByteConverter.writeUnsignedInt(
			BitUtil.toUInt32(Integer.valueOf(whitePoint.getX()), 9),
			data,
			4);

		ByteConverter.writeUnsignedInt(
			BitUtil.toUInt32(Integer.valueOf(whitePoint.getY()), 9),
			data,
			8);

		ByteConverter.writeUnsignedInt(
			BitUtil.toUInt32(Integer.valueOf(redPrimary.getX()), 9),
			data,
			12);

		ByteConverter.writeUnsignedInt(
			BitUtil.toUInt32(Integer.valueOf(redPrimary.getY()), 9),
			data,
			16);

		ByteConverter.writeUnsignedInt(
			BitUtil.toUInt32(Integer.valueOf(greenPrimary.getX()), 9),
			data,
			20);

		ByteConverter.writeUnsignedInt(
			BitUtil.toUInt32(Integer.valueOf(greenPrimary.getY()), 9),
			data,
			24);

		ByteConverter.writeUnsignedInt(
			BitUtil.toUInt32(Integer.valueOf(bluePrimary.getX()), 9),
			data,
			28);

		ByteConverter.writeUnsignedInt(
			BitUtil.toUInt32(Integer.valueOf(bluePrimary.getY()), 9),
			data,
			32);

		return data;
	}
}
