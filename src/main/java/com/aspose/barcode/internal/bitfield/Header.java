/*
 * Holds the row, column and line counts, a point array, a short code array, a checksum, a
 * TransformMatrix and a label next to the inherited word. In that word, bit 15 is a flag and the
 * low byte is a raw byte value. The arrays and the matrix are stored and returned as given, so the
 * caller and this header share them.
 */
package com.aspose.barcode.internal.bitfield;

import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.TransformMatrix;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PointD;

public class Header extends AbstractRecord
{
	private int rowCount;
	private int columnCount;
	private int lineCount;
	private PointD[] tables;
	private short[] codes;
	private int checksum;
	private TransformMatrix palette;
	private String label;

	public Header(BitWord bits)
	{
		super(bits);
	}

	public final byte getRawByte()
	{
		return this.readByte();
	}

	public final void setRawByte(byte value)
	{
		this.writeByte(value);
	}

	public final int getRowCount()
	{
		return rowCount;
	}

	public final void setRowCount(int value)
	{
		rowCount = value;
	}

	public final int getColumnCount()
	{
		return columnCount;
	}

	public final void setColumnCount(int value)
	{
		columnCount = value;
	}

	public final int getLineCount()
	{
		return lineCount;
	}

	public final void setLineCount(int value)
	{
		lineCount = value;
	}

	public final PointD[] getTables()
	{
		return tables;
	}

	public final void setTables(PointD[] value)
	{
		// The array reference is stored as given, so changes the caller makes later show through
		// getTables.
		tables = value;
	}

	public final short[] getCodes()
	{
		return codes;
	}

	public final void setCodes(short[] value)
	{
		codes = value;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setLabel(String value)
	{
		label = value;
	}

	public final boolean isFlagged()
	{
		return this.readBit(15);
	}

	public final void setFlagged(boolean value)
	{
		// Only bit 15 changes, so the raw byte in the low 8 bits is kept.
		this.writeBit(15, value);
	}

	public final int getChecksum()
	{
		return checksum;
	}

	public final void setChecksum(int value)
	{
		checksum = value;
	}

	public final TransformMatrix getPalette()
	{
		return palette;
	}

	public final void setPalette(TransformMatrix value)
	{
		palette = value;
	}
}
