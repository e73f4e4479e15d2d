/*
 * Static helpers give boolean values the comparison, equality, hashing, parsing and formatting
 * operations of a boxed Boolean type. They order false before true and map values to the strings
 * "True" and "False".
 */
package com.aspose.barcode.internal.arrays;

@com.aspose.barcode.internal.runtime.GeneratedAnnotation
public final class BooleanConverter {
    public static final String trueString = "True";
    public static final String falseString = "False";

    /**
     * Orders false before true: compare(false, true) is -1, compare(true, false) is 1, and equal
     * inputs give 0.
     */
    public static int compare(boolean a, boolean b) {
        if (a == b) {
            return (0);
        }
        return (!a ? -1 : 1);
    }

    /**
     * A null object ranks below any boolean, so the result is 1. An object whose class is not
     * exactly Boolean is rejected with ArgumentException rather than compared.
     */
    public static int compareToObject(boolean value, Object obj) {
        if (obj == null) {
            return (1);
        }
        if (obj.getClass()!=Boolean.class) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Object is not a Boolean.");
        }
        boolean v = ObjectConverter.toBoolean(obj);
        if (value && !v) {
            return (1);
        }
        return (value == v ? 0 : -1);
    }

    public static boolean areEqual(boolean a, boolean b) {
        return (a == b);
    }

    /**
     * Never throws: null or a non-Boolean object simply counts as unequal.
     */
    public static boolean isEqualToObject(boolean value, Object obj) {
        if (obj == null) {
            return (false);
        }
        if (obj.getClass()!=Boolean.class) {
            return (false);
        }
        return ObjectConverter.toBoolean(obj) == value;
    }

    public static int toInt(boolean value) {
        return (value ? 1 : 0);
    }

    /**
     * 1 for true and 0 for false.
     */
    public static int hash(boolean value) {
        return value ? 1 : 0;
    }

    public static int getHashCode(boolean value) {
        return hash(value);
    }

    public static int getTypeCode() {
        return 3;
    }

    /**
     * Trims the input, then matches "True" or "False" ignoring case under the current culture, so
     * " true " parses to true. Null throws ArgumentNullException, and any other text throws
     * InvalidItemFormatException.
     */
    public static boolean parse(String value) {
        if (value == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        }
        String v = com.aspose.barcode.internal.arrays.StringUtil.trim(value);
        if (com.aspose.barcode.internal.arrays.StringUtil.compareCulture(v,BooleanConverter.trueString,true, com.aspose.barcode.internal.datetime.FormatProvider.getCulture()) == 0) {
            return true;
        }
        if (com.aspose.barcode.internal.arrays.StringUtil.compareCulture(v,BooleanConverter.falseString,true, com.aspose.barcode.internal.datetime.FormatProvider.getCulture()) == 0) {
            return false;
        }
        throw new com.aspose.barcode.internal.exceptions3.InvalidItemFormatException("Value is not equivalent to either TrueString or FalseString.");
    }

    public static boolean tryParse(String value, boolean[] result) {
        // The slot is cleared first so that a failed parse leaves false in it. Only the format
        // exception is caught, so other failures propagate to the caller.
        result[0] = false;
        if (value == null) {
            return (false);
        }
        String v = com.aspose.barcode.internal.arrays.StringUtil.trim(value);
        try {
            result[0] = BooleanConverter.parse(v);
            return (true);
        } catch (com.aspose.barcode.internal.exceptions3.InvalidItemFormatException e) {
            return (false);
        }
    }

    public static String toBooleanString(boolean value) {
        return (!value ? BooleanConverter.falseString : BooleanConverter.trueString);
    }

    /**
     * The provider is ignored; the output is always "True" or "False".
     */
    public static String toStringWithProvider(boolean value, com.aspose.barcode.internal.datetime.FormatProvider provider) {
        return (BooleanConverter.toBooleanString(value));
    }

}
