package com.aspose.barcode;

import com.aspose.barcode.generation.BarcodeClassifications;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TextMatcher;
import com.aspose.barcode.internal.text.ConstantNameMapper;

/** 
 Barcode encoding types 
 
*/
public class EncodeTypes
{
	/** 
	 No symbology.
	 
	*/
	public static final SymbologyEncodeType NONE = new SymbologyEncodeType((short) -1, "NONE", BarcodeClassifications.NONE);

	/** 
	 CODABAR 
	 
	*/
	public static final SymbologyEncodeType CODABAR = new SymbologyEncodeType((short) 0, "Codabar", BarcodeClassifications.TYPE_1D);
	/** 
	 CODE 11 
	 
	*/
	public static final SymbologyEncodeType CODE_11 = new SymbologyEncodeType((short) 1, "Code11", BarcodeClassifications.TYPE_1D);

	/** 
	 CODE 39 (ALL VERSIONS)
	 
	*/
	public static final SymbologyEncodeType CODE_39_STANDARD = new SymbologyEncodeType((short) 2, "Code39Standard",BarcodeClassifications.TYPE_1D);

	/** 
	 CODE 39 (ALL VERSIONS)
	 
	*/
	public static final SymbologyEncodeType CODE_39_EXTENDED = new SymbologyEncodeType((short) 3, "Code39Extended",BarcodeClassifications.TYPE_1D);

	/** 
	 CODE 93 (ALL VERSIONS)
	 
	*/
	public static final SymbologyEncodeType CODE_93_STANDARD = new SymbologyEncodeType((short) 4, "Code93Standard",BarcodeClassifications.TYPE_1D);

	/** 
	 CODE 93 (ALL VERSIONS)
	 
	*/
	public static final SymbologyEncodeType CODE_93_EXTENDED = new SymbologyEncodeType((short) 5, "Code93Extended",BarcodeClassifications.TYPE_1D);

	/** 
	 CODE 128
	 
	*/
	public static final SymbologyEncodeType CODE_128 = new SymbologyEncodeType((short) 6, "Code128",BarcodeClassifications.TYPE_1D);

	/** 
	 GS1-128/EAN-128. Equivalent to CODE_128 with FNC1 supported only. All string between brackets is of Application Identifier type. All characters should be encoded as defined in Application Identifier table.
	 
	*/
	public static final SymbologyEncodeType GS_1_CODE_128 = new SymbologyEncodeType((short) 7, "GS1Code128", BarcodeClassifications.TYPE_1D);


	/** 
	 EAN 8
	 
	*/
	public static final SymbologyEncodeType EAN_8 = new SymbologyEncodeType((short) 8, "", BarcodeClassifications.TYPE_1D);

	/** 
	 EAN 13
	 
	*/
	public static final SymbologyEncodeType EAN_13 = new SymbologyEncodeType((short) 9, "", BarcodeClassifications.TYPE_1D);

	/** 
	 EAN 14.
	 
	*/
	public static final SymbologyEncodeType EAN_14 = new SymbologyEncodeType((short) 10, "", BarcodeClassifications.TYPE_1D);

	/** 
	 Odette SCC-14 Shipping Code.
	 
	*/
	public static final SymbologyEncodeType SCC_14 = new SymbologyEncodeType((short) 11, "", BarcodeClassifications.TYPE_1D);

	/** 
	 Odette SSCC-18 Shipping Code. Same as EAN-128 (GS1-128); encodes the AI summand 00 (Serial Shipping Container Code or SSCC-18) and provides a unique identification for the logistical unit.
	 
	*/
	public static final SymbologyEncodeType SSCC_18 = new SymbologyEncodeType((short) 12, "", BarcodeClassifications.TYPE_1D);

	/** 
	 UPC-A
	 
	*/
	public static final SymbologyEncodeType UPCA = new SymbologyEncodeType((short) 13, "UPCA", BarcodeClassifications.TYPE_1D);

	/** 
	 UPC-E
	 
	*/
	public static final SymbologyEncodeType UPCE = new SymbologyEncodeType((short) 14, "UPCE", BarcodeClassifications.TYPE_1D);

