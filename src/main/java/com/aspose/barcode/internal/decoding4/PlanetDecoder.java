/*
 * Decodes PLANET rows in four stages. toBarPattern first maps each value to a bar letter, 0 to H
 * and 3 to L. decodePlanetDigits then skips the first bar and reads each later five-bar group
 * through patternTable. matchChecksum checks the last digit against checksumDigit.
 * decodeWithChecksum chains these stages and returns a ParseResult, and decode copies it into a
 * DecodeContext. patternTable is filled once in the static initializer and shared by every
 * instance.
 */
package com.aspose.barcode.internal.decoding4;

import com.aspose.barcode.barcoderecognition.BaseDecodeType;
import com.aspose.barcode.barcoderecognition.ChecksumValidation;
import com.aspose.barcode.barcoderecognition.DecodeType;
import com.aspose.barcode.barcoderecognition.SingleDecodeType;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

class PlanetDecoder extends BarcodeDecoder
{
    @Override
    public BarcodeDecoder newInstance()
    {
        return new PlanetDecoder();
    }

    @Override
    public DecodeContext decode(final Integer[] row, final BaseDecodeType rowDecodeType, ScanSettings _settings)
    {
        DecodeContext decodedRow = new DecodeContext(DecodeType.PLANET, row);
        {
            ParseResult parsedRow = this.decodeWithChecksum(row, _settings);
            if (null == parsedRow)
                return null;
            decodedRow.rawText = parsedRow.checksum;
            // index is 3 when the checksum was verified. Otherwise it keeps whatever default
            // ParseResult has.
            decodedRow.length = parsedRow.index;
            decodedRow.text = parsedRow.data;
        }
        return decodedRow;
    }

    public static ByteKeyMap<String, Character> patternTable;

    public static String decodePlanetDigits(String data)
    {
        StringBuilder accum = new StringBuilder();
        // the first bar is skipped, every following group of five bars encodes one digit
        for (int i = 1; i <= data.length() - 5; i += 5)
        {
            String chunk = StringUtil.substring(data, i, 5);
            // Any group that is not one of the ten known patterns rejects the whole row.
            if (!patternTable.containsKey(chunk))
                return null;
            accum.append(patternTable.get(chunk));
        }
        String result = accum.toString();
        if ("".equals(StringUtil.trim(result)))
            return null;
        // Fewer than five digits is too short to be accepted.
        if (result.length() < 5)
            return null;
        return result;
    }

    public static int checksumDigit(String digits)
    {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++)
        {
            sum += digits.charAt(i) - '0';
        }
        // Sum of the digits, taken up to the next multiple of ten; for example, "12345" sums to
        // 15, giving 5. A sum of 20 gives 0, because of the outer % 10.
        return (10 - (sum % 10)) % 10;
    }

    @Override
    protected ParseResult matchChecksum(String rawText, SingleDecodeType decodeType, int index)
    {
        // Rows shorter than five digits are rejected before splitting. This also guarantees the
        // length > 1 branches below always take their first path.
        if (rawText.length() < 5)
            return null;

        String data = rawText.length() > 1 ? StringUtil.substring(rawText, 0, rawText.length() - 1) : rawText;
        String checkStr = rawText.length() > 1 ? CharUtils.charToString(rawText.charAt(rawText.length() - 1)) : null;
        int result = checksumDigit(data);

        // The last character must equal the computed digit. The data then excludes it and the
        // checksum holds it alone.
        if (checkStr != null && checkStr.length() == 1 && checkStr.charAt(0) - '0' == result)
        {
            ParseResult barcode = new ParseResult();
            barcode.data = data;
            barcode.checksum = checkStr;
            return barcode;
        }
        return null;
    }

    protected final ParseResult decodeWithChecksum(final Integer[] row, ScanSettings _settings)
    {
        ParseResult decodedRow = new ParseResult();
        String converted = toBarPattern(row);
        if (StringUtil.isNullOrEmpty(converted))
            return null;
        String digits = decodePlanetDigits(converted);
        if (StringUtil.isNullOrEmpty(digits))
            return null;
        String data;
        if (_settings.checksumValidation != ChecksumValidation.OFF)
        {
            ParseResult chksum = this.matchChecksum(digits, com.aspose.barcode.barcoderecognition.DecodeType.PLANET, 1);
            if (null == chksum)
                return null;
            data = chksum.data;
            decodedRow.checksum = chksum.checksum;
            decodedRow.index = 3;
        }
        else
        {
            // Without validation the last digit is still dropped, unchecked, so text has the same
            // length either way.
            data = StringUtil.remove(digits, digits.length() - 1, 1);
        }
        decodedRow.data = data;
        return decodedRow;
    }

    static 
    {
        // Runs at class load, so patternTable is ready before any decode call.
        patternTable = PlanetDecoder.buildPatternTable();
    }

    private static ByteKeyMap<String, Character> buildPatternTable()
    {
        // Each of the ten five-letter keys holds exactly two L and three H.
        ByteKeyMap map = new ByteKeyMap();
        map.put("LLHHH", '0');
        map.put("HHHLL", '1');
        map.put("HHLHL", '2');
        map.put("HHLLH", '3');
        map.put("HLHHL", '4');
        map.put("HLHLH", '5');
        map.put("HLLHH", '6');
        map.put("LHHHL", '7');
        map.put("LHHLH", '8');
        map.put("LHLHH", '9');
        return map;
    }

    public static String toBarPattern(final Integer[] digits)
    {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < digits.length; i++)
        {
            // Any value other than 0 or 3 makes the row unreadable as PLANET, and the method
            // returns null.
            if (digits[i] == 0)
            {
                result.append('H');
                continue;
            }

            if (digits[i] == 3)
            {
                result.append('L');
                continue;
            }

            return null;
        }
        return result.toString();
    }
}
