/*
 * Names the four-character type signatures that, in ICC data, open each tag's data and tell how
 * the rest is laid out; each is a big-endian int of the characters in its comment.
 * IccProfileReader.loadTagElement reads the first value at a tag's offset and passes it to
 * ProfileTag.createTag to pick the tag object. The static block registers every field with
 * EnumBase under its own name. XyzType and XyzArrayType share one value, which also equals
 * ColorDataTypeIds.XyzData.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Defines signature for ICC types used in ICC structures.
 */
public final class IccTypeSignatures extends EnumBase {
    /// <param name="ChromaticityType">'chrm'</param>
    public final static int ChromaticityType = 0x6368726D;

    /// <param name="ColorantOrderType">'clro'</param>
    public final static int ColorantOrderType = 0x636C726F;

    /// <param name="ColorantTableType">'clrt'</param>
    public final static int ColorantTableType = 0x636C7274;

    /// <param name="CrdInfoType">'crdi'</param>
    public final static int CrdInfoType = 0x63726469;

    /// <param name="CurveType">'curv'</param>
    public final static int CurveType = 0x63757276;

    /// <param name="DataType">'data'</param>
    public final static int DataType = 0x64617461;

    /// <param name="DictType">'dict'</param>
    public final static int DictType = 0x64696374;

    /// <param name="DateTimeType">'dtim'</param>
    public final static int DateTimeType = 0x6474696D;

    /// <param name="DeviceSettingsType">'devs'</param>
    public final static int DeviceSettingsType = 0x64657673;

    /// <param name="Lut16Type">'mft2'</param>
    public final static int Lut16Type = 0x6d667432;

    /// <param name="Lut8Type">'mft1'</param>
    public final static int Lut8Type = 0x6d667431;

    /// <param name="LutAtoBType">'mAB '</param>
    public final static int LutAtoBType = 0x6D414220;

    /// <param name="LutBtoAType">'mBA '</param>
    public final static int LutBtoAType = 0x6D424120;

    /// <param name="MeasurementType">'meas'</param>
    public final static int MeasurementType = 0x6D656173;

    /// <param name="MultiLocalizedUnicodeType">'mluc'</param>
    public final static int MultiLocalizedUnicodeType = 0x6D6C7563;

    /// <param name="MultiProcessElementType">'mpet'</param>
    public final static int MultiProcessElementType = 0x6D706574;

    /// <param name="NamedColor2Type">'ncl2'</param>
    public final static int NamedColor2Type = 0x6E636C32;

    /// <param name="ParametricCurveType">'para'</param>
    public final static int ParametricCurveType = 0x70617261;

    /// <param name="ProfileSequenceDescType">'pseq'</param>
    public final static int ProfileSequenceDescType = 0x70736571;

    /// <param name="ProfileSequceIdType">'psid'</param>
    public final static int ProfileSequceIdType = 0x70736964;

    /// <param name="ResponseCurveSet16Type">'rcs2'</param>
    public final static int ResponseCurveSet16Type = 0x72637332;

    /// <param name="S15Fixed16ArrayType">'sf32'</param>
    public final static int S15Fixed16ArrayType = 0x73663332;

    /// <param name="ScreeningType">'scrn'</param>
    public final static int ScreeningType = 0x7363726E;

    /// <param name="SignatureType">'sig '</param>
    public final static int SignatureType = 0x73696720;

    /// <param name="TextType">'text'</param>
    public final static int TextType = 0x74657874;

    /// <param name="TextDescriptionType">'desc'</param>
    public final static int TextDescriptionType = 0x64657363;

    /// <param name="U16Fixed16ArrayType">'uf32'</param>
    public final static int U16Fixed16ArrayType = 0x75663332;

    /// <param name="UcrBgType">'bfd '</param>
    public final static int UcrBgType = 0x62666420;

    /// <param name="UInt16ArrayType">'ui16'</param>
    public final static int UInt16ArrayType = 0x75693136;

