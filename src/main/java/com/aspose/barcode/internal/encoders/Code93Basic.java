/*
 * Adds or verifies the HIBC LIC check character, then delegates to the Code39Encoder2 base
 * encoding. The display text is the final data wrapped in asterisks.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.util.BitUtil;

public class Code93Basic extends Code39Encoder2
{
	public Code93Basic(BarcodeParameters2 parameters) {
		super(parameters);
	}

	/**
	 * Encodes HIBC LIC data: data starting with '+' has its trailing check character verified,
	 * otherwise '+' is prepended and the computed check character is appended.
	 */
    @Override
    public String encode(String value)
    {
    	if (StringUtil.isNullOrEmpty(value)) return null;

    	if ('+' == value.charAt(0)){

    		// The check is recomputed over everything before the last character, and the result is
    		// compared with that last character.
    		String validChecksum = value.substring(0, value.length()-1);
    		String controlSymbol = new HibcLicChecksum(validChecksum).checksum();

    		// A mismatch throws only when text is shown; when text is hidden, the data is encoded
    		// as given.
    		if (((controlSymbol == null) || (controlSymbol.charAt(0) != value.charAt(value.length()-1)))
        			&& getParameters().isShowText())
        	{
        		throw new BarCodeException("Incorrect checksum.");
        	}

    	}
    	else // prepend '+' and append the computed check character
    	{
    		value = StringUtil.concat(BitUtil.charToString('+'), value);
    		String checksum = new HibcLicChecksum(value).checksum();

    		if (checksum == null && getParameters().isShowText())
    		{
    			throw new BarCodeException("Incorrect checksum.");
    		}

    		value = StringUtil.concat(value, checksum);

    	}

    	String tempVar = super.encode(value);
    	// Set after the base encode, so it replaces any display text set during that call.
    	setDisplayText(StringUtil.concat(new String[] {"*", value, "*"}));

    	return tempVar;
    }
}
