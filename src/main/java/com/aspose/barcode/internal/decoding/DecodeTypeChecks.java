package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.MultiDecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Groups decode types into families and offers predicates over a BaseDecodeType; each predicate
 * only asks the type whether it contains any of the listed members.
 */
public class DecodeTypeChecks
{
	/**
	 * Every single type this decoder accepts; the other lists draw their members from it, and
	 * MICR_E_13_B is in none of them.
	 */
	public static final SingleDecodeType[] supportedTypes =
	{
		DecodeType.AUSTRALIA_POST,
		DecodeType.GS_1_AZTEC,
		DecodeType.AZTEC,
		DecodeType.ISBN,
		DecodeType.CODABAR,
		DecodeType.CODE_11,
		DecodeType.CODE_128,
		DecodeType.GS_1_CODE_128,
		DecodeType.CODE_39_FULL_ASCII,
		DecodeType.CODE_39,
		DecodeType.CODE_93,
		DecodeType.DATA_MATRIX,
		DecodeType.DEUTSCHE_POST_IDENTCODE,
		DecodeType.DEUTSCHE_POST_LEITCODE,
		DecodeType.EAN_13,
		DecodeType.EAN_14,
		DecodeType.EAN_8,
		DecodeType.IATA_2_OF_5,
		DecodeType.INTERLEAVED_2_OF_5,
		DecodeType.ISSN,
		DecodeType.ISMN,
		DecodeType.ITALIAN_POST_25,
		DecodeType.ITF_14,
		DecodeType.ITF_6,
		DecodeType.MACRO_PDF_417,
		DecodeType.MATRIX_2_OF_5,
		DecodeType.MSI,
		DecodeType.ONE_CODE,
		DecodeType.OPC,
		DecodeType.PATCH_CODE,
		DecodeType.PDF_417,
		DecodeType.MICRO_PDF_417,
		DecodeType.PLANET,
		DecodeType.POSTNET,
		DecodeType.PZN,
		DecodeType.QR,
		DecodeType.MICRO_QR,
		DecodeType.RM_4_SCC,
		DecodeType.MAILMARK,
		DecodeType.SCC_14,
		DecodeType.SSCC_18,
		DecodeType.STANDARD_2_OF_5,
		DecodeType.SUPPLEMENT,
		DecodeType.UPCA,
		DecodeType.UPCE,
		DecodeType.VIN,
		DecodeType.PHARMACODE,
		DecodeType.GS_1_DATA_MATRIX,
		DecodeType.DATABAR_OMNI_DIRECTIONAL,
		DecodeType.DATABAR_TRUNCATED,
		DecodeType.DATABAR_LIMITED,
		DecodeType.DATABAR_EXPANDED,
		DecodeType.SWISS_POST_PARCEL,
		DecodeType.AUSTRALIAN_POSTE_PARCEL,
		DecodeType.CODE_16_K,
		DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL,
		DecodeType.DATABAR_STACKED,
		DecodeType.DATABAR_EXPANDED_STACKED,
		DecodeType.COMPACT_PDF_417,
		DecodeType.GS_1_QR,
		DecodeType.MAXI_CODE,
		DecodeType.MICR_E_13_B,
		DecodeType.CODE_32,
		DecodeType.DATA_LOGIC_2_OF_5,
		DecodeType.DOT_CODE,
		DecodeType.DUTCH_KIX,
		DecodeType.CODABLOCK_F,
		DecodeType.HIBC_CODE_39_LIC,
		DecodeType.HIBC_CODE_128_LIC,
		DecodeType.HIBC_AZTEC_LIC,
		DecodeType.HIBC_DATA_MATRIX_LIC,
		DecodeType.HIBCQRLIC,
		DecodeType.HIBC_CODE_39_PAS,
		DecodeType.HIBC_CODE_128_PAS,
		DecodeType.HIBC_AZTEC_PAS,
		DecodeType.HIBC_DATA_MATRIX_PAS,
		DecodeType.HIBCQRPAS,
		DecodeType.GS_1_DOT_CODE,
		DecodeType.HAN_XIN,
		DecodeType.GS_1_HAN_XIN,
		DecodeType.GS_1_COMPOSITE_BAR,
		DecodeType.GS_1_MICRO_PDF_417,
		DecodeType.RECT_MICRO_QR,
	};

