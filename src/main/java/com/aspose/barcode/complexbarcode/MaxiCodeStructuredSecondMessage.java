package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Represents second message for MaxiCode in one of structured formats (modes 2 or 3).
 */
public class MaxiCodeStructuredSecondMessage extends MaxiCodeSecondMessage
{
    // Characters that used for helping to parse
    private static final char groupSeparator = ((char) 0x1D); // '\x1d'
    private static final char recordSeparator = ((char) 0x1E); // '\x1e';

    /**
     * Header of the message
     *
     */
    private String header = "[)>" + recordSeparator + "01";

    /**
     * Year of the message, encoded in YY format.
     *
     * @exception BarCodeException Incorrect year. Year must be encoded in YY format
     */
    private int year;
    public int getYear()
    {
        return year;
    }
    public void setYear(int value)
    {
        // Accepts 0 to 100 inclusive. Other values throw and keep the previous year.
        if (value >= 0 && value <= 100)
        {
            year = value;
            return;
        }
        throw new BarCodeException("Incorrect year. Year must be encoded in YY format");
    }

    /**
     * Identifiers of the message.
     *
     */
    private List<String> identifiers = new ArrayList<>();
    /**
     * Returns the backing list itself, so changes made through it alter the message.
     */
    public List<String> getIdentifiers()
    {
        return identifiers;
    }

    /**
     * Add one more identification code into the sequence of identification codes of message.
     *
     * @param identifier Identification code.
     */
    public void add(String identifier)
    {
        identifiers.add(identifier);
    }

    /**
     * Removes all identification codes from the sequence.
     *
     */
    public void clear()
    {
        identifiers.clear();
    }

    /**
     * Connect all data into one string.
     *
     */
    @Override
    public String getMessage()
    {
        // There is no separator between the year and the first identifier. The structured codetext
        // inserts the primary prefix at that point, and the prefix ends with a group separator.
        return (header + groupSeparator + Int32Utils.formatInt(year, "00") +
                StringUtil.joinStrings(Character.toString(groupSeparator),
                        identifiers.toArray(new String[identifiers.size()])));
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof MaxiCodeStructuredSecondMessage))
        {
            return false;
        }

        MaxiCodeStructuredSecondMessage instance = (MaxiCodeStructuredSecondMessage) obj;

        // Only the year and the identifiers in order are compared. The header is not.
        if (identifiers.size() != instance.getIdentifiers().size())
        {
            return false;
        }
        for (int i = 0; i < identifiers.size(); i++)
        {
            if (!Objects.equals(identifiers.get(i), instance.getIdentifiers().get(i)))
            {
                return false;
            }
        }

        return year == instance.getYear();
    }

    @Override
    public int hashCode()
    {
        // Combines the same fields that equals compares.
        int hashCode = 698018616 * -1521134295 + Int32Utils.asInt(year);

        for (int i = 0; i < identifiers.size(); i++)
        {
            hashCode = hashCode * -1521134295 + identifiers.get(i).hashCode();
        }

        return hashCode;
    }
}
