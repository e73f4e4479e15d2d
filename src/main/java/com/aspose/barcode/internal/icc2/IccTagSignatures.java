/*
 * Names the four-character signatures that identify entries in an ICC profile's tag table, each
 * packed as a big-endian int of the characters in its comment. IccProfileReader compares them with
 * each TagEntry.signature when looking a tag up, and switches on the A-to-B and B-to-A ones to
 * give a loaded table its range. The static block registers every field with EnumBase under the
 * field's own name and value. The colorant and matrix-column names for red, green and blue share
 * one value per color, and many tag values equal a type value in IccTypeSignatures.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Defines signature for ICC tags.
 */
public final class IccTagSignatures extends EnumBase {
    /// <param name="AToB0Tag">'A2B0'</param>
    public final static int AToB0Tag = 0x41324230;

    /// <param name="AToB1Tag">'A2B1'</param>
    public final static int AToB1Tag = 0x41324231;

    /// <param name="AToB2Tag">'A2B2'</param>
    public final static int AToB2Tag = 0x41324232;

    /// <param name="BlueColorantTag">'bXYZ'</param>
    public final static int BlueColorantTag = 0x6258595A;

    /// <param name="BlueMatrixColumnTag">'bXYZ'</param>
    public final static int BlueMatrixColumnTag = 0x6258595A;

    /// <param name="BlueTRCTag">'bTRC'</param>
    public final static int BlueTRCTag = 0x62545243;

    /// <param name="BToA0Tag">'B2A0'</param>
    public final static int BToA0Tag = 0x42324130;

    /// <param name="BToA1Tag">'B2A1'</param>
    public final static int BToA1Tag = 0x42324131;

    /// <param name="BToA2Tag">'B2A2'</param>
    public final static int BToA2Tag = 0x42324132;

    /// <param name="CalibrationDateTimeTag">'calt'</param>
    public final static int CalibrationDateTimeTag = 0x63616C74;

    /// <param name="CharTargetTag">'targ'</param>
    public final static int CharTargetTag = 0x74617267;

    /// <param name="ChromaticAdaptationTag">'chad'</param>
    public final static int ChromaticAdaptationTag = 0x63686164;

    /// <param name="ChromaticityTag">'chrm'</param>
    public final static int ChromaticityTag = 0x6368726D;

    /// <param name="ColorantOrderTag">'clro'</param>
    public final static int ColorantOrderTag = 0x636C726F;

    /// <param name="ColorantTableTag">'clrt'</param>
    public final static int ColorantTableTag = 0x636C7274;

    /// <param name="ColorantTableOutTag">'clot'</param>
    public final static int ColorantTableOutTag = 0x636C6F74;

    /// <param name="ColorimetricIntentImageStateTag">'ciis'</param>
    public final static int ColorimetricIntentImageStateTag = 0x63696973;

    /// <param name="CopyrightTag">'cprt'</param>
    public final static int CopyrightTag = 0x63707274;

    /// <param name="CrdInfoTag">'crdi'</param>
    public final static int CrdInfoTag = 0x63726469;

    /// <param name="DataTag">'data'</param>
    public final static int DataTag = 0x64617461;

    /// <param name="DateTimeTag">'dtim'</param>
    public final static int DateTimeTag = 0x6474696D;

    /// <param name="DeviceMfgDescTag">'dmnd'</param>
    public final static int DeviceMfgDescTag = 0x646D6E64;

    /// <param name="DeviceModelDescTag">'dmdd'</param>
    public final static int DeviceModelDescTag = 0x646D6464;

    /// <param name="DeviceSettingsTag">'devs'</param>
    public final static int DeviceSettingsTag = 0x64657673;

    /// <param name="DToB0Tag">'D2B0'</param>
    public final static int DToB0Tag = 0x44324230;

    /// <param name="DToB1Tag">'D2B1'</param>
    public final static int DToB1Tag = 0x44324231;