	/// <summary>
	/// All one-dimensional barcode types.
	/// </summary>
	public static final SingleDecodeType[] linearTypes =
	{
		DecodeType.ISBN,
		DecodeType.CODABAR,
		DecodeType.CODE_11,
		DecodeType.CODE_128,
		DecodeType.GS_1_CODE_128,
		DecodeType.CODE_39_FULL_ASCII,
		DecodeType.CODE_39,
		DecodeType.CODE_93,
		DecodeType.DEUTSCHE_POST_IDENTCODE,
		DecodeType.DEUTSCHE_POST_LEITCODE,
		DecodeType.EAN_13,
		DecodeType.EAN_14,
		DecodeType.EAN_8,
		DecodeType.IATA_2_OF_5,
		DecodeType.INTERLEAVED_2_OF_5,
		DecodeType.ISSN,
		DecodeType.ISMN,
		DecodeType.ITALIAN_POST_25,
		DecodeType.ITF_14,
		DecodeType.ITF_6,
		DecodeType.MATRIX_2_OF_5,
		DecodeType.MSI,
		DecodeType.OPC,
		DecodeType.PATCH_CODE,
		DecodeType.PZN,
		DecodeType.SCC_14,
		DecodeType.SSCC_18,
		DecodeType.STANDARD_2_OF_5,
		DecodeType.SUPPLEMENT,
		DecodeType.UPCA,
		DecodeType.UPCE,
		DecodeType.VIN,
		DecodeType.PHARMACODE,
		DecodeType.DATABAR_OMNI_DIRECTIONAL,
		DecodeType.DATABAR_TRUNCATED,
		DecodeType.DATABAR_LIMITED,
		DecodeType.DATABAR_EXPANDED,
		DecodeType.SWISS_POST_PARCEL,
		DecodeType.AUSTRALIAN_POSTE_PARCEL,
		DecodeType.CODE_16_K,
		DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL,
		DecodeType.DATABAR_STACKED,
		DecodeType.DATABAR_EXPANDED_STACKED,
		DecodeType.CODE_32,
		DecodeType.DATA_LOGIC_2_OF_5,
		DecodeType.CODABLOCK_F,
		DecodeType.HIBC_CODE_39_LIC,
		DecodeType.HIBC_CODE_128_LIC,
		DecodeType.HIBC_CODE_39_PAS,
		DecodeType.HIBC_CODE_128_PAS,
	};

	/// <summary>
	/// Two-dimensional decode types.
	/// </summary>
	public static final SingleDecodeType[] aztecTypes =
	{
		DecodeType.AZTEC,
		DecodeType.GS_1_AZTEC,
		DecodeType.DATA_MATRIX,
		DecodeType.MACRO_PDF_417,
		DecodeType.PDF_417,
		DecodeType.MICRO_PDF_417,
		DecodeType.QR,
		DecodeType.MICRO_QR,
		DecodeType.GS_1_DATA_MATRIX,
		DecodeType.COMPACT_PDF_417,
		DecodeType.GS_1_QR,
		DecodeType.MAXI_CODE,
		DecodeType.DOT_CODE,
		DecodeType.GS_1_DOT_CODE,
		DecodeType.HIBC_AZTEC_LIC,
		DecodeType.HIBC_DATA_MATRIX_LIC,
		DecodeType.HIBCQRLIC,
		DecodeType.HIBC_AZTEC_PAS,
		DecodeType.HIBC_DATA_MATRIX_PAS,
		DecodeType.HIBCQRPAS,
		DecodeType.HAN_XIN,
		DecodeType.GS_1_HAN_XIN,
		DecodeType.GS_1_COMPOSITE_BAR,
		DecodeType.GS_1_MICRO_PDF_417,
		DecodeType.RECT_MICRO_QR,
	};

	/// <summary>
	/// Decode types of Postal one-dimensional barcode.
	/// </summary>
	public static final SingleDecodeType[] postalTypes =
	{
		DecodeType.PLANET,
		DecodeType.POSTNET,
		DecodeType.AUSTRALIA_POST,
		DecodeType.ONE_CODE,
		DecodeType.RM_4_SCC,
		DecodeType.MAILMARK,
		DecodeType.DUTCH_KIX
	};

