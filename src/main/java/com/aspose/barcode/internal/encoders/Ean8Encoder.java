/*
 * Turns a value into an EAN-8 module string: normalizeData forces it to seven digits, then encode
 * lays out a start guard, four left digits, a centre guard, three right digits, an optional check
 * digit and an end guard. The check digit comes from the calculator that ChecksumFactory picks for
 * the configured encode type. The display text becomes the code text followed by that checksum.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;

/**
 * {@link BarcodeEncoder} for EAN8.
 */
public class Ean8Encoder extends BarcodeEncoder
{
    /**
     * Creates a new instance of the EAN8Encoder class.
     *
     * @param parameters The barcode parameters.
     */
    public Ean8Encoder(BarcodeParameters2 parameters)
    {
        super(parameters);
    }

    /**
     * Cleans the barcode value.
     *
     * @param value The barcode value.
     * @return The cleaned value.
     */
    @Override
    protected String normalizeData(String value)
    {
        // With ShowText on, any value that needs padding or cutting to reach seven digits is
        // rejected instead of being silently changed.
        String str = EanSupplementEncoder.padOrTruncate(value, EanSupplementEncoder.DIGITS, 7);
        if (StringUtil.areEqual(str, value) == false)
        {
            if (getParameters().isShowText()) {
                throw new BarCodeException(getInvalidValueMessage());
    		}
        }
        return str;
    }

    /**
     * Encodes the specified barcode value.
     *
     * @param value The barcode value.
     * @return The encoded value.
     */
    @Override
    public String encode(String value)
    {
        String str = "";
        int cnt = 7;
        value = normalizeData(value);
        setDisplayText(value);
        // normalizeData should already give seven characters; this guard pads with trailing zeros
        // or cuts, so the fixed loops below only read positions 0 to 6.
        if (value.length() > 7)
        {
            // Truncate too long value
            value = StringUtil.substring(value,0, 7);
        }
        else
        {
            while (value.length() < 7)
            {
            	value = StringUtil.concat(value, BitUtil.toText('0'));
            }
        }
        str = StringUtil.concatAll( new String[] {str, EanSupplementEncoder.START_GUARD });
        for (int i = 0; i < 4; i++)
        {
        	// Each character minus '0' gives the pattern index, so '3' selects entry 3; the left
        	// half uses the odd set and the right half uses the right set.
        	str = StringUtil.concatAll(new String[] {str, EanSupplementEncoder.oddPatterns[(value.charAt(i) - '0')] });
        }
        str = StringUtil.concatAll(new String[] {str, EanSupplementEncoder.FIVE_DIGIT_GUARD });
        for (int i = 4; i < 7; i++)
        {
        	str = StringUtil.concatAll(new String[] {str, EanSupplementEncoder.rightPatterns[(value.charAt(i) - '0')] });
        }
        // Turning the checksum off is refused for any encode type for which
        // ChecksumFactory.hasNoChecksum returns true.
        if ((getEnableChecksum() == EnableChecksum.NO) && ChecksumFactory.hasNoChecksum(getParameters().getEncodeType()) ) {
        	throw new BarCodeException(StringUtil.format("Unable to use {0} symbology without checksum."
        		, new Object[]{getParameters().getEncodeType()}));
        }
        if ((getEnableChecksum() == EnableChecksum.DEFAULT) || (getEnableChecksum() == EnableChecksum.YES))
        {
        	ChecksumCalculator calc;
        	calc = new ChecksumFactory().createEncode(getParameters().getEncodeType(), value);
        	if (calc != null) {
        	    String checksum = calc.checksum();
        	    if (checksum != null) {
        	    	setChecksum(checksum);
        	    	// If the calculator or the checksum is null, the symbol keeps seven digits and
        	    	// gets no check pattern.
        	    	str = StringUtil.concat(str, EanSupplementEncoder.rightPatterns[checksum.charAt(0) - '0']);
        	    }
        	}
        }
        str = StringUtil.concat(str, EanSupplementEncoder.START_GUARD);
        // Replaces the display text set earlier, so that it ends with the checksum when one was
        // set.
        setDisplayText(StringUtil.concatAll( new String[] {getCodeText(), getChecksum()}));
        return str;
    }
}
