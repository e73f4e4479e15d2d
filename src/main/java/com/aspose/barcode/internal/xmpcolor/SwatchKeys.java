/*
 * Holds the element names used in swatch labels, each built by joining the "xmpG" prefix with a
 * local name, such as "xmpG:swatchName".
 */
package com.aspose.barcode.internal.xmpcolor;

import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Color swatch keys
 */
class SwatchKeys {
    /**
     * ColorBase uses these three as attribute keys: the mode is set once in its constructor and
     * read by getMode, while swatch name and type are set there and again by their setters.
     */
    public static final String SWATCH_NAME = StringUtil
            .concat(new String[] { XmpConstants.PREFIX, ":swatchName" });
    public static final String TYPE = StringUtil.concat(new String[] { XmpConstants.PREFIX, ":type" });
    public static final String MODE = StringUtil.concat(new String[] { XmpConstants.PREFIX, ":mode" });

    /**
     * RGB marker keys
     */
    static public class RgbKeys {
        /**
         * RgbColor.getLabel writes these after the base attributes, in red, green, blue order.
         */
        public static final String RED = StringUtil.concat(new String[] { XmpConstants.PREFIX, ":red" });
        public static final String GREEN = StringUtil
                .concat(new String[] { XmpConstants.PREFIX, ":green" });
        public static final String BLUE = StringUtil.concat(new String[] { XmpConstants.PREFIX, ":blue" });
    }

    /**
     * CMYK marker keys
     */
    static public class CmykKeys {
        /**
         * CmykColor.getLabel writes black first, then cyan, magenta and yellow, so output order
         * differs from the order declared here.
         */
        public static final String CYAN = StringUtil
                .concat(new String[] { XmpConstants.PREFIX, ":cyan" });
        public static final String MAGENTA = StringUtil.concat(new String[]{XmpConstants.PREFIX, ":magenta"});
        public static final String YELLOW = StringUtil.concat(new String[]{ XmpConstants.PREFIX, ":yellow" });
        public static final String BLACK = StringUtil
                .concat(new String[]{XmpConstants.PREFIX, ":black"});
    }

    /**
     * LAB marker keys
     */
    static public class LabKeys {
        /**
         * LabColor.getLabel writes A and B as integers and then L as a float.
         */
        public static final String LAB_L = StringUtil.concat(new String[] { XmpConstants.PREFIX, ":L" });
        public static final String LAB_A = StringUtil.concat(new String[] { XmpConstants.PREFIX, ":A" });
        public static final String LAB_B = StringUtil.concat(new String[] { XmpConstants.PREFIX, ":B" });
    }
}
