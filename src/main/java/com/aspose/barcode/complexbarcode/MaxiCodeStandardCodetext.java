package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.Int32Utils;

import java.util.Objects;

/**
 * Represents information to be encoded for MaxiCode.
 * Use it only for modes 4, 5 and 6.
 */
public class MaxiCodeStandardCodetext extends MaxiCodeCodetext
{
    // Standard codetext can be used in modes 4, 5 or 6 maxicode
    // The default value of mode will be 4
    int mode = 4;

    /**
     * Get/set second message of the barcode.
     *
     */
    private String message;
    public String getMessage()
    {
        return message;
    }
    public void setMessage(String value)
    {
        message = value;
    }

    /**
     * Set modes 4, 5 or 6 for standart codetext.
     *
     * @param mode Mode to be used.
     */
    public void setMode(int mode) {

        // Any other mode throws and leaves the current mode unchanged. getMode returns 4 until
        // this is first called.
        if (mode != 4 && mode != 5 && mode != 6)
        {
            throw new BarCodeException("Incorrect MaxiCode mode. Standart codetext can be used only for modes 4, 5 or 6.");
        }
        this.mode = mode;
    }

    /**
     * Return a mode for standard codetext.
     *
     */
    @Override
    public int getMode() {
        return mode;
    }

    /**
     * Connect all data into one string.
     *
     */
    @Override
    public String getConstructedCodetext()
    {
        // The message is returned as-is, with no prefix, separators or terminator.
        return getMessage();
    }

    /**
     * Construct codetext from string.
     * Just sets this string value to the appropriate fields of barcode.
     * @param constructedCodetext String representation of the attribute.
     */
    @Override
    public void initFromString(String constructedCodetext)
    {
        // Stores the text without parsing and does not touch the mode.
        this.message = constructedCodetext;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (!(obj instanceof MaxiCodeStandardCodetext))
        {
            return false;
        }

        MaxiCodeStandardCodetext instance = (MaxiCodeStandardCodetext) obj;

        // Only mode and message take part. ECI encoding and encode mode are ignored.
        return getMode() == instance.getMode() && Objects.equals(getMessage(), instance.getMessage());
    }

    @Override
    public int hashCode()
    {
        return (698018616 * -1521134295 + Int32Utils.asInt(getMode())) * -1521134295 + getMessage().hashCode();
    }
}
