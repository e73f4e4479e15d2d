package com.aspose.barcode.generation;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.util.BitUtil;

/** The class for build extended codetext for DataMatrix barcodes. */
public class DataMatrixExtCodetextBuilder extends ExtCodetextBuilder
{
	/** 
	 Return the part of the encoding process which affects the extended codetext data encoding for ECI item.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatEciItem(ExtCodetextBuilder.Segment segment)
	{
		// The segment is cast without a type check, so callers must pass an EciSegment; any other
		// segment type fails in BitUtil.cast.
		ExtCodetextBuilder.EciSegment eciSegment = BitUtil.cast(segment, ExtCodetextBuilder.EciSegment.class);
		// Layout is a backslash, the ECI number zero-padded to six digits, then the text with each
		// backslash doubled so a literal one can't be read as the start of an escape; ECI 26 with
		// text "a\b" gives "\000026a\\b".
		return StringUtil.concat(StringUtil.concatAll(new String[] { "\\", Int32Utils.formatInt(eciSegment.eciEncoding, "D6") }), StringUtil.replace(eciSegment.text, "\\", "\\\\"));
	}

	/** 
	 Return the part of the encoding process which affects the extended codetext data encoding for item with encoding mode.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @param needForceFirstSeparator Separate data item from previous items by 003 byte.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatModeItem(ExtCodetextBuilder.Segment segment, boolean needForceFirstSeparator)
	{
		DataMatrixExtCodetextBuilder.ModeCodetextSegment modeSegment = BitUtil.cast(segment, DataMatrixExtCodetextBuilder.ModeCodetextSegment.class);
		String seperator = "";
		if (needForceFirstSeparator)
		{
			// The "\000003" marker comes before the mode prefix, so this item's data doesn't run
			// on under the preceding ECI item.
			seperator = StringUtil.concat(seperator, "\\000003");
		}
		// Output is the optional separator, a backslash plus the mode prefix, then the codetext
		// with backslashes doubled; C40 mode with "AB" gives "\c40:AB".
		return StringUtil.concat(StringUtil.concat(seperator, StringUtil.concatAll(new String[] { "\\", getModePrefix(modeSegment.encodeMode) })), StringUtil.replace(modeSegment.codetext, "\\", "\\\\"));
	}

	/** 
	 Return the part of the encoding process which affects the extended codetext data encoding for item with both ECI and encoding mode.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatEciModeItem(ExtCodetextBuilder.Segment segment)
	{
		DataMatrixExtCodetextBuilder.EciModeSegment eciModeSegment = BitUtil.cast(segment, DataMatrixExtCodetextBuilder.EciModeSegment.class);
		// The ECI number and the mode prefix are both written, ECI first; ECI 3 in TEXT mode with
		// "x" gives "\000003\text:x".
		return StringUtil.concat(StringUtil.concatAll(new String[] { "\\", Int32Utils.formatInt(Integer.valueOf(eciModeSegment.eciEncoding).intValue(), "D6"), "\\", getModePrefix(eciModeSegment.encodeMode) }), StringUtil.replace(eciModeSegment.codetext, "\\", "\\\\"));
	}

	/** 
	 Return the part of extended codetext message for plain data item.
	 
	 @param segment The segment of the extended codetext which is formatted.
	 @param needForceFirstSeparator Separate data item from previous items by 003 byte.
	 @param needModePrefix Prepend the auto encoding mode prefix.
	 @return Segment data formatted as string for use in extended codetext.
	*/
	String formatCodetextItem(ExtCodetextBuilder.Segment segment, boolean needForceFirstSeparator, boolean needModePrefix)
	{
		ExtCodetextBuilder.PlainSegment plainSegment = BitUtil.cast(segment, ExtCodetextBuilder.PlainSegment.class);
		String seperator = "";
		if (needForceFirstSeparator)
		{
			seperator = StringUtil.concat(seperator, "\\000003");
		}
		if (needModePrefix)
		{
			// After an item with an explicit mode, plain data must switch back with an "\auto:"
			// prefix, or it would be encoded in that item's mode.
			seperator = StringUtil.concat(seperator, "\\" + getModePrefix(DataMatrixEncodeMode.AUTO));
		}
		// Unlike the other formatters this uses String.replace; it also doubles each backslash.
		return StringUtil.concat(seperator, plainSegment.text.replace("\\", "\\\\"));
	}

