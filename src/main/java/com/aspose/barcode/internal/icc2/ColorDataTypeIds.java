/*
 * Names the four-character color space signatures used in ICC data, each packed as a big-endian
 * int of the characters in its comment, so 'Lab ' is 0x4C616220. The public fields are
 * compile-time constants that switch statements such as those in IccColorConverter use directly,
 * and the static block registers the same values with EnumBase by name. IccColorConverter falls
 * back to UnknownData when it has no source transform.
 */
package com.aspose.barcode.internal.icc2;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Defines signature for data types used in ICC structures.
 */
public final class ColorDataTypeIds extends EnumBase {
    /// <param name="XyzData">'XYZ '</param>
    public final static int XyzData = 0x58595A20;

    /// <param name="LabData">'Lab '</param>
    public final static int LabData = 0x4C616220;

    /// <param name="LuvData">'Luv '</param>
    public final static int LuvData = 0x4C757620;

    /// <param name="YCbCrData">'YCbr'</param>
    public final static int YCbCrData = 0x59436272;

    /// <param name="YxyData">'Yxy '</param>
    public final static int YxyData = 0x59787920;

    /// <param name="RgbData">'RGB '</param>
    public final static int RgbData = 0x52474220;

    /// <param name="GrayData">'GRAY'</param>
    public final static int GrayData = 0x47524159;

    /// <param name="HsvData">'HSV '</param>
    public final static int HsvData = 0x48535620;

    /// <param name="HlsData">'HLS '</param>
    public final static int HlsData = 0x484C5320;

    /// <param name="CmykData">'CMYK'</param>
    public final static int CmykData = 0x434D594B;

    /// <param name="CmyData">'CMY '</param>
    public final static int CmyData = 0x434D5920;

    /// <param name="NColor2Data">'2CLR'</param>
    public final static int NColor2Data = 0x32434c52;

    /// <param name="NColor3Data">'3CLR'</param>
    public final static int NColor3Data = 0x33434c52;

    /// <param name="NColor4Data">'4CLR'</param>
    public final static int NColor4Data = 0x34434c52;

    /// <param name="NColor5Data">'5CLR'</param>
    public final static int NColor5Data = 0x35434c52;

    /// <param name="NColor6Data">'6CLR'</param>
    public final static int NColor6Data = 0x36434c52;

    /// <param name="NColor7Data">'7CLR'</param>
    public final static int NColor7Data = 0x37434c52;

    /// <param name="NColor8Data">'8CLR'</param>
    public final static int NColor8Data = 0x38434c52;

    /// <param name="NColor9Data">'9CLR'</param>
    public final static int NColor9Data = 0x39434c52;

    /// <param name="NColor10Data">'ACLR'</param>
    public final static int NColor10Data = 0x41434c52;

    /// <param name="NColor11Data">'BCLR'</param>
    public final static int NColor11Data = 0x42434c52;

    /// <param name="NColor12Data">'CCLR'</param>
    public final static int NColor12Data = 0x43434c52;

    /// <param name="NColor13Data">'DCLR'</param>
    public final static int NColor13Data = 0x44434c52;

    /// <param name="NColor14Data">'ECLR'</param>
    public final static int NColor14Data = 0x45434c52;

    /// <param name="NColor15Data">'FCLR'</param>
    public final static int NColor15Data = 0x46434c52;

    /// <param name="NamedData">'nmcl'</param>
    public final static int NamedData = 0x6E6D636C;

    /// <param name="UnknownData">'????'</param>
    public final static int UnknownData = 0x3F3F3F3F;

    /**
     * Private, so no instances are made; the class is used only for its constants and its
     * registration.
     */
    private ColorDataTypeIds() {
    }

    static {
        // Runs once, when the class is initialized. Because the fields are compile-time constants,
        // code that only reads them, such as a case label, gets the value inlined and does not by
        // itself trigger this registration.
        EnumBase.register(new EnumRegistration(ColorDataTypeIds.class, Integer.class) {
            {
                // Each value is passed as a long literal although the registration type is
                // Integer; all of them are positive and below 0x80000000, so each fits an int
                // unchanged.
                addConstant("XyzData", 0x58595A20L);
                addConstant("LabData", 0x4C616220L);
                addConstant("LuvData", 0x4C757620L);
                addConstant("YCbCrData", 0x59436272L);
                addConstant("YxyData", 0x59787920L);
                addConstant("RgbData", 0x52474220L);
                addConstant("GrayData", 0x47524159L);
                addConstant("HsvData", 0x48535620L);
                addConstant("HlsData", 0x484C5320L);
                addConstant("CmykData", 0x434D594BL);
                addConstant("CmyData", 0x434D5920L);
                // For the two- to fifteen-color entries the registered names are these strings,
                // such as n2colorData, and not the field names NColor2Data to NColor15Data, so
                // anything looking a constant up by name must use these.
                addConstant("n2colorData", 0x32434c52L);
                addConstant("n3colorData", 0x33434c52L);
                addConstant("n4colorData", 0x34434c52L);
                addConstant("n5colorData", 0x35434c52L);
                addConstant("n6colorData", 0x36434c52L);
                addConstant("n7colorData", 0x37434c52L);
                addConstant("n8colorData", 0x38434c52L);
                addConstant("n9colorData", 0x39434c52L);
                // Counts 10 to 15 use 'A' to 'F' as the first character, so the top byte jumps
                // from 0x39 for nine colors to 0x41 for ten instead of running on in sequence.
                addConstant("n10colorData", 0x41434c52L);
                addConstant("n11colorData", 0x42434c52L);
                addConstant("n12colorData", 0x43434c52L);
                addConstant("n13colorData", 0x44434c52L);
                addConstant("n14colorData", 0x45434c52L);
                addConstant("n15colorData", 0x46434c52L);
                addConstant("NamedData", 0x6E6D636CL);
                addConstant("UnknownData", 0x3F3F3F3FL);
            }
        });
    }
}
