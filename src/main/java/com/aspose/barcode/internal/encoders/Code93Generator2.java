package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.parameters.DataMatrixParameters2;

public class Code93Generator2 extends DataMatrixEncoder
{
    /**
     * Initializes a new instance of the Code93Generator2 class.
     * @param parameters Recognition parameters.
     */
    public Code93Generator2(DataMatrixParameters2 parameters)
    {
        super(parameters);
    }

    /**
     * Encodes the input string, adding the HIBC checksum if needed.
     * @param toEncode String to encode
     * @return Encoded codetext
     */
    @Override
    public String encode(String toEncode)
    {
        if (StringUtil.isNullOrEmpty(toEncode))
            return null;

        // Add implicit + character and calculate checksum, if need
        if (toEncode.charAt(0) == '+') {
            // A leading "+" means the last character is taken to be a supplied checksum. It is
            // verified against the HIBC checksum of the text before it.
            String checksum = new HibcLicChecksum(StringUtil.substring(toEncode, 0, toEncode.length() - 1)).checksum();
            if (checksum != null && checksum.charAt(0) == toEncode.charAt(toEncode.length() - 1)) {
            } else {
                // A checksum mismatch fails only when text is shown. Otherwise the input is
                // encoded unchanged.
                if (getParameters().isShowText()) {
                    throw new BarCodeException("Incorrect checksum.");
                }
            }
        } else {
            toEncode = StringUtil.concat(BitUtil.charToString('+'), toEncode);
            String checksum = new HibcLicChecksum(toEncode).checksum();
            if (checksum == null)
            {
                if (getParameters().isShowText())
                    throw new BarCodeException("Incorrect checksum.");
            }
            // This appends the computed checksum. If the checksum is null and text is hidden, the
            // concatenation helper decides the result.
            toEncode = StringUtil.concat(toEncode, checksum);
        }

        String retVal = super.encode(toEncode);
        // The display text wraps the final string, including "+" and the checksum, in asterisks.
        setDisplayText(StringUtil.concat(new String[]{"*", toEncode, "*"}));
        return retVal;
    }
}
