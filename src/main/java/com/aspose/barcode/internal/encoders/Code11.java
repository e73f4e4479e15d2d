/*
 * Produces a Code 11 pattern string from digits and hyphens. normalizeData filters the input,
 * encode may append a checksum from ChecksumFactory, and each character is then mapped to a fixed
 * bit pattern placed between start and stop patterns.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

public class Code11 extends BarcodeEncoder
{
    /**
     * Indexes 0 to 9 are the digits, 10 is the hyphen, and 11 serves as both the start and the
     * stop pattern; digitValue returns these indexes.
     */
    private static final String[] patterns = new String[]
    		{
                "1010110","11010110","10010110","11001010","10110110","11011010",
                "10011010","10100110","11010010","1101010","1011010","10110010",
            };

    public Code11(BarcodeParameters2 parameters){ super(parameters);}

    @Override
    protected String normalizeData(String data)
    {
        String correctData = EanSupplementEncoder.keepChars(data, StringUtil.concat(new String[] {
                EanSupplementEncoder.DIGITS, "-"}));

        // Other characters are silently dropped when text is hidden, but rejected when text is
        // shown, so shown text never differs from the caller's input.
        if (!StringUtil.equals(correctData,data))
        {
            if (!getParameters().isShowText())
            {
                return correctData;
            }

            throw new BarCodeException(getDisplayText());
        }

        return correctData;
    }

    @Override
    public String encode(String data){

    	data = normalizeData(data);

    	// Display text is set before the checksum is appended, so it shows only the caller's
    	// characters; the check character goes to setChecksumText.
    	setDisplayText(data);

    	// Turning checksums off is refused for encode types flagged by hasNoChecksum.
    	if (getEnableChecksum() == EnableChecksum.NO && ChecksumFactory.hasNoChecksum(getParameters().getEncodeType()))
    	{
    		throw new BarCodeException(StringUtil.format("Unable to use {0} symbology without checksum.", new Object[] {getParameters().getEncodeType().toString()}));
    	}

    	if (getEnableChecksum() == EnableChecksum.DEFAULT || getEnableChecksum() == EnableChecksum.YES)
    	{
    		ChecksumFactory factory = new ChecksumFactory();
    		ChecksumCalculator calculator = factory.createEncode(getParameters().getEncodeType(), data);
    		// A null calculator or a null checksum leaves the data without a check suffix instead
    		// of failing.
    		String check = calculator == null ? null : calculator.checksum();

    		if (check != null)
    		{
    			setChecksumText(check);

    			data += check;
    		}

    	}

    	StringBuilder builder = new StringBuilder();

    	builder.append(patterns[11]);

    	for (char ch : data.toCharArray())
    	{
    		builder.append(patterns[digitValue(ch)]);
    	}

    	builder.append(patterns[11]);

    	return builder.toString();
    }

    private int digitValue(char c)
    {
        int value = -1;

        if (CharUtils.isDigit(c))
        {
        	// Subtracting '0' maps the digits to indexes 0 to 9; for example, '7' gives index 7.
        	value = (short)c - '0';
        }
        else if (c=='-')
        {
        	value = 10;
        }

        if (value == -1)
        {
        	throw new BarCodeException("Encoder error: code not correct (not code11)");
        }

        return value;
    }
}