	/** 
	 ISBN Bookland
	 
	*/
	public static final SymbologyEncodeType ISBN = new SymbologyEncodeType((short) 15, "", BarcodeClassifications.TYPE_1D);

	/** 
	 Codes with ISSN.
	 
	*/
	public static final SymbologyEncodeType ISSN = new SymbologyEncodeType((short) 16, "ISSN", BarcodeClassifications.TYPE_1D);

	/** 
	 ISMN
	 
	*/
	public static final SymbologyEncodeType ISMN = new SymbologyEncodeType((short) 17, "ISMN", BarcodeClassifications.TYPE_1D);

	/** 
	 Standard 2 of 5
	 
	*/
	public static final SymbologyEncodeType STANDARD_2_OF_5 = new SymbologyEncodeType((short) 18, "Standard2of5",BarcodeClassifications.TYPE_1D);

	/** 
	 Interleaved 2 of 5
	 
	*/
	public static final SymbologyEncodeType INTERLEAVED_2_OF_5 = new SymbologyEncodeType((short) 19, "Interleaved2of5",BarcodeClassifications.TYPE_1D);

	/** 
	 Matrix 2 of 5
	 
	*/
	public static final SymbologyEncodeType MATRIX_2_OF_5 = new SymbologyEncodeType((short) 20, "Matrix2of5", BarcodeClassifications.TYPE_1D);
	/** 
	 Italian Post 25
	 
	*/
	public static final SymbologyEncodeType ITALIAN_POST_25 = new SymbologyEncodeType((short) 21, "ItalianPost25",BarcodeClassifications.TYPE_1D);

	/** 
	 IATA 2 of 5
	 
	*/
	public static final SymbologyEncodeType IATA_2_OF_5 = new SymbologyEncodeType((short) 22, "", BarcodeClassifications.TYPE_1D);

	/** 
	 ITF 14 or using an alternate name ITF-14. Interleaved 2 of 5 (Co2of5) type. Numeric digits only.
	 
	*/
	public static final SymbologyEncodeType ITF_14 = new SymbologyEncodeType((short) 23, "", BarcodeClassifications.TYPE_1D);

	/** 
	 ITF 6. Interleaved symbology type, used for encoding up-to 6 digit in height. This is considered to be a non-retail symbology
	 
	*/
	public static final SymbologyEncodeType ITF_6 = new SymbologyEncodeType((short) 24, "", BarcodeClassifications.TYPE_1D);

	/** 
	 MSI
	 
	*/
	public static final SymbologyEncodeType MSI = new SymbologyEncodeType((short) 25, "", BarcodeClassifications.TYPE_1D);

	/** 
	 VIN
	 
	*/
	public static final SymbologyEncodeType VIN = new SymbologyEncodeType((short) 26, "", BarcodeClassifications.TYPE_1D);

	/** 
	 Deutsche Post Identcode
	 
	*/
	public static final SymbologyEncodeType DEUTSCHE_POST_IDENTCODE = new SymbologyEncodeType((short) 27, "DeutschePostIdentcode",BarcodeClassifications.TYPE_1D);

	/** 
	 Deutsche Post Leitcode
	 
	*/
	public static final SymbologyEncodeType DEUTSCHE_POST_LEITCODE = new SymbologyEncodeType((short) 28, "DeutschePostLeitcode",BarcodeClassifications.TYPE_1D);

	/** 
	 OPC
	 
	*/
	public static final SymbologyEncodeType OPC = new SymbologyEncodeType((short) 29, "", BarcodeClassifications.TYPE_1D);

	/** 
	 Pharmazentralnummer
	 
	*/
	public static final SymbologyEncodeType PZN = new SymbologyEncodeType((short) 30, "", BarcodeClassifications.TYPE_1D);

	/** 
	 USS Code 16K symbology. Digits. Uppercase alpha characters. Spaces. Special characters (-.$/+%).
	 
	*/
	public static final SymbologyEncodeType CODE_16_K = new SymbologyEncodeType((short) 31, "Code16K", BarcodeClassifications.TYPE_1D);

	/** 
	 Pharmacode 1-D one line symbology.
	 
	*/
	public static final SymbologyEncodeType PHARMACODE = new SymbologyEncodeType((short) 32, "Pharmacode", BarcodeClassifications.TYPE_1D);

