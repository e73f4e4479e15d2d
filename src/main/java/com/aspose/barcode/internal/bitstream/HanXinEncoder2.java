/*
 * Turns text into a Han Xin symbol bitmap. The text first becomes a bit stream, and the smallest
 * version that fits it at the error level is found. The data is then packed into codewords, given
 * Reed-Solomon blocks and arranged, then drawn into a square module matrix before a mask is
 * chosen. encode is the non-GS1 shortcut to encodeWithOptions.
 */
package com.aspose.barcode.internal.bitstream;

import com.aspose.barcode.InvalidCodeException;
import com.aspose.barcode.generation.HanXinEncodeMode;
import com.aspose.barcode.generation.HanXinErrorLevel;
import com.aspose.barcode.generation.HanXinVersion;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.bitmap3.ByteBitmap2;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.patterns.DataBarExpandedEncoder;

public class HanXinEncoder2
{
    static ByteBitmap2 encode(String text, HanXinEncodeMode encodeMode, HanXinErrorLevel errorLevel, HanXinVersion version, int eci)
    {
        return encodeWithOptions(text, encodeMode, errorLevel, version, eci, false);
    }

    public static ByteBitmap2 encodeWithOptions(String text, HanXinEncodeMode encodeMode, HanXinErrorLevel errorLevel, HanXinVersion version, int eci, boolean isGs1)
    {
        int value = errorLevel.getValue();
        if (text == null || "".equals(text)) {
            throw new InvalidCodeException("Error: empty message");
        }
        // GS1 input ignores encodeMode and eci and uses the default GS1 encoding.
        ObjectList<Byte> bitStream = isGs1 ? HanXinEncoder.encodeGs1Default(text) : HanXinEncoder.encode(text, encodeMode, eci);
        if (bitStream == null || bitStream.size() == 0) {
            throw new InvalidCodeException("Error during encoding");
        }
        // The lookup uses the bit count and the level value (0 to 3); -1 means no version holds
        // that many bits.
        int minVersion = DataBarExpandedEncoder.getMinVersion(bitStream.size(), value);
        if (minVersion == -1) {
            throw new InvalidCodeException(StringUtil.concatAll(new String[]{"The codetext is too long. Stream length: ", Int32Utils.formatInt(bitStream.size()), " bits, ecLevel (0-3): ", Int32Utils.formatInt(value)}));
        }
        // AUTO takes the smallest fitting version; a requested version is used as given as long as
        // it is not smaller.
        int actualVersion = version == HanXinVersion.AUTO ? minVersion : version.getValue();
        if (actualVersion < minVersion) {
            throw new InvalidCodeException(StringUtil.concatAll(new String[]{"Chosen version is too small, minimum version for this error correction level is ", Int32Utils.formatInt(minVersion)}));
        }
        ObjectList<Byte> codewords = HanXinBitPacker.arrangeCodewords(HanXinErrorCorrection.encodeBlocks(HanXinBitPacker.packCodewords(bitStream, actualVersion, value), actualVersion, value));
        // The side length grows by two modules per version: version 1 gives 23, version 10 gives
        // 41.
        int i2 = 21 + (actualVersion * 2);
        ByteBitmap2 byteBitmap2 = new ByteBitmap2(i2, i2);
        HanXinMatrixFiller.placeFunctionPatterns(byteBitmap2, actualVersion);
        HanXinMatrixFiller.placeData(byteBitmap2, codewords);
        return QrCodeBuilder.applyBestMask(byteBitmap2, actualVersion, value);
    }
}
