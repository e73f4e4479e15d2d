/*
 * Maps a barcode symbology to a new preset object that fills BaseGenerationParameters with sample
 * settings. Each request tests the type with equals against EncodeTypes constants in a fixed order
 * and returns the first match. Several types share one preset class. Some presets, such as
 * Gs1HanXinSetup or MicroPdfGs1Setup, extend the preset of the matching non-GS1 type and only
 * change its code text. Callers get a fresh instance per call and then call apply on it.
 */
package com.aspose.barcode.internal.presets;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.BaseEncodeType;
import com.aspose.barcode.generation.EncodeTypes;
import com.aspose.barcode.internal.arrays.StringUtil;

public class SampleSetupFactory {
    /**
     * Returns a new preset for the given type, or throws BarCodeException for a symbology not
     * listed. A null type fails with a NullPointerException on the first equals call, before any
     * check.
     */
    public static SampleSetup createSetup(BaseEncodeType type) {
        // The equals test is called on the requested type, so its own equals decides a match
        // rather than the identity check that EncodeOptionsFactory uses.
        if (type.equals(EncodeTypes.AUSTRALIA_POST))
            return new BarHeightPreset();
        if (type.equals(EncodeTypes.CODE_39))
            return new WideStripSetup();
        if (type.equals(EncodeTypes.CODE_39_FULL_ASCII))
            return new Wide384Preset();
        if (type.equals(EncodeTypes.CODE_93))
            return new NarrowPixelPreset();
        if (type.equals(EncodeTypes.CODABAR))
            return new WidePixelPreset();
        if (type.equals(EncodeTypes.CODE_11))
            return new NarrowImagePreset();
        if (type.equals(EncodeTypes.CODE_128))
            return new BarHeightFontPreset();
        if (type.equals(EncodeTypes.GS_1_CODE_128))
            return new Gs1ElementsPreset();
        // EAN-13 gets Ean13Setup directly, while its relatives ISBN, ISSN and ISMN map to other
        // presets; the ISMN preset IsmnSetup reuses Ean13Setup and changes only the code text.
        if (type.equals(EncodeTypes.EAN_13))
            return new Ean13Setup();
        if (type.equals(EncodeTypes.EAN_8))
            return new SevenDigitNarrowPreset();
        // Interleaved 2 of 5 and Italian Post 25 share one preset, so a change to Wide226Preset
        // affects both.
        if (type.equals(EncodeTypes.INTERLEAVED_2_OF_5) || type.equals(EncodeTypes.ITALIAN_POST_25))
            return new Wide226Preset();
        if (type.equals(EncodeTypes.ISBN))
            return new TwelveDigitEanPreset();
        if (type.equals(EncodeTypes.ISMN))
            return new IsmnSetup();
        if (type.equals(EncodeTypes.ISSN))
            return new TwelveDigitSupplementPreset();
        if (type.equals(EncodeTypes.ITF_14))
            return new ItfBorderPreset();
        if (type.equals(EncodeTypes.ITF_6))
            return new SixDigitTextPreset();
        // Standard and Macro PDF417 share Pdf417Preset; MicroPDF417 uses Pdf417AspectPreset, which
        // the GS1 MicroPDF417 preset below extends.
        if (type.equals(EncodeTypes.PDF_417) || type.equals(EncodeTypes.MACRO_PDF_417))
            return new Pdf417Preset();
        if (type.equals(EncodeTypes.MICRO_PDF_417))
            return new Pdf417AspectPreset();
        if (type.equals(EncodeTypes.GS_1_MICRO_PDF_417))
            return new MicroPdfGs1Setup();
        if (type.equals(EncodeTypes.MATRIX_2_OF_5))
            return new PixelSizePreset();
        if (type.equals(EncodeTypes.DATA_LOGIC_2_OF_5))
            return new FixedSize80x218Preset();
        if (type.equals(EncodeTypes.MSI))
            return new MsiSetup();
        if (type.equals(EncodeTypes.ONE_CODE))
            return new Digits20Preset();
        if (type.equals(EncodeTypes.OPC))
            return new Digits9Preset();
        if (type.equals(EncodeTypes.PHARMACODE))
            return new ShortNumericPreset();
        if (type.equals(EncodeTypes.PLANET) || type.equals(EncodeTypes.POSTNET))
            return new PostnetPlanetPreset();
        if (type.equals(EncodeTypes.DUTCH_KIX))
            return new SmallPixelPreset();
        if (type.equals(EncodeTypes.AUSTRALIAN_POSTE_PARCEL))
            return new LongDigitPreset();
        if (type.equals(EncodeTypes.PZN))
            return new SixDigitWidePreset();
        if (type.equals(EncodeTypes.RM_4_SCC))
            return new Digits10Preset();
        if (type.equals(EncodeTypes.SCC_14))
            return new Gs1Wide268Preset();
        // SSCC-18 uses Ssc18Setup, which sets its own 1.25 inch bar height over the base 15 mm
        // one.
        if (type.equals(EncodeTypes.SSCC_18))
            return new Ssc18Setup();
        if (type.equals(EncodeTypes.STANDARD_2_OF_5))
            return new Standard25Setup();
        if (type.equals(EncodeTypes.SWISS_POST_PARCEL))
            return new DottedNumberPreset();
        // UPC-A maps to SevenDigitEanPreset, which UpcaCouponSetup extends for the UPC-A GS1 Code
        // 128 coupon, so changes to it reach both types.
        if (type.equals(EncodeTypes.UPCA))
            return new SevenDigitEanPreset();
        if (type.equals(EncodeTypes.UPCE))
            return new SevenDigitTallPreset();
        if (type.equals(EncodeTypes.SINGAPORE_POST))
            return new SixDigitSmallPreset();
        if (type.equals(EncodeTypes.DEUTSCHE_POST_IDENTCODE))
            return new ElevenDigitPreset();
        if (type.equals(EncodeTypes.DEUTSCHE_POST_LEITCODE))
            return new ThirteenDigitPreset();
        if (type.equals(EncodeTypes.IATA_2_OF_5))
            return new Wide326Preset();
        if (type.equals(EncodeTypes.VIN))
            return new SeventeenDigitPreset();
        if (type.equals(EncodeTypes.EAN_14))
            return new GtinFourteenPreset();
        if (type.equals(EncodeTypes.PATCH_CODE))
            return new PatchCodeSetup();
        if (type.equals(EncodeTypes.DATABAR_OMNI_DIRECTIONAL))
            return new Wide192Preset();
        // DataBar Truncated and, further down, DataBar Stacked Omnidirectional both use presets
        // derived from Gs1BasePreset that differ in image size; the stacked one also sets an
        // aspect ratio of 33.
        if (type.equals(EncodeTypes.DATABAR_TRUNCATED))
            return new TruncatedDataBarSetup();
        if (type.equals(EncodeTypes.DATABAR_LIMITED))
            return new Size158Preset();
        if (type.equals(EncodeTypes.DATABAR_EXPANDED))
            return new Wide320Preset();
        if (type.equals(EncodeTypes.DATABAR_STACKED))
            return new WideImagePreset();
        if (type.equals(EncodeTypes.DATABAR_EXPANDED_STACKED))
            return new DataBarPreset();
        if (type.equals(EncodeTypes.DATABAR_STACKED_OMNI_DIRECTIONAL))
            return new StackedOmniDataBarSetup();
        // Plain Aztec gets AztecSetup, while GS1 Aztec and the HIBC Aztec variants map to other
        // presets.
        if (type.equals(EncodeTypes.AZTEC))
            return new AztecSetup();
        if (type.equals(EncodeTypes.GS_1_AZTEC))
            return new ElementStringPreset();
        if (type.equals(EncodeTypes.DATA_MATRIX))
            return new DataMatrixAutoPreset();
        if (type.equals(EncodeTypes.QR))
            return new SquareCodePreset();
        if (type.equals(EncodeTypes.GS_1_QR))
            return new FixedSize46x42Preset();
        if (type.equals(EncodeTypes.GS_1_DATA_MATRIX))
            return new DataMatrixEciPreset();
        if (type.equals(EncodeTypes.CODE_32))
            return new Digits8Preset();
        if (type.equals(EncodeTypes.CODE_16_K))
            return new Code16KPreset();
        if (type.equals(EncodeTypes.CODABLOCK_F))
            return new AspectCodablockPreset();
        if (type.equals(EncodeTypes.GS_1_CODABLOCK_F))
            return new GtinBaseCodablockPreset();
        if (type.equals(EncodeTypes.DOT_CODE))
            return new DotCodePreset();
        if (type.equals(EncodeTypes.MAXI_CODE))
            return new MaxiCodePreset();
        // The two UPC-A coupon types take different presets: the Code 128 coupon gets
        // UpcaCouponSetup and the DataBar coupon gets DataBarAspectPreset.
        if (type.equals(EncodeTypes.UPCA_GS_1_CODE_128_COUPON))
            return new UpcaCouponSetup();
        if (type.equals(EncodeTypes.UPCA_GS_1_DATABAR_COUPON))
            return new DataBarAspectPreset();
        if (type.equals(EncodeTypes.MAILMARK))
            return new CompositeTextPreset();
        if (type.equals(EncodeTypes.GS_1_COMPOSITE_BAR))
            return new Gs1CompositePreset();
        // Each HIBC group of LIC or PAS types shares one preset: Code 39 with Code 128 here, and
        // Aztec, Data Matrix and QR on the next branch. This gives four presets for ten types.
        if (type.equals(EncodeTypes.HIBC_CODE_39_LIC) || type.equals(EncodeTypes.HIBC_CODE_128_LIC))
            return new LongCodeTextPreset();
        if (type.equals(EncodeTypes.HIBC_AZTEC_LIC) || type.equals(EncodeTypes.HIBC_DATA_MATRIX_LIC) || type.equals(EncodeTypes.HIBCQRLIC))
            return new SquareLotTextPreset();
        if (type.equals(EncodeTypes.HIBC_CODE_39_PAS) || type.equals(EncodeTypes.HIBC_CODE_128_PAS))
            return new ShortCodeTextPreset();
        if (type.equals(EncodeTypes.HIBC_AZTEC_PAS) || type.equals(EncodeTypes.HIBC_DATA_MATRIX_PAS) || type.equals(EncodeTypes.HIBCQRPAS))
            return new SquareEuTextPreset();
        // GS1 DotCode and GS1 Han Xin reuse the presets of their plain types through subclasses
        // that only replace the code text.
        if (type.equals(EncodeTypes.GS_1_DOT_CODE))
            return new Gs1DotCodeSetup();
        if (type.equals(EncodeTypes.HAN_XIN))
            return new SquareArialPreset();
        if (type.equals(EncodeTypes.GS_1_HAN_XIN))
            return new Gs1HanXinSetup();
        if (type.equals(EncodeTypes.RECT_MICRO_QR))
            return new SquareDefaultPreset();
        if (type.equals(EncodeTypes.MICRO_QR))
            return new Square150Preset();
        // Any type not matched above ends here, including one newly added to EncodeTypes without a
        // branch. The message carries the name returned by getTypeName.
        throw new BarCodeException(StringUtil.format("Symbology {0} is not supported", new Object[]{type.getTypeName()}));
    }
}