	/** 
	 Data Matrix.
	 
	*/
	public static final SymbologyEncodeType DATA_MATRIX = new SymbologyEncodeType((short) 33, "DataMatrix", BarcodeClassifications.TYPE_2D);

	/** 
	 QR.
	 
	*/
	public static final SymbologyEncodeType QR = new SymbologyEncodeType((short) 34, "", BarcodeClassifications.TYPE_2D);

	/** 
	 AZTEC
	 
	*/
	public static final SymbologyEncodeType AZTEC = new SymbologyEncodeType((short) 35, "", BarcodeClassifications.TYPE_2D);
	/** 
	 PDF 417
	 
	*/
	public static final SymbologyEncodeType PDF_417 = new SymbologyEncodeType((short) 36, "Pdf417",BarcodeClassifications.TYPE_2D);

	/** 
	 Macro PDF 417
	 
	*/
	public static final SymbologyEncodeType MACRO_PDF_417 = new SymbologyEncodeType((short) 37, "MacroPdf417",BarcodeClassifications.TYPE_2D);

	/** 
	 GS1 Data Matrix
	 
	*/
	public static final SymbologyEncodeType GS_1_DATA_MATRIX = new SymbologyEncodeType((short) 48, "GS1DataMatrix",BarcodeClassifications.TYPE_2D);

	/** 
	 Micro PDF 417
	 
	*/
	public static final SymbologyEncodeType MICRO_PDF_417 = new SymbologyEncodeType((short) 55, "MicroPdf417", BarcodeClassifications.TYPE_2D);

	/** 
	 GS1 QR Code.
	 
	*/
	public static final SymbologyEncodeType GS_1_QR = new SymbologyEncodeType((short) 56, "", BarcodeClassifications.TYPE_2D);

	/** 
	 Maxicode symbology
	 
	*/
	public static final SymbologyEncodeType MAXI_CODE = new SymbologyEncodeType((short) 57, "MaxiCode", BarcodeClassifications.TYPE_2D);

	/** 
	 Dot code
	 
	*/
	public static final SymbologyEncodeType DOT_CODE = new SymbologyEncodeType((short) 60, "DotCode", BarcodeClassifications.TYPE_2D);

	/** 
	 Australia Post
	 
	*/
	public static final SymbologyEncodeType AUSTRALIA_POST = new SymbologyEncodeType((short) 38, "AustraliaPost",BarcodeClassifications.POSTAL);

	/** 
	 Postnet
	 
	*/
	public static final SymbologyEncodeType POSTNET = new SymbologyEncodeType((short) 39, "Postnet", BarcodeClassifications.POSTAL);

	/** 
	 PLANET
	 
	*/
	public static final SymbologyEncodeType PLANET = new SymbologyEncodeType((short) 40, "Planet", BarcodeClassifications.POSTAL);

	/** 
	 ONE CODE
	 
	*/
	public static final SymbologyEncodeType ONE_CODE = new SymbologyEncodeType((short) 41, "OneCode", BarcodeClassifications.POSTAL);

	/** 
	 RM4SCC
	 
	*/
	public static final SymbologyEncodeType RM_4_SCC = new SymbologyEncodeType((short) 42, "", BarcodeClassifications.POSTAL);

	/** 
	 GS1 DataBar Omnidirectional
	 
	*/
	public static final SymbologyEncodeType DATABAR_OMNI_DIRECTIONAL = new SymbologyEncodeType((short) 43, "DatabarOmniDirectional",BarcodeClassifications.DATABAR);

	/** 
	 GS1 DataBar Truncated
	 
	*/
	public static final SymbologyEncodeType DATABAR_TRUNCATED = new SymbologyEncodeType((short) 44, "DatabarTruncated",BarcodeClassifications.DATABAR);

	/** 
	 GS1 DataBar Limited
	 
	*/
	public static final SymbologyEncodeType DATABAR_LIMITED = new SymbologyEncodeType((short) 45, "DatabarLimited", BarcodeClassifications.DATABAR);

	/** 
	 GS1 DataBar Expanded
	 
	*/
	public static final SymbologyEncodeType DATABAR_EXPANDED = new SymbologyEncodeType((short) 46, "DatabarExpanded",BarcodeClassifications.DATABAR);

