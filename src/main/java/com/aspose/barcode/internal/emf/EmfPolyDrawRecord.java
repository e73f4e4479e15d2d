/*
 * Reads and writes a record made of a bounds rectangle, a point count, the points, and one command
 * byte per point. The points and commands fill the PathShapeBase fields that later become a path.
 * read and writeTo use the same layout: 16 bytes of bounds, a 4-byte count, 8 bytes per point,
 * then the command bytes.
 */
package com.aspose.barcode.internal.emf;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Point;
import java.io.IOException;

final public class EmfPolyDrawRecord extends PathShapeBase
{
	@Override
	public void read(byte[] data, int offset, int size)
	throws FormatException, IOException
	{
		bounds = BinaryConverter.readRectangle(data, offset);
		offset += 16;
		int count = BinaryConverter.readInt(data, offset);
		offset += 4;

		// Each entry takes 9 bytes, 8 for its point and 1 for its command, so the count is capped
		// by the bytes left divided by 9; for example, 100 bytes left allow at most 11 entries.
		if (count < 0 || count > (data.length - offset) / 9)
		{
			throw new IOException("Can't read PolyDraw");
		}

		commands = new byte[count];
		points = new Point[count];
		for (int i = 0; i < count; i++, offset += 8)
		{
			points[i] = BinaryConverter.readPoint(data, offset);
		}

		// One command byte per point follows the point list
		for (int i = 0; i < count; i++, offset++)
		{
			commands[i] = data[offset];
		}
	}

	@Override
	public int getType()
	{
		return 0x00000038;
	}

	@Override
	public int getFlags()
	{
		// The size is 20 header bytes (16 for bounds and 4 for the count) plus 9 per point; for
		// example, 3 points give 47, and null points count as none.
		return 20 + (9 * (points != null ? points.length : 0));
	}

    @Override
    public int writeTo(byte[] data, int offset)
    {
		BinaryConverter.writeRectangle(data, offset, bounds);
		offset += 16;
		// The command loop uses the same indexes as the point loop, so commands must hold at least
		// as many entries as points.
		int length = points != null ? points.length : 0;
		BinaryConverter.writeInt(data, offset, length);
		offset += 4;

		for (int i = 0; i < length; i++, offset += 8)
		{
			BinaryConverter.writePoint(data, offset, points[i]);
		}

		for (int i = 0; i < length; i++, offset++)
		{
			data[offset] = commands[i];
		}

		// Returns the offset just past the last command byte, where the next record can be
		// written.
		return offset;
    }
}
