/*
 * Assembles and parses the MaxiCode mode 2 and 3 codetext: a prefix of postal code, three-digit
 * country code and three-digit service category, each followed by a group separator. That prefix
 * is joined to a second message and closed with an end-of-transmission character. Subclasses
 * decide how postal codes are checked or padded through storePostalCode, which the final
 * setPostalCode routes to. When the second message starts with the structured header, the prefix
 * goes inside it after the year and a record separator is appended. initFromString reverses both
 * layouts by splitting on group separators.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.Objects;

/**
 * Represents data for CEC for MaxiCode mode 2 or 3.
 */
public abstract class MaxiCodeStructuredCodetext extends MaxiCodeCodetext
{
    // Characters that used for helping to parse
    private static final char groupSeparator = ((char) 0x1D); // '\x1d'
    private static final char recordSeparator = ((char) 0x1E); // '\x1e'
    private static final char endOfTransmission = ((char) 0x04); // '\x04'
    /**
     * Six characters: "[)>", a record separator and "01", the same text
     * MaxiCodeStructuredSecondMessage builds as its header.
     */
    private static final String structuredHeader = "[)>\u001e01";

    /**
     * Get/set postal code of the recepients address.
     *
     */
    String postalCode;
    public String getPostalCode()
    {
        return postalCode;
    }
    /**
     * Final, so every assignment through the public setter goes through the mode-specific check.
     */
    public final void setPostalCode(String value)
    {
        storePostalCode(value);
    }

    abstract void storePostalCode(String value);

    /**
     * Get/set country code of the recepients address.
     *
     */
    int countryCode;
    public int getCountryCode()
    {
        return countryCode;
    }
    public void setCountryCode(int value)
    {
        if (value >= 0 && value <= 999)
        {
            countryCode = value;
            return;
        }
        throw new BarCodeException("Incorrect data for the primary message: country code must be 3 digits.");
    }

    /**
     * Get/set service category of the address.
     *
     */
    int serviceCategory;
    public int getServiceCategory()
    {
        return serviceCategory;
    }
    public void setServiceCategory(int value)
    {
        if (value >= 0 && value <= 999)
        {
            serviceCategory = value;
            return;
        }
        throw new BarCodeException("Incorrect data for the primary message: service category must be 3 digits.");
    }

    /**
     * Get/set second message of the barcode.
     *
     */
    private MaxiCodeSecondMessage secondMessage;
    public MaxiCodeSecondMessage getSecondMessage()
    {
        return secondMessage;
    }
    public void setSecondMessage(MaxiCodeSecondMessage value)
    {
        secondMessage = value;
    }

    private String buildPrefix()
    {
        // Numbers are zero-padded to three digits, e.g. postal "12345", country 840 and service 1
        // give "12345" GS "840" GS "001" GS.
        return getPostalCode() + groupSeparator + Int32Utils.formatInt(getCountryCode(), "000") + groupSeparator + Int32Utils.formatInt(getServiceCategory(), "000") + groupSeparator;
    }

    /**
     * Connect all data into one string.
     *
     */
    @Override
    public String getConstructedCodetext()
    {
        String prefix = buildPrefix();

        String secondMessageString = getSecondMessage().getMessage();

        // The header is 6 characters, followed by a group separator and two year digits, so index
        // 9 is just past the year. The result is "[)>" RS "01" GS "96", then the prefix, then the
        // identifiers, with a record separator added at the end.
        if (secondMessageString.startsWith(structuredHeader))
        {
            // insert after the header, the group separator and the two-digit year
            String builder = StringUtil.insertAt(secondMessageString, 9, prefix);
            secondMessageString = builder + recordSeparator;
        }
        else
        {
            secondMessageString = prefix + secondMessageString;
        }

        // Both layouts end with this character, which initFromString relies on when trimming the
        // last piece.
        secondMessageString += endOfTransmission;

        return secondMessageString;
    }

