package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.parameters.AztecParameters2;

/// <summary>
/// Encoder that verifies or appends the checksum of the value before encoding it.
/// </summary>
public class Gs1ChecksumEncoder extends AztecEncoder {
    public Gs1ChecksumEncoder(AztecParameters2 parameters) {
        super(parameters);
    }

    /**
     * Encode a barcode
     * 
     * @param data
     *            String, barcode data
     * @return String, binary encoded barcode data
     */
    @Override
    public String encode(String data) {
        if (StringUtil.isNullOrEmpty(data)) {
            return null;
        }
        int len = data.length();
        int startIdx = 0;
        if (StringUtil.startsWith(data, "[)>\u001e06\u001d") && StringUtil.endsWith(data, "\u001e\u0004")) {
            startIdx += 7;
            len -= 9;
        }
        String checksum;
        if ("+/".equals(StringUtil.substring(data, startIdx, 2))) {
            HibcLicChecksum checksumCalculator = new HibcLicChecksum(StringUtil.substring(data, startIdx, len - 1));
            checksum = checksumCalculator.checksum();
            if (checksum == null || (checksum != null && checksum.charAt(0) != data.charAt(startIdx + len - 1))) {
                if (getParameters().isShowText())
                    throw new BarCodeException("Incorrect checksum.");
            }
        } else {
            data = StringUtil.insert(data, startIdx, "+/");
            len += 2;
            HibcLicChecksum checksumCalculator = new HibcLicChecksum(StringUtil.substring(data, startIdx, len));
            checksum = checksumCalculator.checksum();
            if (checksum == null) {
                throw new BarCodeException("Incorrect checksum.");
            }
            data = StringUtil.insert(data, startIdx + len, checksum);
        }
        String encoded = super.encode(data);
        setDisplayText(StringUtil.concatAll(  new String[] {"*", data, "*"}));
        return encoded;
    }
}
