package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.BarCodeException;
import com.aspose.barcode.internal.barcodeencoding.CharClassifier;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.datetime.NullableDateTime;

import java.time.format.DateTimeFormatter;

/**
 Represents secondary and additional data parameters.
 */

public class SecondaryAndAdditionalData {
    private HIBCLICDateFormat expiryDateFormat = HIBCLICDateFormat.YYYYMMDD;
    /**
     * DEFAULT stands for a date that has not been set; toString still formats the expiry date, so
     * set it before encoding unless the format is NONE.
     */
    private NullableDateTime expiryDate = NullableDateTime.DEFAULT;
    private String lotNumber;
    private String serialNumber;
    private NullableDateTime dateOfManufacture = NullableDateTime.DEFAULT;
    /**
     * -1 marks the quantity as unused, so toString writes a /Q field only for values from 0 to
     * 500.
     */
    private int quantity = -1;

    /**
     Gets the date format of the expiration date contained in the HIBC LIC Complex barcode
     @return date format of the expiration date.
     */
    public HIBCLICDateFormat getExpiryDateFormat() {
        return expiryDateFormat;
    }

    /**
     Sets the date format the expiration date contained in the HIBC LIC Complex barcode
     @param value date format exponent
     */
    public void setExpiryDateFormat(HIBCLICDateFormat value) {
        expiryDateFormat = value;
    }

    /**
     Gets the expiration date contained in the HIBC LIC Complex barcode
     @return expiration date.
     */
    public java.time.LocalDateTime getExpiryDate() {
        return expiryDate.getValue();
    }

    /**
     Sets the expiration date contained in the HIBC LIC Complex barcode
     @param value expiration date
     */
    public void setExpiryDate(java.time.LocalDateTime value) {
        expiryDate = NullableDateTime.of(value);
    }

    /**
     Gets the lot/batch number contained in the HIBC LIC Complex barcode
     @return lot/batch number.
     */
    public String getLotNumber() {
        return lotNumber;
    }

    /**
     Sets the lot/batch number contained in the HIBC LIC Complex barcode
     Must be up to 18 symbols length
     @param value lot/batch number
     */
    public void setLotNumber(String value) {
        // Null or empty is stored as given and skips the length and character checks, which lets a
        // caller clear the field.
        if (StringUtil.isNullOrEmpty(value)) {
            lotNumber = value;
            return;
        }
        // Length over 18 is rejected before the character check, so an overlong value always fails
        // with the length message.
        if (value.length() > 18) {
            throw new BarCodeException("Lot/batch number must be up to 18 sybmols length.");
        }
        if (!CharClassifier.isValidCharset(value, true)) {
            throw new BarCodeException("Lot/batch number must be alphanumeric string.");
        }
        lotNumber = value;
    }

    /**
     Gets the serial number contained in the HIBC LIC Complex barcode
     @return serial number.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     Sets the serial number contained in the HIBC LIC Complex barcode
     Must be up to 18 symbols length
     @param value serial number
     */
    public void setSerialNumber(String value) {
        // Same rules as the lot number: null or empty clears the field, otherwise at most 18
        // alphanumeric characters. The error messages name the lot number even here.
        if (StringUtil.isNullOrEmpty(value)) {
            serialNumber = value;
            return;
        }
        if (value.length() > 18) {
            throw new BarCodeException("Lot/batch number must be up to 18 sybmols length.");
        }
        if (!CharClassifier.isValidCharset(value, true)) {
            throw new BarCodeException("Lot/batch number must be alphanumeric string.");
        }
        serialNumber = value;
    }

    /**
     Gets the date of manufacture contained in the HIBC LIC Complex barcode
     @return date of manufacture.
     */
    public java.time.LocalDateTime getDateOfManufacture() {
        return dateOfManufacture.getValue();
    }

    /**
     Sets the date of manufacture contained in the HIBC LIC Complex barcode
     @param value date of manufacture.
     */
    public void setDateOfManufacture(java.time.LocalDateTime value) {
        dateOfManufacture = NullableDateTime.of(value);
    }

    /**
     Gets the quantity of identical items contained in the trade delivery unit.
     Must be integer value from 0 to 500. Also it can be set to -1 in order not to use this field.
     @return quantity of identical items.
     */
    public int getQuantity() {
        return quantity;
    }

