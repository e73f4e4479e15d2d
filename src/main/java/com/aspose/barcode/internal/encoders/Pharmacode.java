/*
 * Encodes an integer from 3 to 131070 as a Pharmacode pattern of '1', '2' and '3' symbols.
 * normalizeData either substitutes a fixed fallback value or rejects input that is out of range or
 * not an integer. encode then converts the number by repeated halving.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.parameters.BarcodeParameters2;
import com.aspose.barcode.internal.util.BitUtil;

public class Pharmacode extends BarcodeEncoder
{
	private static final int minValue = 3;
    private static final int maxValue = 131070;

    public Pharmacode(BarcodeParameters2 parameters) {
        super(parameters);
    }

    @Override
    protected String normalizeData(String data){
    	
    	String digitsOnly = EanSupplementEncoder.keepChars(data, EanSupplementEncoder.DIGITS);
    	int[] oValue= {0};
    	// The range test uses the parsed value of the raw input. When parsing fails, tryParse
    	// returns false and isValid is false regardless of the stored value.
    	boolean isValid = tryParse(data, oValue) && oValue[0] >= minValue && oValue[0] <= maxValue;
        String wrongDataText = digitsOnly;

        if (!isValid)
        {
        	wrongDataText = "123456";
        }

        // Input that is out of range or cannot be parsed, such as "2" or "12a", is replaced by
        // 123456 when text is hidden and rejected when text is shown.
        if (!StringUtil.equals(wrongDataText, data))
        {
            if (!getParameters().isShowText())
            {
            	return wrongDataText;
            }

            throw new BarCodeException(getDisplayText());
        }

        return wrongDataText;

    }

    @Override
    public String encode(String data)
    {
    	String normalized = normalizeData(data);
        int value = Int32Utils.parse(normalized);

        setDisplayText(normalized);

        String encodePattern = "";

        // Each step emits '2' for an even value or '1' for an odd one, followed by a '3'
        // separator. It then sets value to (value - 2)/2 or (value - 1)/2. For example, 4 gives
        // "23", then 1 gives "2313", then the loop ends at 0.
        while (value > 0)
        {
            boolean isEvenNumber = (value % 2) == 0;

            encodePattern = StringUtil.concat(encodePattern, BitUtil.charToString(isEvenNumber ? '2' : '1'));
            encodePattern = StringUtil.concat(encodePattern, BitUtil.charToString('3'));

            value = (value - (isEvenNumber ? 2 : 1)) / 2;
        }

        // drop the trailing separator
        if (encodePattern.charAt(encodePattern.length() - 1) == '3'){
            encodePattern = StringUtil.remove(encodePattern, encodePattern.length() - 1, 1);
        }

        // Symbols were produced lowest step first, so reversing puts them in output order: "2313"
        // becomes "231" after the trim and "132" after reversal.
        char[] charSet = StringUtil.toCharArray(encodePattern);
        SystemArray.reverse(SystemArray.wrap(charSet));
        encodePattern = StringUtil.fromChars(charSet);

        return encodePattern;
    }
    
    private static boolean tryParse(String value, int[] result) {
    	boolean returnValue = false;
    	try {
    		result[0] = Int32Utils.parse(value);
    		returnValue = true;
    	}
    	catch(RuntimeException ex) {
    		result[0] = Integer.MIN_VALUE;
    	}
    	return returnValue;
    }

}
