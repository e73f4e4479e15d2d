package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.parameters.QrParameters2;

public class Code93ExtendedGenerator extends ChecksumBarcodeEncoder
{
    /**
     * Initializes a new instance of the Code93ExtendedGenerator class.
     * @param parameters Recognition parameters.
     */
    public Code93ExtendedGenerator(QrParameters2 parameters)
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
        String checksum;

        int start = 0;
        int end = toEncode.length();

        if (StringUtil.startsWith(toEncode, "[)>\u001e06\u001d") && StringUtil.endsWith(toEncode, "\u001e\u0004")) {
            start = 7;
            end = toEncode.length() - 2;
            end = end - start;
        }

        // Add implicit + character and calculate checksum, if need
        if ("+/".equals(StringUtil.substring(toEncode, start, 2))) {
            checksum = new HibcLicChecksum(StringUtil.substring(toEncode, start, end - 1)).checksum();
            if (checksum != null && checksum.charAt(0) == toEncode.charAt(start + end - 1)) {
            } else {
                if (getParameters().isShowText()) {
                    throw new BarCodeException("Incorrect checksum.");
                }
            }
        } else {
            toEncode = StringUtil.insert(toEncode, start, "+/");
            end = end + 2;

            checksum = new HibcLicChecksum(StringUtil.substring(toEncode, start, end)).checksum();
            if (checksum == null)
            {
                if (getParameters().isShowText())
                    throw new BarCodeException("Incorrect checksum.");
            }
            toEncode = StringUtil.insert(toEncode, start + end, checksum);
        }

        String retVal = super.encode(toEncode);
        setDisplayText(StringUtil.concat(new String[]{"*", toEncode, "*"}));
        return retVal;
    }
}
