package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.barcoderecognition.CustomerInformationInterpretingType;
import com.aspose.barcode.internal.parameters.CustomerInformationParameters;

/**
 * Australia Post 4-state customer barcode. The code text is the format control code (2 digits),
 * the delivery point identifier (8 digits) and, for formats 59 and 62, the customer information,
 * read through the N table (digits), the C table (characters) or as bar values 0..3. Bars are
 * written as 1 (full), A (ascender), D (descender) and T (tracker), each followed by a '0' space.
 */
public class AustraliaPostTableEncoder extends BarcodeEncoder {
    /**
     * Each digit becomes two bar values, for example '7' becomes "21".
     */
    private static final String[] N_TABLE = {"00", "01", "02", "10", "11", "12", "20", "21", "22", "30"};
    /**
     * C table characters in the order of their bar values 0..63.
     */
    private static final String C_TABLE = "ABC DEF#GHIabcdeJKLfMNOgPQRhijklSTUmVWXnYZ0opqrs123t456u789vwxyz";
    private static final String BAR_LETTERS = "1ADT";

    private final CustomerInformationInterpretingType interpretingType;

    public AustraliaPostTableEncoder(CustomerInformationParameters parameters) {
        super(parameters);
        interpretingType = parameters.getInterpretingType();
    }

    @Override
    public String encode(String codeText) {
        // The first 10 chars must be the format code and delivery point digits. They are checked
        // digit by digit in appendDigits.
        if (codeText == null || codeText.length() < 10)
            throw new BarCodeException(getInvalidDataMessage());
        String fcc = codeText.substring(0, 2);
        int customerBars;
        // Customer field length in bars: none for formats 11, 45, 87 and 92, 16 for 59 and 31 for
        // 62. Other format codes are rejected.
        if ("11".equals(fcc) || "45".equals(fcc) || "87".equals(fcc) || "92".equals(fcc))
            customerBars = 0;
        else if ("59".equals(fcc))
            customerBars = 16;
        else if ("62".equals(fcc))
            customerBars = 31;
        else
            throw new BarCodeException(getInvalidDataMessage());
        setDisplayText(codeText);

        StringBuilder bars = new StringBuilder();
        appendDigits(bars, codeText.substring(0, 10));
        String customer = codeText.substring(10);
        int start = bars.length();
        // Formats without a customer field accept exactly 10 chars.
        if (customerBars == 0 && customer.length() > 0)
            throw new BarCodeException(getInvalidDataMessage());
        if (interpretingType == CustomerInformationInterpretingType.N_TABLE) {
            appendDigits(bars, customer);
        } else if (interpretingType == CustomerInformationInterpretingType.C_TABLE) {
            for (int i = 0; i < customer.length(); i++) {
                int value = C_TABLE.indexOf(customer.charAt(i));
                if (value < 0)
                    throw new BarCodeException(getInvalidDataMessage());
                // A C table value in 0..63 becomes three base-4 bars. 'D' is at index 4, giving
                // "010".
                bars.append(value / 16).append(value / 4 % 4).append(value % 4);
            }
        } else {
            for (int i = 0; i < customer.length(); i++) {
                if (customer.charAt(i) < '0' || customer.charAt(i) > '3')
                    throw new BarCodeException(getInvalidDataMessage());
            }
            bars.append(customer);
        }
        // The limit applies to bars, not chars. Format 59 takes up to 8 digits, 5 C table chars or
        // 16 bar values. Format 62 takes 15 digits, 10 chars or 31 values. Example: format 59 has
        // 20 + 16 = 36 bars, so no extra filler is needed, while format 11 has 20 bars and is
        // padded to 21.
        if (bars.length() - start > customerBars)
            throw new BarCodeException(getInvalidDataMessage());
        // Filler bars complete the customer field and the last Reed-Solomon symbol.
        while (bars.length() - start < customerBars || bars.length() % 3 != 0)
            bars.append('3');

        // Each parity value is split into three base-4 bars, the same way as a C table value.
        int[] parity = ParityCalculator.computeParity(ParityCalculator.toSymbols(bars.toString()));
        for (int p : parity)
            bars.append(p / 16).append(p / 4 % 4).append(p % 4);
        // The start and stop bar pairs go around data and parity, and are not part of the parity
        // input.
        bars.insert(0, "13").append("13");

        StringBuilder result = new StringBuilder();
        for (int i = 0; i < bars.length(); i++) {
            if (i > 0)
                result.append('0');
            // Bar value 0 is written as '1', 1 as 'A', 2 as 'D' and 3 as 'T', so the filler value
            // 3 is a tracker.
            result.append(BAR_LETTERS.charAt(bars.charAt(i) - '0'));
        }
        return result.toString();
    }

    private void appendDigits(StringBuilder bars, String digits) {
        for (int i = 0; i < digits.length(); i++) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9')
                throw new BarCodeException(getInvalidDataMessage());
            bars.append(N_TABLE[c - '0']);
        }
    }
}