	/** 
	 GS1 DataBar Expanded Stacked
	 
	*/
	public static final SymbologyEncodeType DATABAR_EXPANDED_STACKED = new SymbologyEncodeType((short) 52, "DatabarExpandedStacked",BarcodeClassifications.DATABAR);

	/** 
	 GS1 DataBar Stacked
	 
	*/
	public static final SymbologyEncodeType DATABAR_STACKED = new SymbologyEncodeType((short) 53, "DatabarStacked",BarcodeClassifications.DATABAR);

	/** 
	 GS1 DataBar Stacked Omnidirectional.
	 
	*/
	public static final SymbologyEncodeType DATABAR_STACKED_OMNI_DIRECTIONAL = new SymbologyEncodeType((short) 54, "DatabarStackedOmniDirectional",BarcodeClassifications.DATABAR);

	/** 
	 Singapore Post
	 
	*/
	public static final SymbologyEncodeType SINGAPORE_POST = new SymbologyEncodeType((short) 47, "SingaporePost",BarcodeClassifications.POSTAL);

	/** 
	 Australian Poste Parcel
	 
	*/
	public static final SymbologyEncodeType AUSTRALIAN_POSTE_PARCEL = new SymbologyEncodeType((short) 49, "AustralianPosteParcel",BarcodeClassifications.TYPE_1D);

	/** 
	 Swiss Post Parcel
	 
	*/
	public static final SymbologyEncodeType SWISS_POST_PARCEL = new SymbologyEncodeType((short) 50, "SwissPostParcel",BarcodeClassifications.TYPE_1D);

	/** 
	 Patch Code
	 
	*/
	public static final SymbologyEncodeType PATCH_CODE = new SymbologyEncodeType((short) 51, "PatchCode",BarcodeClassifications.TYPE_1D);

	/** 
	 CODE 32, A special type of Code 39-Pharmaceutical code for Italian Pharmacies.
	 
	*/
	public static final SymbologyEncodeType CODE_32 = new SymbologyEncodeType((short) 58, "Code32", BarcodeClassifications.TYPE_1D);

	/** 
	 Interleaved 2of5 with data logic
	 
	*/
	public static final SymbologyEncodeType DATA_LOGIC_2_OF_5 = new SymbologyEncodeType((short) 59, "DataLogic2of5", BarcodeClassifications.TYPE_1D);

	/** 
	 Dutch KIX postal symbology.
	 
	*/
	public static final SymbologyEncodeType DUTCH_KIX = new SymbologyEncodeType((short) 61, "DutchKIX", BarcodeClassifications.POSTAL);

	/** 
	 UPCA Coupon (with Code128 extensions). 
	 
	*/
	public static final SymbologyEncodeType UPCA_GS_1_CODE_128_COUPON = new SymbologyEncodeType((short) 62, "UpcaGs1Code128Coupon", BarcodeClassifications.COUPON);

	/** 
	 UPCA Coupon (with DataBar extensions).
	 
	*/
	public static final SymbologyEncodeType UPCA_GS_1_DATABAR_COUPON = new SymbologyEncodeType((short) 63, "UpcaGs1DatabarCoupon", BarcodeClassifications.COUPON);

	/** 
	 CodablockF Symbology
	 
	*/
	public static final SymbologyEncodeType CODABLOCK_F = new SymbologyEncodeType((short) 64, "CodablockF", BarcodeClassifications.TYPE_2D);

