/*
 * Defines the one bar pattern and the matching thresholds used to find Han Xin finder patterns in
 * run lists, shared through a single static INSTANCE.
 */
package com.aspose.barcode.internal.aztec;

import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;
import com.aspose.barcode.internal.grouping.ZebraPattern;

class HanXinProfile
{
	public final static HanXinProfile INSTANCE = new HanXinProfile();
	
	public SingleDecodeType decodeType = DecodeType.NONE;
	public ZebraPatternSet scanTable;

	/**
	 * Together with getMinConfidence, this value is passed to BarPatternUtils.matchTemplateAt as runTolerance and
	 * minConfidence.
	 */
	public float getRunTolerance()
	{
		return 0.7f;
	}
	public float getMinConfidence()
	{
		return 0.8f;
	}
	public float getMinConfidenceDelta()
	{
		return 0.0f;
	}

	public HanXinProfile()
	{
		decodeType = DecodeType.HAN_XIN;
		
		// Han Xin finder pattern with 1:1:1:1:3 module widths
		ObjectList<ZebraPattern> patterns = new ObjectList<ZebraPattern>();
		patterns.add(new ZebraPattern(new byte[] { 1, 1, 1, 1, 3 }, 1, true));

		// decodeType is assigned before this line, so the pattern set is tagged HAN_XIN rather
		// than NONE.
		scanTable = new ZebraPatternSet(patterns, decodeType);
	}
}