    /**
     Sets the quantity of identical items contained in the trade delivery unit.
     Must be integer value from 0 to 500. Also it can be set to -1 in order not to use this field.
     @param value quantity of identical items.
     */
    public void setQuantity(int value) {
        // -1 is accepted next to 0..500 as the "not used" marker; any other value throws and
        // leaves the old quantity in place.
        if (value >= -1 && value <= 500) {
            quantity = value;
        } else {
            throw new BarCodeException("Quantity must be integer value from 0 to 500. Also it can be set to -1 in order not to use this field.");
        }

    }

    /**
     @return Returns a string representation of the object
     */
    @Override
    public String toString() {
        // At least one of lot or serial is required, because the primary field must carry one of
        // them.
        if (StringUtil.isNullOrEmpty(getLotNumber()) && StringUtil.isNullOrEmpty(getSerialNumber())) {
            throw new BarCodeException("Lot/batch or serial number must be provided.");
        }

        // Primary data
        String s = "$$";
        // With no lot number the primary field is "$$+" and carries the serial number instead; a
        // lot number leaves it as "$$".
        if (StringUtil.isNullOrEmpty(getLotNumber())) {
            s = StringUtil.concat(s, "+");
        }

        s = StringUtil.concat(s, formatExpiryDate());

        if (StringUtil.isNullOrEmpty(getLotNumber())) {
            s = StringUtil.concat(s, getSerialNumber());
        } else {
            s = StringUtil.concat(s, getLotNumber());
        }

        // When both are present, the lot stays in the primary field and the serial follows as a
        // "/S" field.
        if (!StringUtil.isNullOrEmpty(getLotNumber()) && !StringUtil.isNullOrEmpty(getSerialNumber())) {
            String[] serialField = new String[2];
            serialField[0] = "/S";
            serialField[1] = getSerialNumber();
            s = StringUtil.concat(s, StringUtil.concatAll(serialField));
        }

        // YYYYMMDD does not fit in the primary field, which only gets the NONE digit; the full
        // date follows as "/14D" plus eight digits, for example /14D20200206.
        if (getExpiryDateFormat() == HIBCLICDateFormat.YYYYMMDD) {
            String[] expiryField = new String[2];
            expiryField[0] = "/14D";
            expiryField[1] = getExpiryDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            s = StringUtil.concat(s, StringUtil.concatAll(expiryField));
        }

        // A manufacture date equal to the UTC epoch is treated as unset and produces no "/16D"
        // field, matching what parseDate returns for NONE.
        if (!getDateOfManufacture().equals(java.time.Instant.EPOCH.atZone(java.time.ZoneId.of("UTC")).toLocalDateTime())) {
            String[] manufactureField = new String[2];
            manufactureField[0] = "/16D";
            manufactureField[1] = getDateOfManufacture().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            s = StringUtil.concat(s, StringUtil.concatAll(manufactureField));
        }

        if (getQuantity() >= 0) {
            String[] quantityField = new String[2];
            quantityField[0] = "/Q";
            quantityField[1] = Int32Utils.toString(getQuantity());
            s = StringUtil.concat(s, StringUtil.concatAll(quantityField));
        }

        return s;
    }


    /**
     Formats Expiry date of the package according to HIBC LIC Complex barcode standard
     @return Formatted Expiry Date
     */
    private String formatExpiryDate() {
        // The pattern array is indexed by the format's numeric value, so the order here must
        // follow the enum values for MMDDYY, YYMMDD and YYMMDDHH.
        String[] expiryDateFormats = new String[]{"yyyyMMdd", "MMyy", "MMddyy", "yyMMdd", "yyMMddHH"};

        // The leading digit is the format's own value; MMYY has none because its first month digit
        // (0 or 1) already tells it apart on parsing.
        String s = Int32Utils.toString(getExpiryDateFormat().getValue());

        switch (getExpiryDateFormat()) {
            case NONE:
                return s;
            case YYYYMMDD:
                return Int32Utils.toString(HIBCLICDateFormat.NONE.getValue());
            case MMYY:
                return getExpiryDate().format(DateTimeFormatter.ofPattern("MMyy"));
            case MMDDYY:
            case YYMMDD:
            case YYMMDDHH:
                String[] dateParts = new String[2];
                dateParts[0] = s;
                dateParts[1] = getExpiryDate().format(DateTimeFormatter.ofPattern(expiryDateFormats[getExpiryDateFormat().getValue()]));
                return StringUtil.concatAll(dateParts);

            // Julian form: format digit, two-digit year and a zero-padded day of year, for example
            // 5 + 20 + 037 for 6 February 2020.
            case YYJJJ: {
                String[] julianParts = new String[3];
                julianParts[0] = s;
                julianParts[1] = getExpiryDate().format(DateTimeFormatter.ofPattern("yy"));
                julianParts[2] = Int32Utils.formatInt(getExpiryDate().getDayOfYear(), "000");
                return StringUtil.concatAll(julianParts);
            }
            case YYJJJHH: {
                String[] julianHourParts = new String[4];
                julianHourParts[0] = s;
                julianHourParts[1] = getExpiryDate().format(DateTimeFormatter.ofPattern("yy"));
                julianHourParts[2] = Int32Utils.formatInt(getExpiryDate().getDayOfYear(), "000");
                julianHourParts[3] = getExpiryDate().format(DateTimeFormatter.ofPattern("HH"));
                return StringUtil.concatAll(julianHourParts);
            }
            default:
                throw new BarCodeException("Unknown date format");
        }
    }

