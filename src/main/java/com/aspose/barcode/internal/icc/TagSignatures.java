package com.aspose.barcode.internal.icc;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 Signatures of the profile tags.
*/
public final class TagSignatures extends EnumBase
{
	/** 'A2B0' A to B transform 0. */
	public static final int AtoB0Tag = 1093812784;

	/** 'A2B1' A to B transform 1. */
	public static final int AtoB1Tag = 1093812785;

	/** 'A2B2' A to B transform 2. */
	public static final int AtoB2Tag = 1093812786;

	/** 'bXYZ' Blue colorant. */
	public static final int BlueColorantTag = 1649957210;

	/** 'bXYZ' Blue matrix column; same signature as the blue colorant. */
	public static final int BlueMatrixColumnTag = 1649957210;

	/** 'bTRC' Blue tone reproduction curve. */
	public static final int BlueTrcTag = 1649693251;

	/** 'B2A0' B to A transform 0. */
	public static final int BtoA0Tag = 1110589744;

	/** 'B2A1' B to A transform 1. */
	public static final int BtoA1Tag = 1110589745;

	/** 'B2A2' B to A transform 2. */
	public static final int BtoA2Tag = 1110589746;

	/** 'calt' Calibration date and time. */
	public static final int CalibrationDateTimeTag = 1667329140;

	/** 'targ' Characterization target. */
	public static final int CharTargetTag = 1952543335;

	/** 'chad' Chromatic adaptation. */
	public static final int ChromaticAdaptationTag = 1667785060;

	/** 'chrm' Chromaticity. */
	public static final int ChromaticityTag = 1667789421;

	/** 'clro' Colorant order. */
	public static final int ColorantOrderTag = 1668051567;

	/** 'clrt' Colorant table. */
	public static final int ColorantTableTag = 1668051572;

	/** 'clot' Colorant table out. */
	public static final int ColorantTableOutTag = 1668050804;

	/** 'ciis' Colorimetric intent image state. */
	public static final int ColorimetricIntentImageStateTag = 1667852659;

	/** 'cprt' Copyright notice. */
	public static final int CopyrightTag = 1668313716;

	/** 'crdi' Colour rendering dictionary info. */
	public static final int CrdInfoTag = 1668441193;

	/** 'data' Data. */
	public static final int DataTag = 1684108385;

	/** 'dtim' Date and time. */
	public static final int DateTimeTag = 1685350765;

	/** 'dmnd' Device manufacturer description. */
	public static final int DeviceMfgDescTag = 1684893284;

	/** 'dmdd' Device model description. */
	public static final int DeviceModelDescTag = 1684890724;

	/** 'devs' Device settings. */
	public static final int DeviceSettingsTag = 1684371059;

	/** 'D2B0' D to B transform 0. */
	public static final int DtoB0Tag = 1144144432;

	/** 'D2B1' D to B transform 1. */
	public static final int DtoB1Tag = 1144144433;

	/** 'D2B2' D to B transform 2. */
	public static final int DtoB2Tag = 1144144434;

	/** 'D2B3' D to B transform 3. */
	public static final int DtoB3Tag = 1144144435;

	/** 'B2D0' B to D transform 0. */
	public static final int BtoD0Tag = 1110590512;

	/** 'B2D1' B to D transform 1. */
	public static final int BtoD1Tag = 1110590513;

	/** 'B2D2' B to D transform 2. */
	public static final int BtoD2Tag = 1110590514;

	/** 'B2D3' B to D transform 3. */
	public static final int BtoD3Tag = 1110590515;

	/** 'gamt' Gamut. */
	public static final int GamutTag = 1734438260;

	/** 'kTRC' Gray tone reproduction curve. */
	public static final int GrayTrcTag = 1800688195;

	/** 'gXYZ' Green colorant. */
	public static final int GreenColorantTag = 1733843290;

	/** 'gXYZ' Green matrix column; same signature as the green colorant. */
	public static final int GreenMatrixColumnTag = 1733843290;

	/** 'gTRC' Green tone reproduction curve. */
	public static final int GreenTrcTag = 1733579331;

	/** 'lumi' Luminance. */
	public static final int LuminanceTag = 1819635049;

	/** 'meas' Measurement. */
	public static final int MeasurementTag = 1835360627;

