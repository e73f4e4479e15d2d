package com.aspose.barcode.generation;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

/** The class for creating extended codetext message for DotCode barcodes. */
public class DotCodeExtCodetextBuilder extends ExtCodetextBuilder
{
	/** 
	 Return the part of the encoding process which affects the extended codetext data encoding for FNC1 (partial) item.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @param needForceFirstSeparator Separate data item from previous items by 003 byte.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatFnc1Item(ExtCodetextBuilder.Segment segment, boolean needForceFirstSeparator)
	{
		String separator = "";
		if (needForceFirstSeparator)
		{
			// Each FNC formatter puts "\000003" in front when the item follows an ECI item, ending
			// the ECI data first.
			separator = StringUtil.concat(separator, "\\000003");
		}
		return StringUtil.concat(separator, "<FNC1>");
	}

	/** 
	 Return the part of the encoding process which affects the extended codetext data encoding for FNC3 reader initialization item.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @param needForceFirstSeparator Separate data item from previous items by 003 byte.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatFnc3ReaderItem(ExtCodetextBuilder.Segment segment, boolean needForceFirstSeparator)
	{
		String separator = "";
		if (needForceFirstSeparator)
		{
			separator = StringUtil.concat(separator, "\\000003");
		}
		return StringUtil.concat(separator,"<FNC3>");
	}

	/** 
	 Return the part of the encoding process which affects the extended codetext data encoding for FNC3 symbol separator item.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @param needForceFirstSeparator Separate data item from previous items by 003 byte.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatFnc3SeparatorItem(ExtCodetextBuilder.Segment segment, boolean needForceFirstSeparator)
	{
		String separator = "";
		if (needForceFirstSeparator)
		{
			separator = StringUtil.concat(separator, "\\000003");
		}
		return StringUtil.concat(separator, "<FNC3>");
	}

	/** 
	 Return the part of the encoding process which affects the extended codetext data encoding for structured append message.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @param needForceFirstSeparator Separate data item from previous items by 003 byte.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatStructuredAppendItem(ExtCodetextBuilder.Segment segment, boolean needForceFirstSeparator)
	{
		StructuredAppendSegment structuredAppendSegment = BitUtil.cast(segment, StructuredAppendSegment.class);
		String separator = "";
		if (needForceFirstSeparator)
		{
			separator = StringUtil.concat(separator, "\\000003");
		}
		// values 0-9 become '0'-'9', values from 10 become 'A' onwards
		char barcodeId;
		char barcodesCount;
		if (structuredAppendSegment.getBarcodeId() < 10)
		{
			barcodeId = (char) (structuredAppendSegment.getBarcodeId() + 48);
		}
		else
		{
			barcodeId = (char) (structuredAppendSegment.getBarcodeId() - 10 + 65);
		}
		if (structuredAppendSegment.getBarcodesCount() < 10)
		{
			barcodesCount = (char) (structuredAppendSegment.getBarcodesCount() + 48);
		}
		else
		{
			barcodesCount = (char) (structuredAppendSegment.getBarcodesCount() - 10 + 65);
		}
		// Output is the ID character, the count character, then "<FNC2>"; barcode 2 of 12 gives
		// "2C<FNC2>".
		return StringUtil.concat(StringUtil.concat(StringUtil.concat(separator, BitUtil.charToString(barcodeId)), BitUtil.charToString(barcodesCount)), "<FNC2>");
	}

	/** 
	 Return the part of the encoding process which affects the extended codetext data encoding for ECI item.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatEciItem(ExtCodetextBuilder.Segment segment)
	{
		ExtCodetextBuilder.EciSegment eciSegment = BitUtil.cast(segment, ExtCodetextBuilder.EciSegment.class);
		return StringUtil.concat(StringUtil.concatAll(new String[] { "\\", Int32Utils.formatInt(eciSegment.eciEncoding, "D6") }), StringUtil.replace(eciSegment.text, "\\", "\\\\"));
	}

	/** 
	 Return the part of extended codetext message for plain data item.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @param needForceFirstSeparator Separate data item from previous items by 003 byte.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatCodetextItem(ExtCodetextBuilder.Segment segment, boolean needForceFirstSeparator)
	{
		ExtCodetextBuilder.PlainSegment plainSegment = BitUtil.cast(segment, ExtCodetextBuilder.PlainSegment.class);
		String seperator = "";
		if (needForceFirstSeparator)
		{
			seperator = StringUtil.concat(seperator, "\\000003");
		}
		return StringUtil.concat(seperator, StringUtil.replace(plainSegment.text, "\\", "\\\\"));
	}

	/** 
	 Add FNC1 format identifier item into message.
	*/
	public void addFNC1FormatIdentifier()
	{
		segments.add(new DotCodeExtCodetextBuilder.Fnc1Segment());
	}

