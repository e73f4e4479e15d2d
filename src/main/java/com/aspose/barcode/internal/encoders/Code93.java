package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.checksum.HibcLicChecksum;
import com.aspose.barcode.internal.parameters.DataMatrixParameters2;

public class Code93 extends DataMatrixEncoder
{
	public Code93(DataMatrixParameters2 parameters) {
		super(parameters);
	}

	/**
	 * Encodes HIBC LIC data: data starting with "+/" has its trailing check character verified,
	 * otherwise "+/" is inserted and the computed check character is added.
	 */
    @Override
    public String encode(String value)
    {
    	if (StringUtil.isNullOrEmpty(value)) return null;

    	int shift = 0;
    	int len = value.length();

    	// leave the format envelope out of the checked range
    	if (StringUtil.startsWith(value, "[)>\u001e06\u001d") && StringUtil.endsWith(value, "\u001e\u0004"))
    	{
    		shift += 7;
    		len -= 9;
    	}

    	if ("+/".equals(StringUtil.substring(value, shift, 2)))
    	{
    		String checksum = new HibcLicChecksum(StringUtil.substring(value, shift, len - 1)).checksum();

    		if ((checksum == null || checksum.charAt(0) != value.charAt(shift + len - 1)) && getParameters().isShowText())
    			throw new BarCodeException("Incorrect checksum.");

    	}
    	else // insert the "+/" prefix and add the computed check character
    	{
    		value = StringUtil.insert(value, shift, "+/");
    		len+=2;
    		String check = new HibcLicChecksum(StringUtil.substring(value, shift, len)).checksum();

    		if (check == null && getParameters().isShowText())
    			throw new BarCodeException("Incorrect checksum.");

    		value = StringUtil.insert(value, shift+len, check);
    	}

    	String res = super.encode(value);
    	setDisplayText(StringUtil.concat(new String[] {"*", value, "*"}));

    	return res;
    }
}
