package com.aspose.barcode.internal.deflate;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * This class contains tuning parameters per compression level.
 */
public class DeflateConfig {

    public int goodLength;
    public int maxLazy;
    public int niceLength;
    public int maxChain;
    public int strategy;

    /**
     * One shared instance per level 0..9, indexed by level. The fields are public and mutable, so
     * a change made through forLevel affects every later caller of that level.
     */
    private static final DeflateConfig[] configTable =
            {
                    /*  0 */ new DeflateConfig(0, 0, 0, 0, 0), // No compression
                    /*  1 */ new DeflateConfig(4, 4, 8, 4, 1), // Fast
                    /*  2 */ new DeflateConfig(4, 5, 16, 8, 1), // Fast
                    /*  3 */ new DeflateConfig(4, 6, 32, 32, 1), // Fast
                    /*  4 */ new DeflateConfig(4, 4, 16, 16, 2), // Slow
                    /*  5 */ new DeflateConfig(8, 16, 32, 32, 2), // Slow
                    /*  6 */ new DeflateConfig(8, 16, 128, 128, 2), // Slow
                    /*  7 */ new DeflateConfig(8, 32, 128, 256, 2), // Slow
                    /*  8 */ new DeflateConfig(32, 128, 258, 1024, 2), // Slow
                    /*  9 */ new DeflateConfig(32, 258, 258, 4096, 2), // Slow
            };

    private DeflateConfig(int goodLength, int maxLazy, int niceLength, int maxChain, int strategy) {
        this.goodLength = goodLength;
        this.maxLazy = maxLazy;
        this.niceLength = niceLength;
        this.maxChain = maxChain;
        this.strategy = strategy;
    }

    /**
     * Gets the Deflate configuration for a given deflate level.
     *
     * @param level The deflate level.
     * @return The Deflate configuration associated with the given deflate level.
     */
    public static DeflateConfig forLevel(int level) {
        // Level must be 0..9. Any other value throws ArrayIndexOutOfBoundsException.
        return configTable[level];
    }

    /**
     * The int constants must keep the same values as the registered names below.
     */
    public static final class CompressionLevel extends EnumBase {
        /**
         * Store the data without compression.
         */
        public static final int STORE = 0;

        /**
         * The fastest compression.
         */
        public static final int FAST = 1;

        /**
         * A slower compression than the fastest one.
         */
        public static final int SLOW = 2;

        static {
            // Registers display names with the same values as STORE, FAST and SLOW. Change both
            // together.
            EnumBase.register(new EnumBase.EnumRegistration(CompressionLevel.class, Integer.class)
            {{
                addConstant("Store", 0L);
                addConstant("Fast", 1L);
                addConstant("Slow", 2L);
            }});
        }

        private CompressionLevel() {
        }

    }
}
