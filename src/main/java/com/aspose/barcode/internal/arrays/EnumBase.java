/*
 * Supplies enum behaviour for classes that represent their members as long constants. Each enum
 * class registers an EnumInfo holding its names and values in a process-wide registry keyed by
 * class. Static lookups such as getName, parse, isDefined and format fetch that info through
 * getInfo, which initializes the class by name when no entry exists yet. Names keep declaration
 * order for listing, while name-by-value lookup uses value-sorted arrays built lazily. FlagEnum
 * adds instance-based flag values that combine with or, xor and and, rebuilding instances
 * reflectively.
 */
package com.aspose.barcode.internal.arrays;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class EnumBase extends ValueTypeBase<EnumBase> {
    /**
     * Separator that parse splits on, so "A,B" is read as two names whose values are OR-ed
     * together.
     */
    public static final char[] EnumSeparatorCharArray = {','};
    protected static class TypeInfoMap extends HashMap<Class<?>, EnumInfo>
    { }
    /**
     * Maps each enum class to its registered info; every access synchronizes on this map.
     */
    private static final TypeInfoMap registry = new TypeInfoMap();

    /**
     * Name and value table for one enum class. Subclasses fill it from an instance initializer by
     * calling one of the add methods.
     */
    public static abstract class EnumInfo {
        protected static class NameValueMap extends LinkedHashMap<String, Long>
        { }
        /**
         * Insertion-ordered, so getNames and getValues list members in the order they were added.
         */
        final protected NameValueMap nameValues;
        private final Class<?> enumType;
        private final Class<? extends Number> underlyingType;

        protected EnumInfo(Class<?> enumType, Class<? extends Number> underlyingType) {
            this.enumType = enumType;
            this.underlyingType = underlyingType;
            this.nameValues = new NameValueMap();
        }

        /**
         * Adding a caption that already exists replaces its value in place. Clearing names forces
         * sortValues to rebuild both sorted arrays on the next lookup.
         */
        protected final void addValue(String caption, long value) {
            nameValues.put(caption, value);
            names = null;
        }
        /**
         * These five methods are aliases that all delegate to addValue.
         */
        protected final void addConstant(String caption, long value) { addValue(caption, value); }
        protected final void add(String caption, long value) { addValue(caption, value); }
        protected final void addMember(String caption, long value) { addValue(caption, value); }
        protected final void addEntry(String caption, long value) { addValue(caption, value); }
        protected final void addFlag(String caption, long value) { addValue(caption, value); }

        public final Class<?> getEnumType() {
            return enumType;
        }
        public final Class<? extends Number> getUnderlyingType2() {
            return underlyingType;
        }

        // Arrays for flag support
        String[] names;
        /**
         * Parallel to names and sorted ascending; index i of each array describes the same member.
         */
        long[] values;

        /**
         * Returns the caption whose value matches exactly, or null. With Read=1 and Exec=4,
         * nameOf(4) is "Exec" and nameOf(5) is null.
         */
        protected String nameOf(long value) {
            sortValues();
            int i = indexOf(values, value);
            return i >= 0 ? names[i] : null;
        }
        /**
         * Lazily builds the sorted arrays. Both arrays must be non-null to reuse the cache, and
         * addValue resets names to invalidate it.
         */
        private void sortValues() {
            if (names != null && values != null) {
                return;
            }

            long[] valuesi = new long[nameValues.size()];
            String[] namesi = new String[nameValues.size()];

            int i = 0;

            for(Map.Entry<String, Long> entry : nameValues.entrySet()) {
                valuesi[i] = entry.getValue();
                namesi[i++] = entry.getKey();
            }

            {
                final java.util.Comparator cmpi = com.aspose.barcode.internal.collections2.DefaultComparer.INSTANCE;

                {
                    // insertion sort by value, keeping the names aligned
                    for (i = 1; i < valuesi.length; ++i) {
                        int i2 = i;
                        String n2 = namesi[i];
                        long k2 = valuesi[i];
                        boolean assigned = false;
                        // The strict greater-than keeps equal values in insertion order. For
                        // entries A=4, B=1, C=2, the arrays end as values [1, 2, 4] and names [B,
                        // C, A].
                        while (cmpi.compare(valuesi[i2 - 1], k2) > 0) {
                            namesi[i2] = namesi[i2 - 1];
                            valuesi[i2] = valuesi[i2 - 1];
                            --i2;
                            assigned = true;
                            if (i2 == 0)
                                break;
                        }
                        // When no element moved, the current entry is already in place and needs
                        // no write-back.
                        if (assigned == true) {
                            namesi[i2] = n2;
                            valuesi[i2] = k2;
                        }
                    }
                }

                names = namesi;
                values = valuesi;
            }
        }

        private static int indexOf(long[] values, long value) {
            // binary search on a copy of the sorted values
            long[] copy = new long[values.length];
            for(int i=0; i<values.length; ++i)
                copy[i] = values[i];
            // nameOf treats a negative result as not found.
            return SystemArray.binarySearch(SystemArray.wrap(copy), value);
        }

        /**
         * Plain registrations map a value to its exact caption or its decimal text, so an unnamed
         * 7 becomes "7". LongEnumRegistration types are formatted as flag sets instead.
         */
        protected String formatValue(long value) {
            if (!(this instanceof LongEnumRegistration)) {
                String name = this.nameOf(value);
                if (name == null) {
                    return Long.toString(value);
                }
                return name;
            }
            return formatFlags(value);
        }

        /**
         * Tries an exact name first, then prints zero as "0", then decomposes the value into
         * registered flags. If any bits remain unnamed, the original number is printed instead.
         */
        protected String formatFlags(long value) {
            String s_name = nameOf(value);
            if (s_name != null)
                return s_name;

            if (value == 0) {
                return Long.toString(value);
            }

            long valued = value;
            java.util.Set<String> fileMode = new java.util.LinkedHashSet<String>();

            sortValues();
            // Walks flags in ascending value order, clearing each one fully contained in what
            // remains. With Read=1, Write=2 and Exec=4, the value 5 gives "Read, Exec", while 9
            // leaves bit 8 behind and prints "9". A composite such as ReadWrite=3 is reached after
            // 1 and 2 have already been cleared, so it only appears through an exact match.
            for(int i = 0; i < values.length; ++i) {
                long f = values[i];
                String n = names[i];
                if (f != 0 && (value & f) == f) {
                    fileMode.add(n);
                    value ^= f;
                }
            }

            if (value != 0) {
                return Long.toString(valued);
            }

            StringBuilder sb = new StringBuilder();
            for(java.util.Iterator<String> uIterator = fileMode.iterator();uIterator.hasNext();) {
                String i = uIterator.next();
                sb.append(i);
                if (uIterator.hasNext()) {
                    sb.append(", ");
                } else {
                    break;
                }
            }
            return sb.toString();
        }

        /**
         * Scans linearly in insertion order, and the first caption equal under the chosen case
         * rule wins. An unknown name throws ArgumentException.
         */
        public final long parseName(String value, boolean ignoreCase) {
            for(java.util.Iterator<Map.Entry<String, Long>> uEnumValueIterator = nameValues.entrySet().iterator();uEnumValueIterator.hasNext();) {
                java.util.Map.Entry<String, Long> value0 = uEnumValueIterator.next();
                if (StringUtil.compareIgnoring(value0.getKey(), value, ignoreCase) == 0) {
                    return value0.getValue();
                }
            }
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Requested value '{0}' was not found.", value);
        }
    }

    /**
     * Marks an enum whose values format as single names or numbers.
     */
    public static abstract class EnumRegistration extends EnumInfo {
        protected EnumRegistration(Class<?> enumType, Class<? extends Number> underlyingType) {
            super(enumType, underlyingType);
        }
    }

    /**
     * Marks an enum whose values formatValue renders as comma-separated flag names.
     */
    public static abstract class LongEnumRegistration extends EnumInfo {
        protected LongEnumRegistration(Class<?> enumType, Class<? extends Number> underlyingType) {
            super(enumType, underlyingType);
        }
    }

    /**
     * A second registration for the same class replaces the first.
     */
    public static void register(EnumInfo ei) {
        synchronized (EnumBase.registry) {
            registry.put(ei.getEnumType(), ei);
        }
    }

    /**
     * On a miss, Class.forName initializes the enum class so its static block can call register. A
     * class that still has no entry afterwards causes IllegalStateException.
     */
    private static EnumInfo getInfo(Class<?> enumType) {
        synchronized (EnumBase.registry) {
            if (registry.containsKey(enumType))
                return registry.get(enumType);
        }
        try {
            Class.forName(enumType.getName());
        } catch (Exception e) {
            // skip
        }
        synchronized (EnumBase.registry) {
            if (registry.containsKey(enumType) == false)
                throw new IllegalStateException();

            return registry.get(enumType);
        }
    }

    private static EnumInfo.NameValueMap getNameValues(Class<?> enumType) {
        return getInfo((Class<?>)enumType).nameValues;
    }

    public static String getName(Class<?> enumType, long value) {
        return getInfo((Class<?>)enumType).nameOf(value);
    }

    /**
     * Converts any boxed integral value to long using its type code before the exact-name lookup.
     * Null throws ArgumentNullException.
     */
    public static String getName(SystemType enumType, Object value) {
        if (value == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException();

        long g = com.aspose.barcode.internal.util.BitUtil.toLong(value, SystemType.getTypeCode(TypeUtils.getTypeOf(value)));
        return EnumBase.getName(enumType.getNativeType(), g);
    }

    /**
     * Performs a case-sensitive lookup; an unknown name throws ArgumentException from parseName.
     */
    public static long getValue(Class<?> enumType, String name) {
        return getInfo(enumType).parseName(name, false);
    }

    /**
     * Base instances carry no value; FlagEnum overrides both accessors.
     */
    public long get_Value() {
        throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("should be overrided");
    }
    public String get_Caption() {
        throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("should be overrided");
    }

    /**
     * Returns the map's live key set view in insertion order, not a copy.
     */
    public static Collection<String> getNames(Class<?> enumType) {
        return getNameValues(enumType).keySet();
    }
    public static String[] getNames(SystemType enumType) {
        java.util.Collection<String> names = getNameValues(enumType.getNativeType()).keySet();
        return names.toArray(new String[0]);
    }

    /**
     * Wraps a Long array whose order matches getNames.
     */
    public static SystemArray getValues(SystemType enumType) {
        java.util.Collection<Long> namevalues = getNameValues(enumType.getNativeType()).values();
        return SystemArray.wrap((Object) namevalues.toArray(new Long[namevalues.size()]));
    }

    @Deprecated
    public static boolean isDefined(Class<?> enumType, long value) {
        // The long is boxed, so containsValue compares it by value against the stored Longs.
        return getNameValues(enumType).containsValue(value);
    }

    public static boolean isDefined(SystemType enumType, long value) {
        return EnumBase.isDefined((Class<?>)enumType.getNativeType(), value);
    }

    public static boolean isDefined(SystemType enumType, String value) {
        return getNameValues(enumType.getNativeType())
                .containsKey(value);
    }

    /**
     * Integral boxes are widened to long, and strings are checked as exact, case-sensitive names.
     * Any other object, including null, yields false.
     */
    public static boolean isDefined(SystemType enumType, Object value) {
        if (value instanceof String)
            return EnumBase.isDefined(enumType, (String)value);
        else if (value instanceof Long)
            return EnumBase.isDefined(enumType, (long)(Long) value);
        else if (value instanceof Integer)
            return EnumBase.isDefined(enumType, (int)(Integer) value);
        else if (value instanceof Short)
            return EnumBase.isDefined(enumType, (short) value);
        else if (value instanceof Byte)
            return EnumBase.isDefined(enumType, (byte) value);
        else
            return false;
    }

    public static String format(Class<?> enumType, long value, String format) {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    /**
     * Resolves the value to a long, then applies a one-letter format. An enum-typed value must be
     * exactly enumType, and a non-enum value must have the enum's underlying type before
     * ObjectConverter widens it to long.
     */
    public static String format(SystemType enumType, Object value, String format) {
        if (enumType == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("enumType");
        if (enumType.isEnum() == false)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Type provided must be an Enum.", "enumType");
        if (value == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("value");
        if (format == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("format");

        SystemType valueType = com.aspose.barcode.internal.util.BitUtil.getType(value.getClass());
        SystemType underlyingType = EnumBase.getUnderlyingType(enumType);
        long l = 0;
        if (valueType.isEnum()) {
            if (valueType != enumType)
                throw new com.aspose.barcode.internal.exceptions3.ArgumentException(StringUtil.format("Object must be the same type as the enum. The type passed in was \'{0}\'; the enum type was \'{1}\'.", new Object[] {valueType.toString(), enumType.toString()}));
            if (valueType.getSuperclass().isSameType(com.aspose.barcode.internal.util.BitUtil.getType(EnumBase.FlagEnum.class))) {
                l = ((EnumBase) value).get_Value();
            } else if (valueType.isSameType(com.aspose.barcode.internal.util.BitUtil.getType(Long.class)) || valueType.isSameType(com.aspose.barcode.internal.util.BitUtil.getType(java.lang.Long.TYPE))) {
                l = (Long)value;
            } else if (valueType.isSameType(com.aspose.barcode.internal.util.BitUtil.getType(String.class)))
                l = getValue(enumType.getNativeType(), (String) value);

        } else {
            if (valueType != underlyingType)
                throw new com.aspose.barcode.internal.exceptions3.ArgumentException(StringUtil.format("Enum underlying type and the object must be same type or object. Type passed in was \'{0}\'; the enum underlying type was \'{1}\'.", new Object[] {valueType.toString(), underlyingType.toString()}));
            l = ObjectConverter.toInt64(value);
        }

        // Format strings of any length other than one are rejected before the switch. The cases
        // are the character codes of G/g, X/x, F/f and D/d.
        if (format.length() != 1)
            throw new com.aspose.barcode.internal.exceptions3.InvalidItemFormatException("Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
        switch (format.charAt(0)) {
            case 71:
            case 103:
                return EnumBase.getNameByValue(enumType.getNativeType(), l);
            case 88:
            case 120:
                // The hex width follows the underlying type because boxAs narrows the value to
                // that type first.
                return EnumBase.formatHex(boxAs(EnumBase.getUnderlyingType(enumType.getNativeType()), l));
            case 70:
            case 102:
                // F always decomposes into flag names, even for registrations that G would print
                // as a single name or number.
                return EnumBase.getCompositeName(enumType.getNativeType(), Long.valueOf(l));
            case 68:
            case 100:
                return Int64Helper.formatInt64(l);
            default:
                throw new com.aspose.barcode.internal.exceptions3.InvalidItemFormatException("Format String can be only \"G\", \"g\", \"X\", \"x\", \"F\", \"f\", \"D\" or \"d\".");
        }
    }

    private static String getNameByValue(Class<?> enumType, long l) {
        return getInfo(enumType).formatValue(l);
    }

    /**
     * Narrows by Java casts, so boxAs(Short.class, 65537) yields 1. Any other type, including
     * null, keeps a Long.
     */
    private static Object boxAs(Class<?> type, long l) {
        if (type == Byte.class) return Byte.valueOf((byte) l);
        if (type == Short.class) return Short.valueOf((short) l);
        if (type == Integer.class) return Integer.valueOf((int) l);
        return Long.valueOf(l);
    }


    private static String getCompositeName(Class<?> enumType, Long value) {
        return getInfo(enumType).formatFlags(value);
    }

    /**
     * Chooses the formatter and hex digit count (2, 4, 8 or 16) from the boxed value's type code.
     * A code outside the handled cases throws InvalidOperationException.
     */
    private static String formatHex(Object value) {
        switch (SystemType.getTypeCode(com.aspose.barcode.internal.util.BitUtil.getType(value.getClass())))
        {
            case 5:
                return SByteParser.format(((Byte) value).byteValue(), "X2", null);
            case 6:
                return ByteConverter2.format(((Byte)value).byteValue(), "X2", null);
            case 7:
                return Int16Utils.formatWithFormatAndCulture(((Short) value).shortValue(), "X4", null);
            case 8:
                return UInt16Utils.format(((Integer)value).intValue(), "X4", null);
            case 9:
                return Int32Utils.formatInt(((Integer) value).intValue(), "X8", null);
            case 10:
                return UInt32.toString(((Long)value).longValue(), "X8", null);
            case 11:
                return Int64Helper.formatInt64(((Long) value).longValue(), "X16", null);
            case 12:
                return UInt64Parser.format(((Long)value).longValue(), "X16", null);
            default:
                throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException("Unknown enum type.");
        }
    }

    public static String toString(Class<?> enumType, long value) {
        return getNameByValue(enumType, value);
    }


    public static long parse(Class<?> enumType, String value)
    {
        return parse(enumType, value, false);
    }

    /**
     * A lone token that parses as an integer is returned as that number, without checking it
     * against registered values. It must fit in int range, or OverflowException is thrown.
     * Otherwise each comma-separated part is trimmed and resolved by name, and the values are
     * OR-ed: "Read, Exec" with Read=1 and Exec=4 gives 5.
     */
    public static long parse(Class<?> enumType, String value, Boolean ignoreCase) {
        String[] ss = StringUtil.splitChars(value, EnumBase.EnumSeparatorCharArray);
        if (ss.length == 1) {
            long[] lvalue = new long[1];
            if (Int64Helper.tryParse(value, 7, null, lvalue)) {
                if (lvalue[0] > Integer.MAX_VALUE || lvalue[0] < Integer.MIN_VALUE) {
                    throw new com.aspose.barcode.internal.exceptions3.OverflowException();
                }
                return lvalue[0];
            }
        }
        EnumInfo info = getInfo(enumType);
        long l = 0;
        for (String s : ss) {
            l = l | info.parseName(s.trim(), ignoreCase);
        }
        return l;
    }

    public static long parse(SystemType enumType, String value) {
        return EnumBase.parse(enumType.getNativeType(), value);
    }
    public static long parse(SystemType enumType, String value, Boolean ignoreCase) {
        return EnumBase.parse(enumType.getNativeType(), value, ignoreCase);
    }
    public static Class<? extends Number> getUnderlyingType(Class<?> enumType) {
        return getInfo(enumType).getUnderlyingType2();
    }
    public static SystemType getUnderlyingType(SystemType enumType) {
        return com.aspose.barcode.internal.util.BitUtil.getType(EnumBase.getUnderlyingType(enumType.getNativeType()));
    }
    public static Object toObject(SystemType enumType, Object value) {
        throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
    }

    @Override
    public void CloneTo(EnumBase clone) {
    }
    /**
     * Instances are shared rather than copied: Clone returns this, and CloneTo copies nothing.
     */
    @Override
    public EnumBase Clone() {
        return this;
    }

    /**
     * Flag value object carrying a long and a caption. The combining operations return new
     * instances of the receiver's runtime class.
     */
    public static abstract class FlagEnum extends EnumBase {
        protected FlagEnum(long value, String caption) {
            this.value = value;
            this.caption = caption;
        }

        private long value;
        private String caption;

        @Override
        final public long get_Value() {
            return value;
        }

        @Override
        final public String get_Caption() {
            return caption;
        }



        /**
         * Captions the new instance with the exact registered name, or with null when the value
         * has none, such as a combination of flags. The class must declare a public (long, String)
         * constructor, since getConstructor only finds public ones. Any reflective failure becomes
         * InvalidOperationException.
         */
        public static <T extends FlagEnum> T fromValue(Class<T> enumType, long l) {
            String name = getName(enumType, l);
            try {
                java.lang.reflect.Constructor<T> constructor = enumType.getConstructor(long.class, String.class);
                T res = constructor.newInstance(l, name);
                return res;
            } catch (Exception e) {
                throw new com.aspose.barcode.internal.exceptions3.InvalidOperationException();
            }
        }
        /**
         * Rebuilds through fromValue, so the result is a fresh instance of this object's class,
         * never of the argument's.
         */
        public <T extends FlagEnum> T or(T value) {
            return FlagEnum.fromValue((Class<T>)getClass(), get_Value() | value.get_Value());
        }
        public <T extends FlagEnum> T xor(T value) {
            return FlagEnum.fromValue((Class<T>)getClass(), get_Value() ^ value.get_Value());
        }
        public <T extends FlagEnum> T and(T value) {
            return FlagEnum.fromValue((Class<T>)getClass(), get_Value() & value.get_Value());
        }

        /**
         * Truncates the value to int. Equal objects share a value, so they hash alike.
         */
        @Override
        public int hashCode() {
            return (int) value;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof FlagEnum) {
                FlagEnum value = (FlagEnum)o;
                return value.value == this.value && StringUtil.equalsValue(value.caption, this.caption);
            }
            return false;
        }


    }
}
