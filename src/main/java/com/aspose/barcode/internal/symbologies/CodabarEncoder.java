/*
 * Turns Codabar text into one string of bar and space pattern codes. normalizeData drops
 * characters outside the sixteen data symbols, but throws instead when text is shown and anything
 * was dropped. encode then wraps the result in start and stop characters taken from the
 * parameters, and with checksums enabled places the checksum just before the stop character. Last
 * it concatenates the PATTERNS entry for each character, found through indexOfSymbol. The static
 * helpers map between characters and table positions for other callers.
 */
package com.aspose.barcode.internal.symbologies;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.generation.CodabarChecksumMode;
import com.aspose.barcode.generation.EnableChecksum;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.CodabarChecksum;
import com.aspose.barcode.internal.encoders.BarcodeEncoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.parameters.CodabarParameters2;

/// <summary>
/// Implements Codabar symbology enconde algorithms.
/// </summary>
public class CodabarEncoder extends BarcodeEncoder
{
    //Codabar table
    //Index represents character 0 - 19 => { 0 - 9, - $ :/.+, A - D }
    private static final String[] PATTERNS =
        {
            "10101*20", "10102*10", "101*1020", "2*101010",
            "10201*10", "20101*10", "1*101020", "1*102010",
            "1*201010", "201*1010", "101*2010", "102*1010",
            "20102020", "20201020", "20202010", "10202020",
            "102*1*10", "1*1*1020", "101*1*20", "101*2*10"
        };

    /**
     * Holds the sixteen data symbols in the same order as PATTERNS entries 0 to 15; the start/stop
     * letters A to D at 16 to 19 are not in it.
     */
    private static final String ALPHABET = "0123456789-$:/.+";

    private CodabarChecksumMode checksumMode;
    private short startChar = 65;
    private short stopChar = 65;

    public CodabarEncoder(CodabarParameters2 parameters)
    {
        super(parameters);
        this.checksumMode = parameters.getChecksumMode();
        // The start and stop characters come from the parameters' min and max length values and
        // replace the field defaults; encode casts them to char, so they must be A to D or
        // indexOfSymbol throws.
        this.startChar = parameters.getMinLength();
        this.stopChar = parameters.getMaxLength();
    }

    /**
     * An empty string passes; letters, including A to D, are rejected because only digits and the
     * six punctuation marks are accepted.
     */
    public boolean isValid(String s)
    {
        for (char c : StringUtil.toCharArray(s))
        {
            if (!CharUtils.isDigit(c) && (c != '-') && (c != '$') && (c != ':') && (c != '.') && (c != '/') && (c != '+'))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    protected String normalizeData(String codetext)
    {
        String r = EanSupplementEncoder.keepChars(codetext, ALPHABET);
        // When filtering changed the text and that text is displayed, the call fails rather than
        // showing altered text; otherwise the filtered text is encoded silently.
        if (!StringUtil.areEqual(r, codetext) && getParameters().isShowText())
        {
            throw new BarCodeException(getInvalidDataMessage());
        }
        return r;
    }

    @Override
    public String encode(String codetext)
    {
        String codetextWithoutVerification = normalizeData(codetext);
        validateCodetext(codetextWithoutVerification);

        // For example, start 'A', data "123" and stop 'B' give "A123B".
        String codetext2 = StringUtil.format("{0}{1}{2}", new Object[]{(char)this.startChar, codetextWithoutVerification, (char)stopChar});
        // If the calculator yields null, getChecksum still returns whatever was set earlier, and
        // that value is what lands before the stop character.
        if (getEnableChecksum() == EnableChecksum.YES)
        {
            ChecksumCalculator checksumCalculator = new CodabarChecksum(codetext2, checksumMode);
            if (checksumCalculator != null)
            {
                String checksum2 = checksumCalculator.checksum();
                if (checksum2 != null)
                {
                    setChecksum(checksum2);
                }
            }
            // Cast to char, as above, so the start and stop format as letters.
            codetext2 = StringUtil.format("{0}{1}{2}{3}", new Object[]{(char)this.startChar, codetextWithoutVerification, getChecksum(), (char)stopChar});
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (char c : StringUtil.toCharArray(codetext2))
        {
            // Each character contributes one eight-symbol pattern, so "A1B" yields 24 pattern
            // symbols.
            stringBuilder.append(PATTERNS[indexOfSymbol(c)]);
        }

        return stringBuilder.toString();
    }


    /**
     * Only positions 0 to 15 exist in ALPHABET; larger positions throw from charAt.
     */
    public static char symbolAt(int position)
    {
        return ALPHABET.charAt(position);
    }

    public static int indexOfSymbol(char symbol)
    {
        int index = -1;
        if (CharUtils.isDigit(symbol))
        {
            // Subtracting the code of '0' gives the table row, so '7' maps to 7.
            index = (short)symbol - 48;
        }
        else if (CharUtils.isLetter(symbol))
        {
            switch (symbol)
            {
                case 'A':
                    index = 16;
                    break;
                case 'B':
                    index = 17;
                    break;
                case 'C':
                    index = 18;
                    break;
                case 'D':
                    index = 19;
                    break;
                default:
                    break;
            }
        }
        else
        {
            switch (symbol)
            {
                case '-':
                    index = 10;
                    break;
                case '$':
                    index = 11;
                    break;
                case ':':
                    index = 12;
                    break;
                case '/':
                    index = 13;
                    break;
                case '.':
                    index = 14;
                    break;
                case '+':
                    index = 15;
                    break;
                default:
                    break;
            }
        }
        // Letters other than A to D and any other unlisted character leave -1 here and end in an
        // exception.
        if (index == -1)
        {
            throw new BarCodeException("encoder error");
        }
        return index;
    }
}
