/*
 * Encodes postal item numbers with Code 128 after classifying them by their digits. The classes
 * are an additional-service code, an international number or a domestic number. Each class is
 * normalised to its own layout, and encoding fails if that changes the input while text display is
 * on. The display text then has separators inserted at fixed positions for each class.
 */
package com.aspose.barcode.internal.encoders;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.barcodeencoding.EanSupplementEncoder;
import com.aspose.barcode.internal.checksum.ChecksumCalculator;
import com.aspose.barcode.internal.checksum.ChecksumFactory;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.parameters.Code128Parameters2;

public class MailEncoder extends Code128Encoder {
    /**
     * Ten four-digit codes; a number whose digits exactly match one of them is classed as an
     * additional service.
     */
    private final ObjectList<String> serviceCodes;

    public MailEncoder(Code128Parameters2 settings) {
        super(settings);

        serviceCodes = new ObjectList<String>();
        serviceCodes.addItem("0327");
        serviceCodes.addItem("0322");
        serviceCodes.addItem("0340");
        serviceCodes.addItem("0341");
        serviceCodes.addItem("0610");
        serviceCodes.addItem("1007");
        serviceCodes.addItem("2512");
        serviceCodes.addItem("0328");
        serviceCodes.addItem("0470");
        serviceCodes.addItem("0203");
    }

    private int classify(String codetext) {
        // Only the digits count, so letters such as an "RN…CH" wrapper do not affect the class.
        // Eight or nine digits mean international; every other count, including zero, means
        // domestic.
        String digits = CharClassifier.keepDigits(codetext);

        if (serviceCodes.containsItem(digits)) {
            return MailType.additionalService;
        }
        if (digits.length() == 8 || digits.length() == 9) {
            return MailType.internationalMail;
        }

        return MailType.domesticMail;
    }

    public String buildCodetext(String codetext, int type) {
        String text = "";
        if (type == MailType.domesticMail) {
            String allowed = EanSupplementEncoder.DIGITS;
            int length = 18;
            // Fitted to 18 digits by padOrTruncate.
            text = EanSupplementEncoder.padOrTruncate(codetext, allowed, length);
        }
        if (type == MailType.internationalMail) {
            String code = "";
            // "CH" is removed first so its letters cannot be chosen. The code is the first other
            // letter that is not 'R', upper-cased, and defaults to "N" when there is none.
            char[] chars = StringUtil.toCharArray(StringUtil.replaceAll(codetext, "CH", ""));
            for (char c : chars) {
                char current = CharUtils.toUpperCurrent(c);
                if (current != 'R' && CharClassifier.isCaseLetter(current, true)) {
                    code = CharUtils.charToString(current);
                    break;
                }
            }
            if ("".equals(code)) {
                code = "N";
            }
            // The number is fitted to eight digits, and a checksum is appended when the factory
            // provides one for the configured encode type.
            String addedZerosNumber = EanSupplementEncoder.padOrTruncate(codetext, "0123456789", 8);
            String checksum = null;
            ChecksumCalculator calculator = new ChecksumFactory().createEncode(getSettings().getEncodeType(), addedZerosNumber);
            if (calculator != null) {
                checksum = calculator.checksum();
                if (checksum != null) {
                    setChecksum(checksum);
                    addedZerosNumber = StringUtil.concat2(addedZerosNumber, checksum);
                }
            }
            text = StringUtil.concat2(StringUtil.concatAll("R", code, addedZerosNumber), "CH");
        }
        if (type == MailType.additionalService) {
            String allowed = "0123456789";
            int length = 4;
            text = EanSupplementEncoder.padOrTruncate(codetext, allowed, length);
        }
        // When text is shown, any normalisation that changes the input is an error rather than a
        // silent correction.
        if (!StringUtil.equalsValue(text, codetext) && getSettings().isShowText()) {
            throw new BarCodeException(getInvalidDataMessage());
        }

        return text;
    }

    @Override
    public String encode(String codetext) {
        int type = classify(codetext);
        String data = buildCodetext(codetext, type);
        String pattern = super.encode(data);

        if (type == MailType.domesticMail) {
            // Each insert index counts the dots already added, so 18 digits "123456789012345678"
            // become "12.34.567890.12345678", grouped 2-2-6-8.
            String supplement = StringUtil.insertAt(data, 2, ".");
            supplement = StringUtil.insertAt(supplement, 5, ".");
            supplement = StringUtil.insertAt(supplement, 12, ".");
            setText(supplement);
        } else if (type == MailType.internationalMail) {
            // With a one-character checksum, "RN123456785CH" becomes "RN 123 456 785 CH"; each
            // index again counts the spaces already inserted.
            String supplement = StringUtil.insertAt(data, 2, " ");
            supplement = StringUtil.insertAt(supplement, 6, " ");
            supplement = StringUtil.insertAt(supplement, 10, " ");
            supplement = StringUtil.insertAt(supplement, 14, " ");
            setText(supplement);
        } else {
            setText(data);
        }

        return pattern;
    }

    /**
     * Integer class constants used by classify and buildCodetext; the static block registers their
     * names with EnumBase so they can be formatted.
     */
    public static final class MailType extends EnumBase {
        public static final int domesticMail = 0;
        public static final int internationalMail = 1;
        public static final int additionalService = 2;

        static {
            register(new EnumRegistration(MailType.class, Integer.class) {
                        {
                            addValue("DomesticMail", Long.valueOf(domesticMail));
                            addValue("InternationalMail", Long.valueOf(internationalMail));
                            addValue("AdditionalService", Long.valueOf(additionalService));
                        }
                    });
        }

        private MailType() {
        }
    }
}
