/*
 * Builds a text record. It lays out the string with the setting's renderer, starting from a point
 * or a clip box, and takes the aligned reference point as the header. It stores the text's Unicode
 * bytes, padding to a four-byte multiple and per-glyph values from the layout. Each constructor
 * sets the clip and flags first, lays out the glyphs, then calls initText, which derives the size
 * and offset fields from the text and glyphs.
 */
package com.aspose.barcode.internal.emf3;

import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.drawing3.RectF;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.util.BitUtil;

public class StringRecord extends BaseRecord
{
	public IntPointRecord header = new IntPointRecord();
	public long charCount = 0;
	public long dataOffset;
	public long flags = com.aspose.barcode.internal.flags.ElementFlags.BOUNDED;
	public RectRecord clipRect = new RectRecord();
	public long totalLength = 0;
	public byte[] textBytes = new byte[0];
	public int padding = 0;
	public long[] glyphIndexes = new long[0];
	
	private static final int headerSize = 40;

	public StringRecord()
	{
	}

	public StringRecord(String text, com.aspose.barcode.internal.layout.TextSetting spec, IntPoint position, int pad)
	{
		// Zero-size clip placed at the start position.
		this.clipRect = new RectRecord(new Bounds(position.getX(), position.getY(), 0, 0));
		// computeFlags(false, true) yields 0, which replaces the BOUNDED default.
		this.flags = computeFlags(false, true);
		long alignment = 0;
		// The layout area starts at the position and extends Integer.MAX_VALUE in both directions,
		// with alignment fixed at 0.
		RectF[] glyphs = spec.renderer.layout(text, spec.toFontInfo(), RectF.fromBounds(new Bounds(position.getX(), position.getY(), Integer.MAX_VALUE, Integer.MAX_VALUE)).copy(), com.aspose.barcode.internal.layout6.LayoutUtils.decodeAlignment(alignment));
		this.header = new IntPointRecord(com.aspose.barcode.internal.layout6.LayoutUtils.getAlignedPoint(glyphs, alignment).copy());
		initText(text, glyphs, pad);
	}

	private long computeFlags(boolean hasClip, boolean hasPadding)
	{
		long result = 0;
		// Only hasClip true together with hasPadding false yields BOUNDED; every other pair gives
		// 0.
		result |= (!hasPadding && hasClip) ? com.aspose.barcode.internal.flags.ElementFlags.BOUNDED : 0;
		return result;
	}

	public StringRecord(String text, com.aspose.barcode.internal.layout.TextSetting spec, Bounds clip,
	                    long alignment, int pad, boolean hasClip)
	{
		this.clipRect = new RectRecord(clip.copy());
		// With the first argument true, BOUNDED is set exactly when hasClip is false.
		this.flags = computeFlags(true, hasClip);
		RectF[] glyphs = spec.renderer.layout(text, spec.toFontInfo(), RectF.fromBounds(new Bounds(clip.getX(),
				clip.getY(), Integer.MAX_VALUE, Integer.MAX_VALUE)).copy(), com.aspose.barcode.internal.layout6.LayoutUtils.decodeAlignment(alignment));
		this.header = new IntPointRecord(com.aspose.barcode.internal.layout6.LayoutUtils.getAlignedPoint(glyphs, alignment).copy());
		initText(text, glyphs, pad);
	}

	@Override
	public int byteSize()
	{
		// A 40-byte header, then the text bytes, the padding and four bytes per glyph entry.
		return 40 + this.textBytes.length + this.padding + this.glyphIndexes.length * 4;
	}

	private void initText(String text, RectF[] glyphs, int supplement)
	{
		// Counts Java chars (UTF-16 code units), not bytes.
		this.charCount = BitUtil.cast(text.length(), 9);

		// dataOffset is the sum of supplement and the 40-byte headerSize, each passed through
		// BitUtil.cast.
		this.dataOffset = BitUtil.cast(BitUtil.cast(BitUtil.cast(supplement, 9),
				10) + BitUtil.cast(headerSize, 9), 10);

		this.textBytes = Encoding.getUnicode().getBytes(text);
		// Rounds the text up to a four-byte boundary: 6 bytes gives padding 2, and 8 bytes gives
		// 0.
		this.padding = 0 == (textBytes.length % 4) ? 0 : 4 - (textBytes.length % 4);
		this.glyphIndexes = com.aspose.barcode.internal.layout6.LayoutUtils.computeModuleWidths(glyphs);
		// totalLength is dataOffset plus the text byte count plus padding, with each term passed
		// through BitUtil.cast.
		this.totalLength = BitUtil.cast(BitUtil.cast(BitUtil.cast(dataOffset,
				10) + BitUtil.cast(BitUtil.cast(textBytes.length, 9), 10),
				10) + BitUtil.cast(BitUtil.cast(padding, 9), 10), 10);
	}
}