	/** 
	 GS1 Codablock F Symbology
	 
	*/
	public static final SymbologyEncodeType GS_1_CODABLOCK_F = new SymbologyEncodeType((short) 65, "GS1CodablockF", BarcodeClassifications.TYPE_2D);
	/** 
	 Returns array of all supported symbologies (barcode types)
	 @return All supported symbologies (barcode types).
	 
	*/
	public static BaseEncodeType[] getAllEncodeTypes()
	{
		return new BaseEncodeType[] {CODABAR ,CODE_11 ,CODE_39_STANDARD ,CODE_39_EXTENDED, CODE_93_STANDARD , CODE_93_EXTENDED, CODE_128,GS_1_CODE_128, EAN_8,EAN_13 , EAN_14 , SCC_14 , SSCC_18,UPCA, UPCE , ISBN , ISSN , ISMN , STANDARD_2_OF_5 , INTERLEAVED_2_OF_5 , MATRIX_2_OF_5 , ITALIAN_POST_25 , IATA_2_OF_5 , ITF_14,ITF_6, MSI ,VIN,DEUTSCHE_POST_IDENTCODE , DEUTSCHE_POST_LEITCODE ,OPC, PZN , CODE_16_K ,PHARMACODE ,DATA_MATRIX ,QR , AZTEC ,PDF_417,MACRO_PDF_417,AUSTRALIA_POST,POSTNET ,PLANET ,ONE_CODE ,RM_4_SCC, DATABAR_OMNI_DIRECTIONAL, DATABAR_TRUNCATED, DATABAR_LIMITED,DATABAR_EXPANDED, SINGAPORE_POST, GS_1_DATA_MATRIX ,AUSTRALIAN_POSTE_PARCEL ,SWISS_POST_PARCEL ,PATCH_CODE, DATABAR_EXPANDED_STACKED , DATABAR_STACKED , DATABAR_STACKED_OMNI_DIRECTIONAL ,MICRO_PDF_417 ,GS_1_QR,MAXI_CODE, CODE_32 ,DATA_LOGIC_2_OF_5 ,DOT_CODE, DUTCH_KIX, UPCA_GS_1_CODE_128_COUPON, UPCA_GS_1_DATABAR_COUPON, CODABLOCK_F, GS_1_CODABLOCK_F};
	}
	
	/** 
	 Returns array of symbologies (barcode types) names.
	 @return Array of symbologies (barcode types) names.
	 
	*/
	public static String[] getNames()
	{
		String[] arr = new String[getAllEncodeTypes().length];
		for (int i = 0; i < getAllEncodeTypes().length; i++)
		{
			arr[i] = getAllEncodeTypes()[i].toString();
			
		}
		

		return arr;
	}
	
	private static BaseEncodeType[] encodeTypes=null;
	/** 
	 Returns one of the symbologyTypes which mentions the types supported for barcode generation.
	 This method accepts string parameter to be parsed.
	 @return true if the string names a supported symbology type (or NONE).
	 
	*/
	public static boolean parse(String parsingType, BaseEncodeType[] result)
	{
		int index = -1;
		parsingType = StringUtil.trim(parsingType);
		for (int i = 0; i < getAllEncodeTypes().length; i++)
		{
			if (StringUtil.areEqual(getAllEncodeTypes()[i].getTypeName(), parsingType) || StringUtil.areEqual(parsingType, ConstantNameMapper.toConstantName(getAllEncodeTypes()[i].getTypeName())))
			{
				index = i;
				break;
			}
		}

		if (StringUtil.areEqual(ConstantNameMapper.toConstantName(parsingType), NONE.getTypeName()))
		{
			result[0] = EncodeTypes.NONE;
			return true;
		}

		if (index > -1)
		{
			result[0] = getAllEncodeTypes()[index];
			return true;
		}
		else
		{
			result[0] = null;
			return false;
		}
	}

	/** 
	 Trying to parse symbology type (barcode type) from its string representation.
	 @param parsingType The string type to convert.
	 @param result The barcode type if parsing was successful.
	 @return Boolean indicates that parsing and conversion from string to symbology type was successful.
	 
	*/
	public static boolean tryParse(String parsingType, BaseEncodeType[] result)
	{
		parsingType = StringUtil.trim(parsingType);
		if (StringUtil.isNullOrEmpty(parsingType) || !StringUtil.containsValue(parsingType, ";"))
		{
			result[0] = null;
			return false;
		}

		boolean parsed = false;
		result[0] = null;

		String[] aParsingParts = StringUtil.split(parsingType, new char[] {';'});
		if (aParsingParts.length > 0)
		{
			// extract extended information
			short typeIndex = -32768;
			String[] aParsingTypeIndex = StringUtil.split(aParsingParts[0], new char[] {':'});
			if (aParsingTypeIndex.length == 2)
			{
				// extract the 16-bit integer value
				short[] __typeIndex_out = new short[] {typeIndex};
				TextMatcher.matchesShorts(aParsingTypeIndex[1], __typeIndex_out
				);
				typeIndex = __typeIndex_out[0];
			}

			String sParsingSymbologyName = StringUtil.EMPTY;

			if (aParsingParts.length == 2)
			{
				String[] aParsingSymbologyName = StringUtil.split(aParsingParts[1], new char[] {':'});
				sParsingSymbologyName = (aParsingSymbologyName.length == 2) ? aParsingSymbologyName[1] : StringUtil.EMPTY;
			}

			if (typeIndex > -32768 && !StringUtil.isNullOrEmpty(sParsingSymbologyName))
			{
				BaseEncodeType[] __tempResult_out = new BaseEncodeType[1];
				boolean __tempVar_parsed_out = parse(sParsingSymbologyName, __tempResult_out);
				BaseEncodeType tempResult = __tempResult_out[0];
				boolean tempParsed = __tempVar_parsed_out;
				if (tempParsed)
				{
					parsed = true;
					result[0] = tempResult;
				}
				else
				{
					parsed = false;
					result[0] = null;
				}
			}
		}

		return parsed;
	}
	