	/** 
	 Add codetext item with specified ECI encoding and encoding mode into message.
	 
	 @param ECIEncoding ECI encoding item value.
	 @param encodeMode Encoding mode.
	 @param codetext  Item data. Consists of bytes with the same encoding scheme.
	*/
	public void addECICodetextWithEncodeMode(int ECIEncoding, DataMatrixEncodeMode encodeMode, String codetext)
	{
		// Empty codetext adds no segment, so nothing can be merged into or split on it; a null
		// codetext passes this check.
		if ("".equals(codetext))
		{
			return;
		}
		if (segments.size() <= 0)
		{
			segments.add(new DataMatrixExtCodetextBuilder.EciModeSegment(ECIEncoding, codetext, encodeMode));
			return;
		}
		ExtCodetextBuilder.Segment lastSegment = segments.get(segments.size() - 1);
		// Only the last segment is checked: data is appended to it when both its ECI and its mode
		// match, and any other segment in between forces a new segment.
		if (BitUtil.isInstance(lastSegment, DataMatrixExtCodetextBuilder.EciModeSegment.class))
		{
			DataMatrixExtCodetextBuilder.EciModeSegment eciSegment = BitUtil.cast(lastSegment, DataMatrixExtCodetextBuilder.EciModeSegment.class);
			if (eciSegment.eciEncoding == ECIEncoding && eciSegment.encodeMode == encodeMode)
			{
				eciSegment.codetext = StringUtil.concat(eciSegment.codetext, codetext);
			}
			else
			{
				segments.add(new DataMatrixExtCodetextBuilder.EciModeSegment(ECIEncoding, codetext, encodeMode));
			}
		}
		else
		{
			segments.add(new DataMatrixExtCodetextBuilder.EciModeSegment(ECIEncoding, codetext, encodeMode));
		}
	}

	/** 
	 Add plain text item with specified encoding mode to message.
	 
	 @param encodeMode Encoding mode.
	 @param codetext Item data.
	*/
	public void addCodetextWithEncodeMode(DataMatrixEncodeMode encodeMode, String codetext)
	{
		if ("".equals(codetext))
		{
			return;
		}
		// EXTENDED_CODETEXT is refused because extended codetext can't hold another extended
		// codetext.
		if (encodeMode == DataMatrixEncodeMode.EXTENDED_CODETEXT)
		{
			throw new BarCodeException("ExtendedCodetext mode cannot be used inside ExtentedCodetext mode.");
		}
		if (segments.size() <= 0)
		{
			segments.add(new DataMatrixExtCodetextBuilder.ModeCodetextSegment (codetext, encodeMode));
			return;
		}
		ExtCodetextBuilder.Segment lastSegment = segments.get(segments.size() - 1);
		// Data is merged into the last segment only when that segment is a ModeCodetextSegment
		// with the same mode; otherwise a new segment keeps the order of the message.
		if (BitUtil.isInstance(lastSegment, DataMatrixExtCodetextBuilder.ModeCodetextSegment.class))
		{
			DataMatrixExtCodetextBuilder.ModeCodetextSegment modeSegment = BitUtil.cast(lastSegment, DataMatrixExtCodetextBuilder.ModeCodetextSegment.class);
			if (modeSegment.encodeMode == encodeMode)
			{
				modeSegment.codetext = StringUtil.concat(modeSegment.codetext, codetext);
			}
			else
			{
				segments.add(new DataMatrixExtCodetextBuilder.ModeCodetextSegment(codetext, encodeMode));
			}
		}
		else
		{
			segments.add(new DataMatrixExtCodetextBuilder.ModeCodetextSegment(codetext, encodeMode));
		}
	}