	/** 'bkpt' Media black point. */
	public static final int MediaBlackPointTag = 1651208308;

	/** 'wtpt' Media white point. */
	public static final int MediaWhitePointTag = 2004119668;

	/** 'ncl2' Named colour 2. */
	public static final int NamedColor2Tag = 1852009522;

	/** 'resp' Output response. */
	public static final int OutputResponseTag = 1919251312;

	/** 'rig0' Perceptual rendering intent gamut. */
	public static final int PerceptualRenderingIntentGamutTag = 1919510320;

	/** 'pre0' Preview 0. */
	public static final int Preview0Tag = 1886545200;

	/** 'pre1' Preview 1. */
	public static final int Preview1Tag = 1886545201;

	/** 'pre2' Preview 2. */
	public static final int Preview2Tag = 1886545202;

	/** 'ptcn' Print condition. */
	public static final int PrintConditionTag = 1886675822;

	/** 'desc' Profile description. */
	public static final int ProfileDescriptionTag = 1684370275;

	/** 'pseq' Profile sequence descriptor. */
	public static final int ProfileSequenceDescTag = 1886610801;

	/** 'psid' Profile sequence identifier. */
	public static final int ProfileSequceIdTag = 1886611812;

	/** 'psd0' PostScript level 2 CRD 0. */
	public static final int Ps2Crd0Tag = 1886610480;

	/** 'psd1' PostScript level 2 CRD 1. */
	public static final int Ps2Crd1Tag = 1886610481;

	/** 'psd2' PostScript level 2 CRD 2. */
	public static final int Ps2Crd2Tag = 1886610482;

	/** 'psd3' PostScript level 2 CRD 3. */
	public static final int Ps2Crd3Tag = 1886610483;

	/** 'ps2s' PostScript level 2 CSA. */
	public static final int Ps2CsaTag = 1886597747;

	/** 'ps2i' PostScript level 2 rendering intent. */
	public static final int Ps2RenderingIntentTag = 1886597737;

	/** 'rXYZ' Red colorant. */
	public static final int RedColorantTag = 1918392666;

	/** 'rXYZ' Red matrix column; same signature as the red colorant. */
	public static final int RedMatrixColumnTag = 1918392666;

	/** 'rTRC' Red tone reproduction curve. */
	public static final int RedTrcTag = 1918128707;

	/** 'rig2' Saturation rendering intent gamut. */
	public static final int SaturationRenderingIntentGamutTag = 1919510322;

	/** 'scrd' Screening description. */
	public static final int ScreeningDescTag = 1935897188;

	/** 'scrn' Screening. */
	public static final int ScreeningTag = 1935897198;

	/** 'tech' Technology. */
	public static final int TechnologyTag = 1952801640;

	/** 'bfd ' Under colour removal and black generation. */
	public static final int UcrBgTag = 1650877472;

	/** 'vued' Viewing conditions description. */
	public static final int ViewingCondDescTag = 1987405156;

	/** 'view' Viewing conditions. */
	public static final int ViewingConditionsTag = 1986618743;