    /// <param name="DToB2Tag">'D2B2'</param>
    public final static int DToB2Tag = 0x44324232;

    /// <param name="DToB3Tag">'D2B3'</param>
    public final static int DToB3Tag = 0x44324233;

    /// <param name="BToD0Tag">'B2D0'</param>
    public final static int BToD0Tag = 0x42324430;

    /// <param name="BToD1Tag">'B2D1'</param>
    public final static int BToD1Tag = 0x42324431;

    /// <param name="BToD2Tag">'B2D2'</param>
    public final static int BToD2Tag = 0x42324432;

    /// <param name="BToD3Tag">'B2D3'</param>
    public final static int BToD3Tag = 0x42324433;

    /// <param name="GamutTag">'gamt'</param>
    public final static int GamutTag = 0x67616D74;

    /// <param name="GrayTRCTag">'kTRC'</param>
    public final static int GrayTRCTag = 0x6B545243;

    /// <param name="GreenColorantTag">'gXYZ'</param>
    public final static int GreenColorantTag = 0x6758595A;

    /// <param name="GreenMatrixColumnTag">'gXYZ'</param>
    public final static int GreenMatrixColumnTag = 0x6758595A;

    /// <param name="GreenTRCTag">'gTRC'</param>
    public final static int GreenTRCTag = 0x67545243;

    /// <param name="LuminanceTag">'lumi'</param>
    public final static int LuminanceTag = 0x6C756D69;

    /// <param name="MeasurementTag">'meas'</param>
    public final static int MeasurementTag = 0x6D656173;

    /// <param name="MediaBlackPointTag">'bkpt'</param>
    public final static int MediaBlackPointTag = 0x626B7074;

    /// <param name="MediaWhitePointTag">'wtpt'</param>
    public final static int MediaWhitePointTag = 0x77747074;

    /// <param name="NamedColor2Tag">'ncl2'</param>
    public final static int NamedColor2Tag = 0x6E636C32;

    /// <param name="OutputResponseTag">'resp'</param>
    public final static int OutputResponseTag = 0x72657370;

    /// <param name="PerceptualRenderingIntentGamutTag">'rig0'</param>
    public final static int PerceptualRenderingIntentGamutTag = 0x72696730;

    /// <param name="Preview0Tag">'pre0'</param>
    public final static int Preview0Tag = 0x70726530;

    /// <param name="Preview1Tag">'pre1'</param>
    public final static int Preview1Tag = 0x70726531;

    /// <param name="Preview2Tag">'pre2'</param>
    public final static int Preview2Tag = 0x70726532;

    /// <param name="PrintConditionTag">'ptcn'</param>
    public final static int PrintConditionTag = 0x7074636E;

    /// <param name="ProfileDescriptionTag">'desc'</param>
    public final static int ProfileDescriptionTag = 0x64657363;

    /// <param name="ProfileSequenceDescTag">'pseq'</param>
    public final static int ProfileSequenceDescTag = 0x70736571;

    /// <param name="ProfileSequceIdTag">'psid'</param>
    public final static int ProfileSequceIdTag = 0x70736964;

    /// <param name="Ps2CRD0Tag">'psd0'</param>
    public final static int Ps2CRD0Tag = 0x70736430;

    /// <param name="Ps2CRD1Tag">'psd1'</param>
    public final static int Ps2CRD1Tag = 0x70736431;

    /// <param name="Ps2CRD2Tag">'psd2'</param>
    public final static int Ps2CRD2Tag = 0x70736432;

    /// <param name="Ps2CRD3Tag">'psd3'</param>
    public final static int Ps2CRD3Tag = 0x70736433;

    /// <param name="Ps2CSATag">'ps2s'</param>
    public final static int Ps2CSATag = 0x70733273;

    /// <param name="Ps2RenderingIntentTag">'ps2i'</param>
    public final static int Ps2RenderingIntentTag = 0x70733269;

    /// <param name="RedColorantTag">'rXYZ'</param>
    public final static int RedColorantTag = 0x7258595A;