    /**
     * Represents if symbology is 2D symbology.
     */
    public static boolean is2D(BaseEncodeType symbology)
    {
        return symbology.equals(QR) || symbology.equals(GS_1_QR) ||
                symbology.equals(DATA_MATRIX) || symbology.equals(GS_1_DATA_MATRIX) ||
                symbology.equals(AZTEC) ||
                symbology.equals(PDF_417) || symbology.equals(MACRO_PDF_417) ||
                isMaxiCode(symbology) ||
                isDotCode(symbology);        
    }
    
    static boolean isMaxiCode(BaseEncodeType methodType)
	{
		return methodType.equals(MAXI_CODE);
	}


	static boolean isDotCode(BaseEncodeType methodType)
	{
		return methodType.equals(DOT_CODE);
	}


	static boolean isPatchCode(BaseEncodeType methodType)
	{
		return methodType.equals(PATCH_CODE);
	}

	static boolean isLinearType(BaseEncodeType methodType)
	{
		return methodType.equals(ISBN) || methodType.equals(CODABAR) ||
			methodType.equals(CODE_11) || methodType.equals(CODE_39_STANDARD) ||
			methodType.equals(CODE_39_EXTENDED) || methodType.equals(CODE_93_STANDARD) ||
			methodType.equals(CODE_93_EXTENDED) || methodType.equals(EncodeTypes.CODE_128) || methodType.equals(GS_1_CODE_128) ||
			methodType.equals(EAN_13) || methodType.equals(EAN_14) ||
			methodType.equals(EAN_8) || methodType.equals(SSCC_18) ||
			methodType.equals(ITF_14) || methodType.equals(SCC_14) || methodType.equals(MSI)
			|| methodType.equals(INTERLEAVED_2_OF_5) || methodType.equals(STANDARD_2_OF_5)
			|| methodType.equals(MATRIX_2_OF_5) || methodType.equals(ITALIAN_POST_25)
			|| methodType.equals(IATA_2_OF_5) || methodType.equals(UPCA) || methodType.equals(
			UPCE) || methodType.equals(AUSTRALIAN_POSTE_PARCEL) || methodType.equals(DEUTSCHE_POST_LEITCODE) ||
			methodType.equals(DEUTSCHE_POST_IDENTCODE) || methodType.equals(VIN) || methodType.equals(EncodeTypes.PHARMACODE) ||
			methodType.equals(DATABAR_OMNI_DIRECTIONAL) ||
			methodType.equals(DATABAR_TRUNCATED) ||
			methodType.equals(DATABAR_LIMITED) ||
			methodType.equals(DATABAR_EXPANDED) ||
			methodType.equals(DATABAR_EXPANDED) ||
			methodType.equals(DATABAR_STACKED) ||
			methodType.equals(DATABAR_STACKED_OMNI_DIRECTIONAL) || methodType.equals(SWISS_POST_PARCEL) ||
			methodType.equals(ISSN) || methodType.equals(ISMN) || methodType.equals(CODE_16_K) || methodType.equals(CODE_32) ||
			methodType.equals(EncodeTypes.DATA_LOGIC_2_OF_5) || methodType.equals(EncodeTypes.OPC);
	}


}