    /**
     * The text is split on '/': field 0 is the primary data and every later field is one
     * additional element.
     */
    public void parseFromString(String secondaryDataCodetext) {
        String[] fields = StringUtil.split(secondaryDataCodetext, '/');

        parsePrimaryData(fields[0]);

        parseAdditionalData(fields);
    }

    /**
     Parse from secondary data string
     *
     @param primaryData first field of secondary data string.
     An example of secondary data string:
     $$+20200206/S122242Q11
     */
    private void parsePrimaryData(String primaryData) {
        // At least two characters are needed because the branches below read charAt(1) and
        // charAt(2).
        if (StringUtil.isNullOrEmpty(primaryData) || primaryData.length() < 2) {
            throw new BarCodeException("Incorrectly encoded secondary data.");
        }

        // "$+" with no date means a serial number follows directly.
        if (StringUtil.startsWith(primaryData, "$+")) {
            setExpiryDateFormat(HIBCLICDateFormat.NONE);

            if (primaryData.length() < 3) {
                throw new BarCodeException("Incorrectly encoded serial number.");
            }

            setSerialNumber(StringUtil.substring(primaryData, 2, primaryData.length() - 2));
        } else if (StringUtil.startsWith(primaryData, "$")
                && (CharClassifier.isLetter(primaryData.charAt(1)) || CharClassifier.isDigit(primaryData.charAt(1)))) {
            setExpiryDateFormat(HIBCLICDateFormat.NONE);

            if (primaryData.length() < 2) {
                throw new BarCodeException("Incorrectly encoded lot/batch number.");
            }

            setLotNumber(StringUtil.substring(primaryData, 1, primaryData.length() - 1));
        } else if (primaryData.charAt(0) != '$') {
            setExpiryDateFormat(HIBCLICDateFormat.YYJJJ);
            setExpiryDate(parseDate(primaryData, 1, getExpiryDateFormat()));
            if (primaryData.length() > 5) {
                setLotNumber(StringUtil.substring(primaryData, 5, primaryData.length() - 5));
            }
        } else {
            if (primaryData.length() < 4) {
                throw new BarCodeException("Incorrectly encoded secondary data.");
            }

            // The date format digit sits after "$$", or after "$$+" when a serial number follows,
            // so the shift starts at 2 and may become 3.
            int shift = 2;

            if (primaryData.charAt(2) == '+') {
                shift += 1;
            }

            setExpiryDateFormat(parseDateFormat(primaryData, shift));

            // MMYY has no format digit, so the date starts at the shift itself; the other formats
            // skip their one digit.
            shift += getExpiryDateFormat() == HIBCLICDateFormat.MMYY ? 0 : 1;

            setExpiryDate(parseDate(primaryData, shift, getExpiryDateFormat()));

            // The date length is taken from the enum name, for example 6 characters for YYMMDD, so
            // names must keep matching the encoded width.
            shift += getExpiryDateFormat() == HIBCLICDateFormat.NONE ? 0 : getExpiryDateFormat().name().length();

            if (primaryData.length() < shift) {
                throw new BarCodeException("Incorrectly encoded serial or lot/batch number.");
            }

            String slnNumber = StringUtil.substringFrom(primaryData, shift);

            // The '+' read at index 2 decides whether the remaining text is a serial number or a
            // lot number.
            if (primaryData.charAt(2) == '+') {
                setSerialNumber(slnNumber);
            } else {
                setLotNumber(slnNumber);
            }
        }
    }