	/** 
	 Return Data Matrix barcode whole extended codetext message for using in barcode generation. Also used as extended codetext message returned after recognition of barcode.
	 
	 @return Complete text to encode into barcode.
	*/
	@Override
	public String getExtendedCodetext()
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < segments.size(); i++)
		{
			// Both flags are worked out for every segment, but each formatter uses only the ones
			// it takes; the ECI formatters ignore them.
			boolean needForceFirstSeparator = isPlainAfterEci(i);
			boolean needModePrefix = isModeChangeNeeded(i);
			// These checks are separate ifs, not else-ifs, so a segment matching two types would
			// be written twice; each segment class must match only one branch.
			if (BitUtil.isInstance(segments.get(i), PlainSegment.class))
			{
				sb.append(formatCodetextItem(segments.get(i), needForceFirstSeparator, needModePrefix));
			}
			if (BitUtil.isInstance(segments.get(i), DataMatrixExtCodetextBuilder.ModeCodetextSegment.class))
			{
				sb.append(formatModeItem(segments.get(i), needForceFirstSeparator));
			}
			if (BitUtil.isInstance(segments.get(i), EciSegment.class))
			{
				sb.append(formatEciItem(segments.get(i)));
			}
			if (BitUtil.isInstance(segments.get(i), DataMatrixExtCodetextBuilder.EciModeSegment.class))
			{
				sb.append(formatEciModeItem(segments.get(i)));
			}
		}
		return sb.toString();
	}

	/** Whether a plain item must switch back to auto mode after a preceding item with an explicit mode. */
	private boolean isModeChangeNeeded(int i)
	{
		// The first segment never needs a mode change because the message begins in auto mode.
		if (i <= 0)
		{
			return false;
		}
		if (segments.size() <= i)
		{
			return false;
		}
		if (BitUtil.isInstance(segments.get(i), EciSegment.class) || BitUtil.isInstance(segments.get(i), DataMatrixExtCodetextBuilder.EciModeSegment.class) || BitUtil.isInstance(segments.get(i), DataMatrixExtCodetextBuilder.ModeCodetextSegment.class))
		{
			return false;
		}
		// After plain or ECI-only segments the mode is already auto, so no prefix is needed.
		if (BitUtil.isInstance(segments.get(i - 1), EciSegment.class) || BitUtil.isInstance(segments.get(i - 1), PlainSegment.class))
		{
			return false;
		}
		if (BitUtil.isInstance(segments.get(i - 1), DataMatrixExtCodetextBuilder.ModeCodetextSegment.class))
		{
			// A preceding item in AUTO mode needs no switch back.
			return BitUtil.cast(segments.get(i - 1), DataMatrixExtCodetextBuilder.ModeCodetextSegment.class).encodeMode != DataMatrixEncodeMode.AUTO;
		}
		if (BitUtil.isInstance(segments.get(i - 1), DataMatrixExtCodetextBuilder.EciModeSegment.class))
		{
			return BitUtil.cast(segments.get(i - 1), DataMatrixExtCodetextBuilder.EciModeSegment.class).encodeMode != DataMatrixEncodeMode.AUTO;
		}
		// Any other segment type before plain data is treated as needing the auto prefix.
		return true;
	}

	/**
	 * Every mode not listed here, AUTO among them, gets the "auto:" prefix.
	 */
	private String getModePrefix(DataMatrixEncodeMode encodeMode)
	{
		switch (encodeMode)
		{
			case ASCII:
				return "ascii:";
			case C40:
				return "c40:";
			case TEXT:
				return "text:";
			case ANSIX12:
				return "ansix12:";
			case EDIFACT:
				return "edifact:";
			case BASE_256:
				return "base256:";
		}
		return "auto:";
	}

	/**
	 * Holds an ECI number, a mode and codetext together; addECICodetextWithEncodeMode appends to
	 * codetext when a new item has the same ECI and mode.
	 */
	static class EciModeSegment extends Segment
	{
		public int eciEncoding = 0;
		public String codetext;
		public DataMatrixEncodeMode encodeMode;

		public EciModeSegment(int eciEncoding, String codetext, DataMatrixEncodeMode encodeMode)
		{
			this.eciEncoding = eciEncoding;
			this.codetext = codetext;
			this.encodeMode = encodeMode;
		}
	}

	/**
	 * Codetext with an explicit mode and no ECI; addCodetextWithEncodeMode appends to codetext
	 * when a new item has the same mode.
	 */
	static class ModeCodetextSegment extends Segment
	{
		public String codetext;
		public DataMatrixEncodeMode encodeMode;

		public ModeCodetextSegment(String codetext, DataMatrixEncodeMode encodeMode)
		{
			this.codetext = codetext;
			this.encodeMode = encodeMode;
		}
	}

}