	/**
	 * A subset of linear and two-dimensional types; GS_1_CODE_128 appears twice, which containsAny
	 * tolerates but a count would not.
	 */
	public static final SingleDecodeType[] commonTypes =
	{
		DecodeType.CODE_39,
		DecodeType.CODE_39_FULL_ASCII,
		DecodeType.CODE_128,
		DecodeType.GS_1_CODE_128,
		DecodeType.EAN_8,
		DecodeType.EAN_13,
		DecodeType.UPCA,
		DecodeType.INTERLEAVED_2_OF_5,
		DecodeType.ITF_14,
		DecodeType.DATA_MATRIX,
		DecodeType.GS_1_DATA_MATRIX,
		DecodeType.QR,
		DecodeType.GS_1_QR,
		DecodeType.MICRO_QR,
		DecodeType.AZTEC,
		DecodeType.PDF_417,
		DecodeType.MACRO_PDF_417,
		DecodeType.COMPACT_PDF_417,
		DecodeType.ISMN,
		DecodeType.ISBN,
		DecodeType.ISSN,
		DecodeType.AUSTRALIAN_POSTE_PARCEL,
		DecodeType.CODABLOCK_F,
		DecodeType.EAN_14,
		DecodeType.GS_1_CODE_128,
		DecodeType.HIBC_CODE_128_LIC,
		DecodeType.HIBC_CODE_128_PAS,
		DecodeType.SCC_14,
		DecodeType.SSCC_18,
		DecodeType.SWISS_POST_PARCEL,
		DecodeType.CODE_32,
		DecodeType.DEUTSCHE_POST_IDENTCODE,
		DecodeType.DEUTSCHE_POST_LEITCODE,
		DecodeType.HIBC_CODE_39_LIC,
		DecodeType.HIBC_CODE_39_PAS,
		DecodeType.ITALIAN_POST_25,
		DecodeType.ITF_6,
		DecodeType.OPC,
		DecodeType.PZN,
		DecodeType.VIN,
	};
	
	/// <summary>
	/// Check for two dimensional (2D) barcode.
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	/// <returns>Returns true, if it is two dimensional barcode</returns>
	public static boolean isTwoDimensional(BaseDecodeType dt)
	{
		// Han Xin, composite and Codablock types are not counted here, so a type can be outside
		// both this check and isLinearType.
		return isAztec(dt)			
		    || isPdf417(dt)
		    || isDataMatrix(dt)
		    || isGs1DataMatrix(dt)
		    || isQr(dt)
			|| isMicroPdf417(dt)
			|| isMaxiCode(dt)
			|| isDotCode(dt)
		    ;
	}
	
	/// <summary>
	/// Check type for Micr, e.g. DecodeType.MICR_E_13_B
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	/// <returns>Returns true, if BarcodeType is Micr</returns>
	public static boolean isMicr(BaseDecodeType dt)
	{
		// MICR_E_13_B is the only member, so this is false for types that merely resemble it.
		return dt.containsAny(DecodeType.MICR_E_13_B);
	}
	
	/// <summary>
	/// Check type for Aztec
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	public static boolean isAztec(BaseDecodeType dt)
	{
		// HIBC and GS1 variants count as Aztec, so any Aztec-specific path also handles them.
		return dt.containsAny(DecodeType.AZTEC, DecodeType.GS_1_AZTEC, DecodeType.HIBC_AZTEC_LIC, DecodeType.HIBC_AZTEC_PAS);
	}

	/// <summary>
	/// Check type for QR
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	/// <returns>Returns true, if BarcodeType is QR</returns>
	public static boolean isQr(BaseDecodeType dt)
	{
		// Micro, rectangular micro, GS1 and HIBC QR all answer true; split them by exact type
		// where their handling differs.
		return dt.containsAny(DecodeType.QR, DecodeType.MICRO_QR, DecodeType.GS_1_QR, DecodeType.HIBCQRLIC, DecodeType.HIBCQRPAS, DecodeType.RECT_MICRO_QR);
	}

	/// <summary>
	/// Check type for Data Matrix
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	/// <returns>Returns true, if BarcodeType is Data Matrix</returns>
	public static boolean isDataMatrix(BaseDecodeType dt)
	{
		// GS_1_DATA_MATRIX is deliberately excluded and has its own check, isGs1DataMatrix.
		return dt.containsAny(DecodeType.DATA_MATRIX, DecodeType.HIBC_DATA_MATRIX_LIC, DecodeType.HIBC_DATA_MATRIX_PAS);
	}
	
