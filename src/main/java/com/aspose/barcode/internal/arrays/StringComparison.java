package com.aspose.barcode.internal.arrays;

/**
 * Enum-style holder whose values are plain short constants. The static block registers each name
 * with its numeric value so the names can be looked up from a number and back.
 */
public final class StringComparison extends EnumBase
{
        /**
         Specifies a culture-sensitive comparison using the current culture.
        */
        public static final short CurrentCulture = 0;
        /**
         Specifies a culture-sensitive comparison using the current culture, ignoring case.
        */
        public static final short CurrentCultureIgnoreCase = 1;
        /**
         Specifies a culture-sensitive comparison using the invariant culture.
        */
        public static final short InvariantCulture = 2;
        /**
         Specifies a culture-sensitive comparison using the invariant culture, ignoring case.
        */
        public static final short InvariantCultureIgnoreCase = 3;
        /**
         Specifies an ordinal comparison.
        */
        public static final short Ordinal = 4;
        /**
         Specifies an ordinal comparison that ignores case.
        */
        public static final short OrdinalIgnoreCase = 5;

        static
        {
            // The registered numbers must match the constants above. A renumbered constant left
            // unchanged here would map to the wrong name.
            EnumBase.register(new EnumBase.EnumRegistration(StringComparison.class, Short.class) {{
                    add ("CurrentCulture", 0L);
                    add ("CurrentCultureIgnoreCase", 1L);
                    add ("InvariantCulture", 2L);
                    add ("InvariantCultureIgnoreCase", 3L);
                    add ("Ordinal", 4L);
                    add ("OrdinalIgnoreCase", 5L);
            }});
        }
}