	/**
	 * Each name is registered with a hex literal that must equal the decimal field above. For
	 * example, AtoB0Tag is 0x41324230, which is 1093812784.
	 */
	static
	{
		// Registered as Integer even though the literals are long. Every value is below
		// 0x80000000, so it fits in an int without a sign change.
		EnumBase.register(new EnumBase.EnumRegistration(TagSignatures.class, Integer.class)
		{
			{
				// AtoB0 to AtoB2 and BtoA0 to BtoA2 are case labels in IccProfile2.loadTagData.
				// Those fields must stay compile-time int constants, or that switch no longer
				// compiles.
				addConstant("AtoB0Tag", 0x41324230L);
				addConstant("AtoB1Tag", 0x41324231L);
				addConstant("AtoB2Tag", 0x41324232L);
				// BlueColorantTag and BlueMatrixColumnTag share one value, as do the green and red
				// pairs. A switch cannot list both names as cases, and a lookup by value cannot
				// tell them apart.
				addConstant("BlueColorantTag", 0x6258595AL);
				addConstant("BlueMatrixColumnTag", 0x6258595AL);
				addConstant("BlueTrcTag", 0x62545243L);
				addConstant("BtoA0Tag", 0x42324130L);
				addConstant("BtoA1Tag", 0x42324131L);
				addConstant("BtoA2Tag", 0x42324132L);
				addConstant("CalibrationDateTimeTag", 0x63616C74L);
				addConstant("CharTargetTag", 0x74617267L);
				addConstant("ChromaticAdaptationTag", 0x63686164L);
				addConstant("ChromaticityTag", 0x6368726DL);
				addConstant("ColorantOrderTag", 0x636C726FL);
				addConstant("ColorantTableTag", 0x636C7274L);
				addConstant("ColorantTableOutTag", 0x636C6F74L);
				addConstant("ColorimetricIntentImageStateTag", 0x63696973L);
				addConstant("CopyrightTag", 0x63707274L);
				addConstant("CrdInfoTag", 0x63726469L);
				addConstant("DataTag", 0x64617461L);
				addConstant("DateTimeTag", 0x6474696DL);
				addConstant("DeviceMfgDescTag", 0x646D6E64L);
				addConstant("DeviceModelDescTag", 0x646D6464L);
				addConstant("DeviceSettingsTag", 0x64657673L);
				addConstant("DtoB0Tag", 0x44324230L);
				addConstant("DtoB1Tag", 0x44324231L);
				addConstant("DtoB2Tag", 0x44324232L);
				addConstant("DtoB3Tag", 0x44324233L);
				addConstant("BtoD0Tag", 0x42324430L);
				addConstant("BtoD1Tag", 0x42324431L);
				addConstant("BtoD2Tag", 0x42324432L);
				addConstant("BtoD3Tag", 0x42324433L);
				addConstant("GamutTag", 0x67616D74L);
				addConstant("GrayTrcTag", 0x6B545243L);
				addConstant("GreenColorantTag", 0x6758595AL);
				addConstant("GreenMatrixColumnTag", 0x6758595AL);
				addConstant("GreenTrcTag", 0x67545243L);
				addConstant("LuminanceTag", 0x6C756D69L);
				addConstant("MeasurementTag", 0x6D656173L);
				addConstant("MediaBlackPointTag", 0x626B7074L);
				addConstant("MediaWhitePointTag", 0x77747074L);
				addConstant("NamedColor2Tag", 0x6E636C32L);
				addConstant("OutputResponseTag", 0x72657370L);
				addConstant("PerceptualRenderingIntentGamutTag", 0x72696730L);
				addConstant("Preview0Tag", 0x70726530L);
				addConstant("Preview1Tag", 0x70726531L);
				addConstant("Preview2Tag", 0x70726532L);
				addConstant("PrintConditionTag", 0x7074636EL);
				addConstant("ProfileDescriptionTag", 0x64657363L);
				// The underscore is only a digit separator; the value is 0x70736571, which is
				// 1886610801.
				addConstant("ProfileSequenceDescTag", 0x7073_6571L);
				addConstant("ProfileSequceIdTag", 0x70736964L);
				addConstant("Ps2Crd0Tag", 0x70736430L);
				addConstant("Ps2Crd1Tag", 0x70736431L);
				addConstant("Ps2Crd2Tag", 0x70736432L);
				addConstant("Ps2Crd3Tag", 0x70736433L);
				addConstant("Ps2CsaTag", 0x70733273L);
				addConstant("Ps2RenderingIntentTag", 0x70733269L);
				addConstant("RedColorantTag", 0x7258595AL);
				addConstant("RedMatrixColumnTag", 0x7258595AL);
				addConstant("RedTrcTag", 0x72545243L);
				addConstant("SaturationRenderingIntentGamutTag", 0x72696732L);
				addConstant("ScreeningDescTag", 0x73637264L);
				addConstant("ScreeningTag", 0x7363726EL);
				addConstant("TechnologyTag", 0x74656368L);
				// The trailing space in 'bfd ' counts as the fourth byte, 0x20.
				addConstant("UcrBgTag", 0x62666420L);
				addConstant("ViewingCondDescTag", 0x76756564L);
				addConstant("ViewingConditionsTag", 0x76696577L);
			}
		});
	}

	/**
	 * Holds only static constants, so no instances are created.
	 */
	private TagSignatures()
	{
	}
}