	/// <summary>
	/// Check type for GS_1_DataMatrix
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	/// <returns>Returns true, if BarcodeType is GS_1_DataMatrix</returns>
	public static boolean isGs1DataMatrix(BaseDecodeType dt)
	{
		return dt.containsAny(DecodeType.GS_1_DATA_MATRIX);
	}
	
	/// <summary>
	/// Check type for Pdf417
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	/// <returns>Returns true, if BarcodeType is Pdf417</returns>
	public static boolean isPdf417(BaseDecodeType dt)
	{
		// Compact and micro PDF417 are not included; they have isCompactPdf417 and isMicroPdf417.
		return dt.containsAny(DecodeType.MACRO_PDF_417, DecodeType.PDF_417);
	}
	
	/// <summary>
	/// Check type for CompactPdf417
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	/// <returns>Returns true, if BarcodeType is CompactPdf417</returns>
	public static boolean isCompactPdf417(BaseDecodeType dt)
	{
		return dt.containsAny(DecodeType.COMPACT_PDF_417);
	}
	
	/// <summary>
	/// Check type for MicroPdf417
	/// </summary>
	/// <param name="dt">DecodeType, which will be checked</param>
	public static boolean isMicroPdf417(BaseDecodeType dt)
	{
		// The GS1 micro variant is treated as MicroPdf417.
		return dt.containsAny(DecodeType.MICRO_PDF_417, DecodeType.GS_1_MICRO_PDF_417);
	}
	/// <summary>
	/// Checks type for MaxiCode
	/// </summary>
	/// <param name="dt">Check type for MaxiCode</param>
	/// <returns>Returns true, if BarcodeType is MaxiCode</returns>
	public static boolean isMaxiCode(BaseDecodeType dt)
	{
		return dt.containsAny(DecodeType.MAXI_CODE);
	}
	/// <summary>
	/// Checks type for Dot Code.
	/// </summary>
	/// <param name="dt">Check type for DotCode</param>
	/// <returns>Returns true, if BarcodeType is Dot Code</returns>
	public static boolean isDotCode(BaseDecodeType dt)
	{
		return dt.containsAny(DecodeType.DOT_CODE, DecodeType.GS_1_DOT_CODE);
	}
	
	/**
	 * Not part of isTwoDimensional.
	 */
	public static boolean isHanXin(BaseDecodeType dt)
	{
		return dt.containsAny(DecodeType.HAN_XIN, DecodeType.GS_1_HAN_XIN);
	}
	
	static boolean isCodablockF(BaseDecodeType type)
	{
		return type.containsAny(DecodeType.CODABLOCK_F);
	}
	static boolean isDatabarStackedOmniDirectional(BaseDecodeType type)
	{
		return type.containsAny(DecodeType.DATABAR_STACKED_OMNI_DIRECTIONAL);
	}
	static boolean isDatabarStacked(BaseDecodeType type)
	{
		return type.containsAny(DecodeType.DATABAR_STACKED);
	}
	static boolean isDatabarExpandedStacked(BaseDecodeType type)
	{
		return type.containsAny(DecodeType.DATABAR_EXPANDED_STACKED);
	}
	
	/**
	 * Compares by type index only, so two instances with the same index are the same type.
	 */
	static boolean isSameType(SingleDecodeType dt1, SingleDecodeType dt2)
	{
		return dt1.getTypeIndex() == dt2.getTypeIndex();
	}
	
	/**
	 * A single type can never mean all supported types, even though containsAll might hold for it.
	 */
	static boolean isAllSupportedTypes(BaseDecodeType type)
	{
		if (BitUtil.is(type, SingleDecodeType.class))
			return false;
		if (type.equals(DecodeType.ALL_SUPPORTED_TYPES))
			return true;
		if (BitUtil.is(type, MultiDecodeType.class))
		{
			MultiDecodeType dt = BitUtil.as(type, MultiDecodeType.class);
			// A multi-type counts as all supported types when it holds every member, even if it
			// holds more.
			return dt.containsAll(DecodeType.ALL_SUPPORTED_TYPES);
		}
		// Any other BaseDecodeType kind is treated as a restricted set.
		return false;
	}
	
	public static boolean isLinearType(BaseDecodeType dt)
	{
		// Stacked DataBar, Code 16K and Codablock F are listed as linear, so they answer true
		// here.
		return dt.containsAny(linearTypes);
	}

	public static boolean isPostalType(BaseDecodeType dt)
	{
		return dt.containsAny(postalTypes);
	}
}
