/*
 * Holds the tolerances that RowCandidateFinder uses when matching run patterns, set from the
 * barcode quality mode, plus one pattern set shared by all instances.
 */
package com.aspose.barcode.internal.locator;

import com.aspose.barcode.barcoderecognition.BarcodeQualityMode;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.grouping.ZebraPattern;
import com.aspose.barcode.internal.grouping.ZebraPatternSet;

import java.util.Collections;

class DecodeParameters 
{
	public SingleDecodeType m_eDecodeType = DecodeType.QR;
	/**
	 * Static, so every instance and every RowCandidateFinder read the same set; RowCandidateFinder
	 * takes elementWidth and patternLength from it.
	 */
	public static ZebraPatternSet m_defaultPattern = new ZebraPatternSet(Collections.singletonList(new ZebraPattern(new byte[] { 1, 1, 3, 1, 1 }, 1, true)), DecodeType.QR);

	public float m_runTolerance = 0.65F;
	public float m_minConfidence = 0.75F;
	public float m_minConfidenceDelta = 0.0F;
	
	public DecodeParameters (BarcodeQualityMode quality)
	{
		// The values set here replace the field initializers, so 0.65/0.75 never survive
		// construction.
		switch (quality) 
		{
		// LOW uses the largest tolerance and the smallest confidence of the three modes; a null
		// quality throws NullPointerException at the switch.
		case LOW:
			m_runTolerance = 0.82F;
			m_minConfidence = 0.65F;
			break;
		case HIGH:
			m_runTolerance = 0.67F;
			m_minConfidence = 0.73F;
			break;
		default:
			m_runTolerance = 0.72F;
			m_minConfidence = 0.7F;
			break;
		}
	}
}
