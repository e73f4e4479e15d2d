/*
 * Builds a font-style header from a TextSetting. The constructor converts the pixel size to unit 2
 * and negates it, and decodes style bits into bold, italic, underline and resolution. It then
 * picks a quality code and encodes the font name into a fixed 64-byte field. The size is 28 plus
 * the face-name bytes.
 */
package com.aspose.barcode.internal.emf3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.layout.LayoutConversions;
import com.aspose.barcode.internal.ms.System.Text.Encoding;

public class InfoHeaderRecord extends BaseRecord 
{
	public int compression;
	public int width = 0;
	public int height = 0;
	public int xPelsPerMeter = 0;
	public int resolution = 400;
	public byte bold = 0;
	public byte italic = 0;
	public byte underline = 0;
	public byte charSet = 1;
	public byte pitch = 7;
	public byte strikeOut = 0;
	public byte quality = 4;
	/**
	 * Packs 3 into the high four bits and 2 into the low four, giving 0x32.
	 */
	public NibbleRecord packedPair = new NibbleRecord((byte)3, (byte) 2);
	public byte[] faceName = new byte[0];

	private static final int HEADER_SIZE = 28;

	@Override
	public int byteSize()
	{
		return HEADER_SIZE + this.faceName.length;
	}
	
	public InfoHeaderRecord()
	{
	}

	public InfoHeaderRecord(com.aspose.barcode.internal.layout.TextSetting spec)
	{
		this.compression = computeScale(spec.pixelSize, spec.unit, spec.resolution);
		this.parseFlags(spec.style);
		this.quality = qualityCode(spec.flag);
		this.faceName = encodeText(spec.fontName, 32);
	}

	private byte qualityCode(com.aspose.barcode.internal.drawing5.Flag advanced)
	{
		// Returns 4 when the flag is enabled and 3 otherwise; the field's default is also 4.
		return advanced.getEnabled() ? (byte)4 : (byte)3;
	}

	private void parseFlags(int flags)
	{
		// Bit 1 picks 700 over 400 for resolution, and bits 2, 4 and 8 set bold, italic and
		// underline. For example, flags 5 gives resolution 700 and italic 1, with bold and
		// underline at 0.
		this.bold = 0 != (flags & 2) ? (byte)1 : (byte)0;
		this.italic = 0 != (flags & 4) ? (byte)1 : (byte)0;
		this.underline = 0 != (flags & 8) ? (byte)1 : (byte)0;
		this.resolution = 0 != (flags & 1) ? 700 : 400;
	}

	private int computeScale(int size, int family, int index)
	{
		// unit 2 is taken as is; other units are converted to it first
		switch (family)
		{
			case 2:
				// Size 12 in unit 2 returns -12. Any other unit is converted, rounded and then
				// negated.
				return -size;
		}

		return -(int)MathUtil.round(LayoutConversions.convertUnit(size, index, family, 2));
	}

	protected byte[] encodeText(String text, int expectedLength)
	{
		// The result is zero-filled and twice expectedLength long. The Unicode bytes of text are
		// copied in and cut off at that length, so a long name is truncated and a short one is
		// padded with zeros.
		byte[] dataA = new byte[expectedLength*2];

		byte[] dataB = Encoding.getUnicode().getBytes(text);
		System.arraycopy(dataB, 0, dataA, 0, MathUtil.min(dataA.length, dataB.length));
		return dataA;
	}
}