	/** 
	 Add FNC3 symbol separator item into message.
	*/
	public void addFNC3SymbolSeparator()
	{
		segments.add(new DotCodeExtCodetextBuilder.SymbolSeparatorSegment());
	}

	/** 
	 Add FNC3 reader initialization procedure item into message.
	*/
	public void addFNC3ReaderInitialization()
	{
		// Reader initialization is allowed only as the first item or straight after a symbol
		// separator; otherwise this throws and nothing is added.
		if (segments.size() != 0 && !BitUtil.isInstance(segments.get(segments.size() - 1), DotCodeExtCodetextBuilder.SymbolSeparatorSegment.class))
		{
			throw new BarCodeException("Reader initialization item must be first item in the message or must be after symbol separator item.");
		}
		segments.add(new DotCodeExtCodetextBuilder.ReaderInitSegment());
	}

	/** 
	 Add structured append mode into message.
	 
	 @param barcodeId Corresponding ID for this barcode in Structured append mode.
	 @param barcodesCount Total count barcodes for Structured append mode.
	*/
	public void addStructuredAppendMode(int barcodeId, int barcodesCount)
	{
		segments.add(new DotCodeExtCodetextBuilder.StructuredAppendSegment(barcodeId, barcodesCount));
	}

	/** 
	 Return DotCode barcode whole extended codetext message for using in barcode generation. Also used as extended codetext message returned after recognition of barcode.
	 
	 @return Complete text to encode into barcode.
	*/
	@Override
	public String getExtendedCodetext()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < segments.size(); i++)
		{
			boolean needForceFirstSeparator = isPlainAfterEci(i);
			if (BitUtil.isInstance(segments.get(i), PlainSegment.class))
			{
				sb.append(formatCodetextItem(segments.get(i), needForceFirstSeparator));
			}
			if (BitUtil.isInstance(segments.get(i), EciSegment.class))
			{
				sb.append(formatEciItem(segments.get(i)));
			}
			if (BitUtil.isInstance(segments.get(i), DotCodeExtCodetextBuilder.Fnc1Segment.class))
			{
				sb.append(formatFnc1Item(segments.get(i), needForceFirstSeparator));
			}
			if (BitUtil.isInstance(segments.get(i), DotCodeExtCodetextBuilder.ReaderInitSegment.class))
			{
				sb.append(formatFnc3ReaderItem(segments.get(i), needForceFirstSeparator));
			}
			if (BitUtil.isInstance(segments.get(i), DotCodeExtCodetextBuilder.SymbolSeparatorSegment.class))
			{
				sb.append(formatFnc3SeparatorItem(segments.get(i), needForceFirstSeparator));
			}
			if (BitUtil.isInstance(segments.get(i), StructuredAppendSegment.class))
			{
				// Placement is checked only here, on output, not when the item is added; a
				// structured append item must be last or be followed by a symbol separator.
				if (i != segments.size() - 1 && !BitUtil.isInstance(segments.get(i + 1), DotCodeExtCodetextBuilder.SymbolSeparatorSegment.class))
				{
					throw new BarCodeException("Stuctured append mode item must be before FNC3 Symbol separator or in the end of message.");
				}
				sb.append(formatStructuredAppendItem(segments.get(i), needForceFirstSeparator));
			}
		}
		return sb.toString();
	}


	static class StructuredAppendSegment extends Segment
	{
		private int barcodeId = 0;
		private int barcodesCount = 0;

		public int getBarcodeId()
		{
			return barcodeId;
		}
		public void setBarcodeId(int barcodeId)
		{
			// The range 1 to 35 keeps the encoded character within '1'-'9' and 'A'-'Z'.
			if (barcodeId >= 1 && barcodeId <= 35)
			{
				this.barcodeId = barcodeId;
			}
			else
			{
				throw new BarCodeException("ID must be value from 1 to 35.");
			}
		}

		public int getBarcodesCount()
		{
			return barcodesCount;
		}
		public void setBarcodesCount(int barcodesCount)
		{
			if (barcodesCount >= 1 && barcodesCount <= 35)
			{
				this.barcodesCount = barcodesCount;
			}
			else
			{
				throw new BarCodeException("Count must be value from 1 to 35.");
			}
		}

		public StructuredAppendSegment(int barcodeId, int barcodesCount)
		{
			// Both values go through the setters, so an out-of-range ID or count throws while the
			// segment is built.
			setBarcodeId(barcodeId);
			setBarcodesCount(barcodesCount);
		}
	}

	/**
	 * Marker types with no data; getExtendedCodetext chooses the output text by class alone.
	 */
	static class SymbolSeparatorSegment extends Segment
	{

	}

	static class ReaderInitSegment extends Segment
	{

	}

	static class Fnc1Segment extends Segment
	{

	}

}