    /**
     Parse from secondary data string
     *
     @param additionalData secondary data string divided to elements.
     */
    private void parseAdditionalData(String[] additionalData) {
        // Index 0 holds the primary data already parsed, so the loop starts at 1. An empty
        // element, such as one made by a doubled '/', is rejected.
        for (int i = 1; i < additionalData.length; ++i) {
            String s = additionalData[i];

            if (s.length() == 0) {
                throw new BarCodeException("Incorrectly encoded additional data.");
            }

            if (s.charAt(0) == 'Q') {
                setQuantity(Int32Utils.parse(StringUtil.substringFrom(s, 1)));
            } else if (s.charAt(0) == 'S') {
                setSerialNumber(StringUtil.substringFrom(s, 1));
            } else if (StringUtil.startsWith(s, "16D")) {
                // Both dated elements carry an eight-digit yyyyMMdd date after their
                // three-character prefix.
                setDateOfManufacture(parseDate(s, 3, HIBCLICDateFormat.YYYYMMDD));
            } else if (StringUtil.startsWith(s, "14D")) {
                // A "/14D" element resets the format to YYYYMMDD, overriding whatever the primary
                // field set.
                setExpiryDateFormat(HIBCLICDateFormat.YYYYMMDD);
                setExpiryDate(parseDate(s, 3, HIBCLICDateFormat.YYYYMMDD));
            } else {
                throw new BarCodeException("Unknown additional supplemental data format");
            }
        }
    }

    /**
     Parse date format
     *
     @param primaryData first field of secondary data string.
     @param pos index of the date format digit.
     @return date format identifed by exponent.
     The exception is thrown if a date can not be parsed.
     */
    private HIBCLICDateFormat parseDateFormat(String primaryData, int pos) {
        // A leading month digit means the MMYY format
        if (primaryData.charAt(pos) == '0' || primaryData.charAt(pos) == '1') {
            return HIBCLICDateFormat.MMYY;
        }

        int dateFormat = 0;

        int[] dataFormat = {0};
        boolean result = !Int32Utils.tryParse(StringUtil.substring(primaryData, pos, 1), dataFormat);
        dateFormat = dataFormat[0];
        if (result) {
            throw new BarCodeException("Incorrectly encoded date format");
        }

        // The digit indexes the enum values directly; a digit beyond the last value makes the
        // array access throw.
        return HIBCLICDateFormat.values()[dateFormat];
    }