    /**
     * Construct codetext from string.
     * Just sets this string value to the appropriate fields of barcode.
     * @param constructedCodetext String representation of the attribute.
     */
    @Override
    public void initFromString(String constructedCodetext)
    {
        // Null or empty input leaves every field unchanged.
        if (StringUtil.isNullOrEmpty(constructedCodetext))
        {
            return;
        }

        char groupSeparator = MaxiCodeStructuredCodetext.groupSeparator;
        // In the structured layout, the pieces are 0 header, 1 year plus postal code, 2 country, 3
        // service, then identifiers. In the standard layout, they are 0 postal, 1 country, 2
        // service, 3 the message.
        String[] separated = StringUtil.splitChar(constructedCodetext, groupSeparator);

        int i = 0;

        // i indexes the postal code piece, which moves to 1 when the header fills piece 0.
        if (Objects.equals(separated[0], structuredHeader))
        {
            i = 1;
        }

        if (Objects.equals(separated[0], structuredHeader))
        {
            com.aspose.barcode.complexbarcode.MaxiCodeStructuredSecondMessage tempStructuredSecondMessage = new com.aspose.barcode.complexbarcode.MaxiCodeStructuredSecondMessage();
            int[] year = {0};
            // The first two characters of piece 1 are the year, and the remainder is the postal
            // code, which is written back into piece 1.
            if (!Int32Utils.tryParse(separated[1].substring(0, 2), year))
            {
                throw new com.aspose.barcode.BarCodeException("Incorrect encoded year for this MaxiCode encode mode.");
            }
            separated[1] = separated[1].substring(2);
            tempStructuredSecondMessage.setYear(year[0]);

            // Identifiers start at piece 4; the last piece loses two trailing characters, the
            // record separator and the end-of-transmission character that getConstructedCodetext
            // appends.
            for (int j = 4; j < separated.length - 1; j++)
            {
                tempStructuredSecondMessage.add(separated[j]);
            }
            tempStructuredSecondMessage.add(separated[separated.length - 1].substring(0, separated[separated.length - 1].length() - 2));

            this.setSecondMessage(tempStructuredSecondMessage);
        }
        else
        {
            com.aspose.barcode.complexbarcode.MaxiCodeStandartSecondMessage tempStandartSecondMessage = new MaxiCodeStandartSecondMessage();
            // Drops the single trailing end-of-transmission character.
            tempStandartSecondMessage.setMessage(separated[3].substring(0, separated[3].length() - 1));

            this.setSecondMessage(tempStandartSecondMessage);
        }

        // Assigned directly, so storePostalCode and the country and service range checks are not
        // applied to parsed values.
        this.postalCode = separated[i];

        int[] tempInt = {0};
        if (Int32Utils.tryParse(separated[i + 1], tempInt))
        {
            this.countryCode = tempInt[0];
        }
        else
        {
            throw new com.aspose.barcode.BarCodeException("Incorrect encoded country code.");
        }

        if (Int32Utils.tryParse(separated[i + 2], tempInt))
        {
            this.serviceCategory = tempInt[0];
        }
        else
        {
            throw new com.aspose.barcode.BarCodeException("Incorrect encoded service category.");
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof MaxiCodeStructuredCodetext))
        {
            return false;
        }

        MaxiCodeStructuredCodetext instance = (MaxiCodeStructuredCodetext) obj;

        // Compares the mode and the second message too, so mode 2 and mode 3 instances with equal
        // fields are not equal.
        return Objects.equals(postalCode, instance.getPostalCode())
                && countryCode == instance.getCountryCode()
                && serviceCategory == instance.getServiceCategory()
                && getMode() == instance.getMode()
                && getSecondMessage().equals(instance.getSecondMessage());
    }

    @Override
    public int hashCode()
    {
        return ((((698018616 * -1521134295 + postalCode.hashCode()) * -1521134295 + Int32Utils.asInt(countryCode)) * -1521134295 + Int32Utils.asInt(serviceCategory)) * -1521134295 + getSecondMessage().hashCode()) * -1521134295 + Int32Utils.asInt(getMode());
    }
}
