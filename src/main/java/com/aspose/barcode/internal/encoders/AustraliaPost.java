/*
 * Validates a 29-character Australia Post eParcel message field by field, then passes the whole
 * string unchanged to the inherited Code 128 encoding. encode calls validate first, so nothing is
 * set or encoded for rejected input. On success it sets the display text to the 16-character
 * article number and returns the base class result. validate throws a BarCodeException that names
 * the first field that fails, together with the layout text in description and the product version
 * name.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.text.VersionInfo;
import com.aspose.barcode.internal.parameters.Code128Parameters2;

public class AustraliaPost extends Code128Encoder
{
    /**
     * Field-by-field layout text that goes into every validation error, so a rejected message also
     * shows the caller the expected format.
     */
    private static final String description = StringUtil.concat(new String[] {
        "\r\n    Australia Post ID / RSD Trigger: 3-digit which must be always \'997\'.", 
        "\r\n    RSD Application ID: 3-digit, \'016\' for eParcel Post returns or \'001\' for all other ", 
        "services.\r\n    Product Code: 2-digit numeric ID that defines the eParcel sub-product type. ", 
        "This should be associated with the appropriate Charge code.\r\n    Eye-readable Article No. (16-chars):\r\n        Mercha", 
        "nt Location ID: 3-alphanumeric identifier provided by Australia Post to uniquely identify", 
        " a lodgement location. A single customer may have multiple location IDs.\r\n        Consignment Suffix: 7-digit ID which is provided by the customer. Allows a possi", 
        "ble 10000000 cons. per Merchant Location before reuse of numbers is required.", 
        "\r\n        Article Suffix: 2-digit Position of article in consignment (eg. 01 is the fi", 
        "rst article, 02 the second etc. up to 20).\r\n        Service Code: 2-digit numeric ID that defines any special delivery conditions: \'S", 
        "ignature compulsory\', \'Partial delivery allowed\', \'Cash To Collect\' or \'Call For Returns\'.", 
        "\r\n        Last Article Indicator: 1-digit which indicates whether the article is the last of an eParcel consignment or not. Used by the scanner software to support the Consignme", 
        "nt Management process: 1 = Not the last article in a multi-parcels con, 2 = Single co", 
        "nsignment or last article in a multi-parcels consignment.\r\n        Human readable ch", 
        "eck digit: 1-digit which is used to verify the validity of the eye-readable Article", 
        " ID.\r\n    Available character: 1-digit which must be always \'0\'\r\n    Destination postco", 
        "de: 4-digit as defined in the delivery address. Used for automated sorting of parcels." });
    
    public AustraliaPost(Code128Parameters2 parameters) {
        super(parameters);
    }

    @Override
    public String encode(String data) {
        // Runs first so that a rejected message throws before any display text is set or encoding
        // starts.
        validate(data);
        // Start 8 with length 16 covers the merchant location ID through the check digit
        // (3+7+2+2+1+1 characters), which is the eye-readable article number.
        setDisplayText(StringUtil.concat("AP Article ID: ", StringUtil.substring(data, 8, 16)));
        return super.encode(data);
    }
    
    private void validate(String data)
    {
    	// Both error paths use the layout {1}{2}{2}{0}: this prefix, then the version name twice,
    	// then the specific reason.
    	String mainMessage = StringUtil.format("AustralianPost eParcel barcode generation error: {0}", new Object[] {description});
    	String productInfo = VersionInfo.getVersionName();
    	// Requiring exactly 29 characters keeps every fixed offset below inside the string.
    	if (data.length() != 29)
        	throw new BarCodeException(StringUtil.format("{1}{2}{2}{0}", new Object[] {"Barcode length is incorrect.", mainMessage, productInfo}));
    	
    	// StringUtil.substring takes a start index and a length here. The eleven fields cover
    	// indexes 0 to 28 with no gaps; for example, the postcode is start 25, length 4, which is
    	// indexes 25 to 28.
    	String trigger = StringUtil.substring(data, 0, 3);
    	String applicationId = StringUtil.substring(data, 3, 3);
    	String productCode = StringUtil.substring(data, 6, 2);
    	String locationId = StringUtil.substring(data, 8, 3);
    	String consignmentSuffix = StringUtil.substring(data, 11, 7);
    	String articleSuffix = StringUtil.substring(data, 18, 2);
    	String serviceCode = StringUtil.substring(data, 20, 2);
    	String lastArticleIndicator = StringUtil.substring(data, 22, 1);
    	String checkDigit = StringUtil.substring(data, 23, 1);
    	String availableChar = StringUtil.substring(data, 24, 1);
    	String postcode = StringUtil.substring(data, 25, 4);
        	
        // Each level sets validationMsg before it tests its field, so when a test fails, the throw
        // after the cascade reports that field. Fields are checked in layout order and the first
        // failure wins.
        String validationMsg = "Australia Post ID / RSD Trigger is incorrect.";
    	if ("997".equals(trigger))
    	{
    		validationMsg = "RSD Application ID is incorrect.";
    		if (CharClassifier.isAllDigits(applicationId) && applicationId.length() == 3)
    		{
    			validationMsg = "Product Code is incorrect.";
    			if (CharClassifier.isAllDigits(productCode) && productCode.length() == 2)
    			{
    				validationMsg = "Merchant Location ID is incorrect.";
    				// The merchant location is the only field tested with isValidCharset instead
    				// of isAllDigits, to match its alphanumeric definition in description.
    				if (CharClassifier.isValidCharset(locationId, true) && locationId.length() == 3)
    				{
    					validationMsg = "Consignment Suffix is incorrect.";
    					if (CharClassifier.isAllDigits(consignmentSuffix) && consignmentSuffix.length() == 7)
    					{
    						validationMsg = "Article Suffix is incorrect.";
    						if (CharClassifier.isAllDigits(articleSuffix) && articleSuffix.length() == 2)
    						{
    							validationMsg = "Service Code is incorrect.";
    							if (CharClassifier.isAllDigits(serviceCode) && serviceCode.length() == 2)
    							{
    								validationMsg = "Last Article Indicator is incorrect.";
    								if (CharClassifier.isAllDigits(lastArticleIndicator) && lastArticleIndicator.length() == 1)
    								{
    									validationMsg = "Human readable check digit is incorrect.";
    									if (CharClassifier.isAllDigits(checkDigit) && checkDigit.length() == 1)
    									{
    										validationMsg = "Available character is incorrect.";
    										// The available character must be the literal 0, not
    										// just any digit.
    										if ("0".equals(availableChar))
    										{
    											validationMsg = "Destination postcode is incorrect.";
    											if (CharClassifier.isAllDigits(postcode) && postcode.length() == 4)
    											{
    												// Reaching here means every field passed; this is
    												// the only normal exit from validate.
    												return;
    											}
    										}
    									}
    								}
    							}
    						}
    					}
    				}
    			}
    		}
    	}
    	// Thrown for any failed field, with validationMsg naming the first one that failed.
    	throw new BarCodeException(StringUtil.format("{1}{2}{2}{0}", new Object[] {validationMsg, mainMessage, productInfo}));
    }

}
