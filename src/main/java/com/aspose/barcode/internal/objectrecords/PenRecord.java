/*
 * Handles one pen record laid out as key, stroke width, dash style, an unused int and a colour, 20
 * bytes in all. read and writeTo use the same order, so a record that is read and then written
 * keeps its layout, with the unused slot written as zero. acceptInternal turns the width and dash
 * style into a stroke and adds a pen under the key, which applyTable may remap first.
 */
package com.aspose.barcode.internal.objectrecords;

import com.aspose.barcode.internal.binaryio.BinaryConverter;
import com.aspose.barcode.internal.binrecords.BinaryRecord;
import com.aspose.barcode.internal.bitmap.Pen;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.exceptions.FormatException;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

/**
 * Simple pen class.
 * 
 */
public final class PenRecord extends BinaryRecord {

	/** The key. */
	int key;

	/** The stroke width. */
	int strokeWidth;

	/** The dash style. */
	int dashStyle;

	/** The color. */
	Color color;

	/**
	 * Fields stay at their defaults until read fills them.
	 */
	public PenRecord() {
	}

	/** A pen style carries no colour, so the pen takes black, the default pen colour. */
	public PenRecord(com.aspose.barcode.internal.drawing8.PenStyle pen, int key) {
		this.key = key;
		strokeWidth = pen.getWidth();
		// The dash style comes from the pen style's flags.
		dashStyle = pen.getFlags();
		color = Color.BLACK;
	}

	/**
	 * Update data
	 * 
	 * @param table Headers table.
	 */
	@Override
	public void applyTable(int[] table) {
		// Remapping the key changes which container entry acceptInternal fills.
		key = lookupOrDefault(table, key);
	}

	/**
	 * Read pen data.
	 * 
	 * @param data Stream.
	 * @param index Stream index.
	 * @param rest Size of reading data.
	 * @throws IOException
	 */
	@Override
	public void read(byte[] data, int index, int rest) throws FormatException, IOException {
		// Read core data
		key = BinaryConverter.readInt(data, index);
		index += 4;

		strokeWidth = BinaryConverter.readInt(data, index);
		index += 4;

		dashStyle = BinaryConverter.readInt(data, index);
		index += 4;

		// Skip unused
		index += 4;

		// The colour sits at offset 16, after the skipped slot.
		color = BinaryConverter.readColor(data, index);
		index += 4;
	}

	/**
	 * Record class ident in global table.
	 */
	@Override
	public int getType() {
		// This fixed type id identifies the pen record.
		return 38;
	}

	/**
	 * @return Field size except header.
	 */
	@Override
	public int getFlags() {
		// Five 4-byte values: key, width, dash style, the unused slot and the colour.
		return 20;
	}

	/**
	 * Write main pen data to stream.
	 * 
	 * @param data Stream.
	 * @param index Stream index.
	 * @return Stream index after writing.
	 */
	@Override
	public int writeTo(byte[] data, int index) {
		BinaryConverter.writeInt(data, index, key);
		index += 4;
		BinaryConverter.writeInt(data, index, strokeWidth);
		index += 4;
		BinaryConverter.writeInt(data, index, dashStyle);
		index += 4;

		// Unused
		BinaryConverter.writeInt(data, index, 0);
		index += 4;

		BinaryConverter.writeColor(data, index, color);
		index += 4;

		return index;
	}

	/**
	 * Creates a pen from the record and adds it to the container.
	 * 
	 * @param sheet The Graphics2D container.
	 * @param metafile The metafile.
	 * @param part Record slice.
	 */
	@Override
	public void acceptInternal(Container sheet, Metafile metafile, int part) throws FormatException {
		// The pen pairs the stroke with the colour and is stored under the key.
		Stroke stroke = Pen.createStroke(strokeWidth, dashStyle);
		Pen pen = new Pen(stroke, color);
		sheet.add(key, pen);
	}
}