    /// <param name="RedMatrixColumnTag">'rXYZ'</param>
    public final static int RedMatrixColumnTag = 0x7258595A;

    /// <param name="RedTRCTag">'rTRC'</param>
    public final static int RedTRCTag = 0x72545243;

    /// <param name="SaturationRenderingIntentGamutTag">'rig2'</param>
    public final static int SaturationRenderingIntentGamutTag = 0x72696732;

    /// <param name="ScreeningDescTag">'scrd'</param>
    public final static int ScreeningDescTag = 0x73637264;

    /// <param name="ScreeningTag">'scrn'</param>
    public final static int ScreeningTag = 0x7363726E;

    /// <param name="TechnologyTag">'tech'</param>
    public final static int TechnologyTag = 0x74656368;

    /// <param name="UcrBgTag">'bfd '</param>
    public final static int UcrBgTag = 0x62666420;

    /// <param name="ViewingCondDescTag">'vued'</param>
    public final static int ViewingCondDescTag = 0x76756564;

    /// <param name="ViewingConditionsTag">'view'</param>
    public final static int ViewingConditionsTag = 0x76696577;

    /**
     * Suppresses initialization of this class instance.
     */
    private IccTagSignatures() {
    }

    static {
        // Runs when the class is initialized. The case labels in IccProfileReader receive these
        // values inlined as compile-time constants, so using them there does not by itself run
        // this block.
        EnumBase.register(new EnumRegistration(IccTagSignatures.class, Integer.class) {
            {
                // A2B0 to A2B2 differ only in the last character, so their values run 0x41324230,
                // 0x41324231, 0x41324232. Every value in this block is positive and below
                // 0x80000000, so the long literals fit the Integer registration type unchanged.
                addConstant("AToB0Tag", 0x41324230L);
                addConstant("AToB1Tag", 0x41324231L);
                addConstant("AToB2Tag", 0x41324232L);
                // Same value as BlueMatrixColumnTag on the next line, so code cannot tell the two
                // apart by value, and one switch cannot list both as separate case labels; the
                // same holds for the green and red pairs.
                addConstant("BlueColorantTag", 0x6258595AL);
                addConstant("BlueMatrixColumnTag", 0x6258595AL);
                addConstant("BlueTRCTag", 0x62545243L);
                // B2A0 to B2A2 are consecutive too, and IccProfileReader gives their tables the
                // reverse range, from PCS to the header color space.
                addConstant("BToA0Tag", 0x42324130L);
                addConstant("BToA1Tag", 0x42324131L);
                addConstant("BToA2Tag", 0x42324132L);
                addConstant("CalibrationDateTimeTag", 0x63616C74L);
                addConstant("CharTargetTag", 0x74617267L);
                addConstant("ChromaticAdaptationTag", 0x63686164L);
                // Same value as IccTypeSignatures.ChromaticityType. ColorantOrder, ColorantTable,
                // CrdInfo, Data, DateTime, DeviceSettings, Measurement, NamedColor2,
                // ProfileSequenceDesc, ProfileSequceId, Screening, UcrBg and ViewingConditions
                // match their type constants in the same way, and ProfileDescriptionTag matches
                // TextDescriptionType, so a value alone does not say whether it came from the tag
                // table or from a tag's type field.
                addConstant("ChromaticityTag", 0x6368726DL);
                addConstant("ColorantOrderTag", 0x636C726FL);
                addConstant("ColorantTableTag", 0x636C7274L);
                // ColorantTableOutTag differs from ColorantTableTag in the last two characters and
                // has no matching constant in IccTypeSignatures.
                addConstant("ColorantTableOutTag", 0x636C6F74L);
                addConstant("ColorimetricIntentImageStateTag", 0x63696973L);
                addConstant("CopyrightTag", 0x63707274L);
                addConstant("CrdInfoTag", 0x63726469L);
                addConstant("DataTag", 0x64617461L);
                addConstant("DateTimeTag", 0x6474696DL);
                addConstant("DeviceMfgDescTag", 0x646D6E64L);
                addConstant("DeviceModelDescTag", 0x646D6464L);
                addConstant("DeviceSettingsTag", 0x64657673L);
                // No case in IccProfileReader.loadTagElement covers D2B0 to D2B3 or B2D0 to B2D3,
                // so tables read for these tags get no range set.
                addConstant("DToB0Tag", 0x44324230L);
                addConstant("DToB1Tag", 0x44324231L);
                addConstant("DToB2Tag", 0x44324232L);
                addConstant("DToB3Tag", 0x44324233L);
                // B2D values differ from the B2A ones only in the third character, for example
                // 0x42324430 against 0x42324130.
                addConstant("BToD0Tag", 0x42324430L);
                addConstant("BToD1Tag", 0x42324431L);
                addConstant("BToD2Tag", 0x42324432L);
                addConstant("BToD3Tag", 0x42324433L);
                addConstant("GamutTag", 0x67616D74L);
                // The gray, blue, green and red TRC values share their low three bytes and differ
                // only in the first character.
                addConstant("GrayTRCTag", 0x6B545243L);
                addConstant("GreenColorantTag", 0x6758595AL);
                addConstant("GreenMatrixColumnTag", 0x6758595AL);
                addConstant("GreenTRCTag", 0x67545243L);
                addConstant("LuminanceTag", 0x6C756D69L);
                addConstant("MeasurementTag", 0x6D656173L);
                addConstant("MediaBlackPointTag", 0x626B7074L);
                addConstant("MediaWhitePointTag", 0x77747074L);
                addConstant("NamedColor2Tag", 0x6E636C32L);
                addConstant("OutputResponseTag", 0x72657370L);
                // PerceptualRenderingIntentGamutTag and SaturationRenderingIntentGamutTag differ
                // only in the last character, '0' against '2'.
                addConstant("PerceptualRenderingIntentGamutTag", 0x72696730L);
                // Preview0 to Preview2 are consecutive values.
                addConstant("Preview0Tag", 0x70726530L);
                addConstant("Preview1Tag", 0x70726531L);
                addConstant("Preview2Tag", 0x70726532L);
                addConstant("PrintConditionTag", 0x7074636EL);
                addConstant("ProfileDescriptionTag", 0x64657363L);
                addConstant("ProfileSequenceDescTag", 0x70736571L);
                // Registered under the field's own spelling, ProfileSequceIdTag, so a lookup by
                // name must use that spelling.
                addConstant("ProfileSequceIdTag", 0x70736964L);
                // Ps2CRD0 to Ps2CRD3 are four consecutive values.
                addConstant("Ps2CRD0Tag", 0x70736430L);
                addConstant("Ps2CRD1Tag", 0x70736431L);
                addConstant("Ps2CRD2Tag", 0x70736432L);
                addConstant("Ps2CRD3Tag", 0x70736433L);
                addConstant("Ps2CSATag", 0x70733273L);
                addConstant("Ps2RenderingIntentTag", 0x70733269L);
                addConstant("RedColorantTag", 0x7258595AL);
                addConstant("RedMatrixColumnTag", 0x7258595AL);
                addConstant("RedTRCTag", 0x72545243L);
                addConstant("SaturationRenderingIntentGamutTag", 0x72696732L);
                addConstant("ScreeningDescTag", 0x73637264L);
                addConstant("ScreeningTag", 0x7363726EL);
                addConstant("TechnologyTag", 0x74656368L);
                // The fourth character is a space, 0x20, which is part of the int; a text form
                // trimmed to 'bfd' would not produce this value.
                addConstant("UcrBgTag", 0x62666420L);
                addConstant("ViewingCondDescTag", 0x76756564L);
                // Each public field has one call here with the same name and value; a new field
                // needs its own call to be registered.
                addConstant("ViewingConditionsTag", 0x76696577L);
            }
        });
    }
}