    /// <param name="UInt32ArrayType">'ui32'</param>
    public final static int UInt32ArrayType = 0x75693332;

    /// <param name="UInt64ArrayType">'ui64'</param>
    public final static int UInt64ArrayType = 0x75693634;

    /// <param name="UInt8ArrayType">'ui08'</param>
    public final static int UInt8ArrayType = 0x75693038;

    /// <param name="ViewingConditionsType">'view'</param>
    public final static int ViewingConditionsType = 0x76696577;

    /// <param name="XyzType">'XYZ '</param>
    public final static int XyzType = 0x58595A20;

    /// <param name="XyzArrayType">'XYZ '</param>
    public final static int XyzArrayType = 0x58595A20;

    /**
     * Private, so the class serves only for its constants and registration.
     */
    private IccTypeSignatures() {
    }

    static {
        // Runs when the class is initialized; reading a constant field elsewhere gets the inlined
        // value and does not trigger it. All values are positive and below 0x80000000, so each
        // long literal fits an Integer.
        EnumBase.register(new EnumRegistration(IccTypeSignatures.class, Integer.class) {
            {
                addConstant("ChromaticityType", 0x6368726DL);
                addConstant("ColorantOrderType", 0x636C726FL);
                addConstant("ColorantTableType", 0x636C7274L);
                addConstant("CrdInfoType", 0x63726469L);
                addConstant("CurveType", 0x63757276L);
                addConstant("DataType", 0x64617461L);
                addConstant("DictType", 0x64696374L);
                addConstant("DateTimeType", 0x6474696DL);
                addConstant("DeviceSettingsType", 0x64657673L);
                // Lut16Type's value is one more than Lut8Type's, since 'mft2' and 'mft1' differ
                // only in the last character.
                addConstant("Lut16Type", 0x6d667432L);
                addConstant("Lut8Type", 0x6d667431L);
                // mAB and mBA swap the second and third characters.
                addConstant("LutAtoBType", 0x6D414220L);
                addConstant("LutBtoAType", 0x6D424120L);
                addConstant("MeasurementType", 0x6D656173L);
                addConstant("MultiLocalizedUnicodeType", 0x6D6C7563L);
                addConstant("MultiProcessElementType", 0x6D706574L);
                addConstant("NamedColor2Type", 0x6E636C32L);
                addConstant("ParametricCurveType", 0x70617261L);
                addConstant("ProfileSequenceDescType", 0x70736571L);
                addConstant("ProfileSequceIdType", 0x70736964L);
                addConstant("ResponseCurveSet16Type", 0x72637332L);
                // S15Fixed16 and U16Fixed16 array values differ only in the first character, 's'
                // against 'u'.
                addConstant("S15Fixed16ArrayType", 0x73663332L);
                addConstant("ScreeningType", 0x7363726EL);
                addConstant("SignatureType", 0x73696720L);
                addConstant("TextType", 0x74657874L);
                // Same value as IccTagSignatures.ProfileDescriptionTag.
                addConstant("TextDescriptionType", 0x64657363L);
                addConstant("U16Fixed16ArrayType", 0x75663332L);
                addConstant("UcrBgType", 0x62666420L);
                // The UInt8, UInt16, UInt32 and UInt64 array values share 'ui' and differ in their
                // last two characters, '08', '16', '32' and '64'.
                addConstant("UInt16ArrayType", 0x75693136L);
                addConstant("UInt32ArrayType", 0x75693332L);
                addConstant("UInt64ArrayType", 0x75693634L);
                addConstant("UInt8ArrayType", 0x75693038L);
                addConstant("ViewingConditionsType", 0x76696577L);
                // Same value as ColorDataTypeIds.XyzData.
                addConstant("XyzType", 0x58595A20L);
                // Repeats XyzType's value, so a value read from data cannot tell the two apart and
                // one switch cannot list both as separate case labels.
                addConstant("XyzArrayType", 0x58595A20L);
            }
        });
    }
}