    /**
     Parse date
     *
     @param primaryData field of secondary data string that holds the date.
     @param pos index to start date string.
     @return date.
     The exception is thrown if a date can not be parsed.
     */
    private java.time.LocalDateTime parseDate(String primaryData, int pos, HIBCLICDateFormat format) {
        String[] inputFormat = {"yyyyMMdd", "MMyy", "MMddyy", "yyMMdd", "yyMMddHH"};

        // The epoch stands for no date when the date format is None.
        if (format == HIBCLICDateFormat.NONE) {
            return java.time.Instant.EPOCH.atZone(java.time.ZoneId.of("UTC")).toLocalDateTime();
        }

        // The enum name's length is the minimum text length required for that date, checked before
        // any substring is read.
        if (primaryData.length() - pos < format.toString().length()) {
            throw new BarCodeException("Incorrectly encoded date.");
        }

        if (format == HIBCLICDateFormat.YYJJJ) {
            int year = 0;
            int[] YYJJJ = {0};
            boolean result = !Int32Utils.tryParse(StringUtil.substring(primaryData, pos, 2), YYJJJ);
            year = YYJJJ[0];
            if (result) {
                throw new BarCodeException("Incorrectly encoded date.");
            }
            int dayofYear = 0;
            int[] DDD = {0};
            result = !Int32Utils.tryParse(StringUtil.substring(primaryData, pos + 2, 3), DDD);
            dayofYear = DDD[0];
            if (result) {
                throw new BarCodeException("Incorrectly encoded date.");
            }

            // Two-digit years are taken as 2000 plus yy, and day 1 is 1 January, so 20037 gives 6
            // February 2020.
            return java.time.LocalDateTime.of(2000 + year, 1, 1, 0, 0).plusDays(dayofYear - 1);
        } else if (format == HIBCLICDateFormat.YYJJJHH) {
            int year = 0;
            int[] YYJJJHH = {0};
            boolean result = !Int32Utils.tryParse(StringUtil.substring(primaryData, pos, 2), YYJJJHH);
            year = YYJJJHH[0];
            if (result) {
                throw new BarCodeException("Incorrectly encoded date.");
            }
            int dayofYear = 0;
            int[] DDD = {0};
            result = !Int32Utils.tryParse(StringUtil.substring(primaryData, pos + 2, 3), DDD);
            dayofYear = DDD[0];
            if (result) {
                throw new BarCodeException("Incorrectly encoded date.");
            }
            int hour = 0;
            int[] HH = {0};
            result = !Int32Utils.tryParse(StringUtil.substring(primaryData, pos + 5, 2), HH);
            hour = HH[0];
            if (result) {
                throw new BarCodeException("Incorrectly encoded date.");
            }
            return java.time.LocalDateTime.of(2000 + year, 1, 1, 0, 0).plusDays(dayofYear - 1).plusHours(hour);
        }

        DateTimeFormatter formatter = DateTimeFormatter.ofPattern(inputFormat[format.getValue()]);
        try {
            String date = StringUtil.substring(primaryData, pos, inputFormat[format.getValue()].length());

            // Only yyMMddHH carries an hour and parses to a LocalDateTime; the date-only patterns
            // are parsed as dates at midnight.
            return inputFormat[format.getValue()].equals(inputFormat[4]) ? java.time.LocalDateTime.parse(date, formatter) : java.time.LocalDate.parse(date, formatter).atStartOfDay();
        } catch (java.time.format.DateTimeParseException e) {
            throw new BarCodeException("Incorrectly encoded date.");
        }

    }

    /**
     Determines whether the specified object is equal to the current object.
     @param obj the object to compare with the current object.
     @return  true if the specified object is equal to the current object; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!BitUtil.isInstanceOf(obj, SecondaryAndAdditionalData.class)) {
            return false;
        }

        SecondaryAndAdditionalData data = (SecondaryAndAdditionalData) obj;
        // Expiry dates are compared through their encoded text, so two values that encode the same
        // way are equal even when their times differ. Null and empty lot or serial numbers count
        // as equal.
        return (getQuantity() == data.getQuantity())
                && (StringUtil.areEqual(formatExpiryDate(), data.formatExpiryDate()))
                && (StringUtil.areEqual(getSerialNumber(), data.getSerialNumber())
                || (StringUtil.isNullOrEmpty(getSerialNumber()) && StringUtil.isNullOrEmpty(data.getSerialNumber())))
                && (StringUtil.areEqual(getLotNumber(), data.getLotNumber())
                || (StringUtil.isNullOrEmpty(getLotNumber()) && StringUtil.isNullOrEmpty(data.getLotNumber())))
                && (StringUtil.areEqual(getDateOfManufacture().format(DateTimeFormatter.ofPattern("yyyyMMdd")), data.getDateOfManufacture().format(DateTimeFormatter.ofPattern("yyyyMMdd"))))
                && (getExpiryDateFormat() == data.getExpiryDateFormat());
    }

    /**
     Serves as a hash function for a particular type.
     @return  A hash code for the current object.
     */
    @Override
    public int hashCode() {
        int hashcode = -1570462163;
        // The hash uses the raw expiry date and the lot and serial strings directly, so a null lot
        // or serial number throws here.
        hashcode = hashcode * -1521134295 + Integer.valueOf(getExpiryDateFormat().hashCode()).hashCode();
        hashcode = hashcode * -1521134295 + Integer.valueOf(getExpiryDate().hashCode()).hashCode();
        hashcode = hashcode * -1521134295 + Integer.valueOf(getLotNumber().hashCode()).hashCode();
        hashcode = hashcode * -1521134295 + Integer.valueOf(getSerialNumber().hashCode()).hashCode();
        hashcode = hashcode * -1521134295 + Integer.valueOf(getDateOfManufacture().hashCode()).hashCode();
        hashcode = hashcode * -1521134295 + Integer.valueOf(Int32Utils.hash(getQuantity())).hashCode();

        return hashcode;
    }
}
