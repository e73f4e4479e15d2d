package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class Code93Encoder3 extends Code39Encoder2 {

    public Code93Encoder3(BarcodeParameters2 barcodeData) {
        super(barcodeData);
    }

    @Override
    public String encode(String data) {
        
        if (StringUtil.isNullOrEmpty(data)) {
            return null;
        }

        String checksum;
        int num = 0;
        int count = data.length();
        // Strip the "[)>RS06GS" header and the "RS EOT" trailer from the checksum range
        if (StringUtil.startsWith(data, "[)>\u001e06\u001d") &&
                StringUtil.endsWith(data, "\u001e\u0004"))
        {
            num += 7;
            count -= 9;
        }

        if ("+/".equals(StringUtil.substring(data, num, 2)))
        {
            checksum = new HibcLicChecksum(StringUtil.substring(data, num, count - 1)).checksum();
            if ((checksum == null || checksum.charAt(0) != data.charAt(num + count - 1)) && getParameters().isShowText())
                throw new BarCodeException("Incorrect checksum.");
        }
        else
        {
            String item = StringUtil.insert(data, num, "+/");
            count += 2;
            checksum = new HibcLicChecksum(StringUtil.substring(item, num, count)).checksum();
            if (checksum == null && getParameters().isShowText())
                throw new BarCodeException("Incorrect checksum.");

            data = StringUtil.insert(item, num + count, checksum);
        }

        String encoding = super.encode(data);
        setDisplayText(StringUtil.concat(new String [] { "*", data, "*" }));

        return encoding;
    }
}
