package com.aspose.barcode.internal.arrays;

/**
 * Enum-style holder with int constants, registered by name with EnumBase.
 */
public final class UriKind extends EnumBase
{
        /**
         Indicates that the URI is either an absolute URI or a relative URI.
        */
        public static final int RelativeOrAbsolute = 0;
        /**
         Indicates that the URI is an absolute URI.
        */
        public static final int Absolute = 1;
        /**
         Indicates that the URI is a relative URI.
        */
        public static final int Relative = 2;

        static
        {
            // The registered numbers must stay in step with the constants above.
            EnumBase.register(new EnumBase.EnumRegistration(UriKind.class, Integer.class) {{
                    add ("RelativeOrAbsolute", 0L);
                    add ("Absolute", 1L);
                    add ("Relative", 2L);
            }});
        }
}
