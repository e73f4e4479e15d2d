/*
 * Splits a DataBar bar pattern into two rows. The first half gets a trailing "10" and the second
 * half a leading "10", and formatRows builds a separator line from the two rows. The result is
 * three newline-separated lines: row one, the separator, then row two.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.BitPatternFormatter;
import com.aspose.barcode.internal.databarexpanded.ExpandedBinaryEncoder;
import com.aspose.barcode.internal.patterns.WidthListCollection;
import com.aspose.barcode.internal.hhe.StringHelper;
import com.aspose.barcode.internal.parameters.ChecksumParameters;

public class TwoRowCode extends DataBarOmniEncoder
{
    public TwoRowCode(ChecksumParameters checksum) {
        super(checksum);
    }
    
    @Override
    public String encode(String value)
    {
        WidthListCollection bl = buildSymbol(value);
        String bits = toBarPattern(bl);
        
        String row1 = StringUtil.concat(StringUtil.substring(bits, 0, bits.length() / 2), "10");
        String row2 = StringUtil.concat("10", StringUtil.substring(bits, bits.length() / 2,bits.length() / 2));
        
        int[] leftSemilength = new int[1];
        int[] rightSemilength = new int[1];
        // Both lengths come from countEncodedLength(bl, 1, 3), so left and right are equal. The
        // base formatRows ignores them.
        leftSemilength[0] = countEncodedLength(bl, 1, 3);
        rightSemilength[0] = leftSemilength[0];
        
        String result = formatRows(row1, row2, leftSemilength, rightSemilength);
        
        String[] r1 = new String[]{row1};
        StringHelper.appendLines(r1, r1[0], 0);
        String[] r2 = new String[]{row2};
        StringHelper.appendLines(r2, r2[0], 0);
        
        return r1[0] + '\n' + result + '\n' + r2[0];
    }
    
    /**
     * Protected so subclasses can build the separator another way; the base version only compares
     * the two rows.
     */
    protected String formatRows(String rows1, String rows2, int[] leftSemilength, int[] rightSemilength) {
        return BitPatternFormatter.markDifferences(rows1, rows2);
    }
    
    /**
     * Copies the first min(start, blockLength, size) entries and returns 0 once blockLength
     * entries have been copied. With start 1 and blockLength 3, one entry is copied and its
     * encoded bit length minus 2 is returned.
     */
    protected static int countEncodedLength(WidthListCollection bitList, int start, int blockLength)
    {
        WidthListCollection prefix = new WidthListCollection();
        for (int i = 0; i < start; i++)
        {
            if (i < blockLength && i < bitList.size())
            {
                prefix.add(bitList.get(i));
            }
            if (blockLength == prefix.size()) return 0;
        }
        return (ExpandedBinaryEncoder.encodeBits(prefix).length()) - 2;
    }
}
