/*
 * Memoizes color-to-index lookups on a palette collection, while size, entries and value-at-index
 * queries go straight to the wrapped source. The constructor scans the palette's ARGB entries once
 * for any alpha byte other than 0xFF. It then picks one private cache by palette size: byte-valued
 * up to 256 entries, short-valued up to 65536, int-valued beyond. Each cache extends
 * DelegatingSource, answers only lookup, and on a miss asks the source and stores the answer under
 * its key. Transparent palettes key on the full ARGB value, opaque ones on the low 24 bits.
 */
package com.aspose.barcode.internal.imaging;

public final class CachedPaletteImage implements com.aspose.barcode.internal.rendering3.ItemCollection {
    /**
     * Answers every query except lookup; the cache objects built below answer nothing but lookup.
     */
    private final com.aspose.barcode.internal.rendering3.ItemCollection source;
    /**
     * Either one of the six caches or, when a transparent-palette cache could not be allocated,
     * the source itself.
     */
    private final com.aspose.barcode.internal.rendering3.ItemCollection cache;

    public CachedPaletteImage(com.aspose.barcode.internal.rendering3.ItemCollection source) {
        int srcIdx;
        boolean hasTransparency = false;
        // Stops at the first entry whose top byte is not 0xFF; an empty palette leaves
        // hasTransparency false and, with size 0, gets a MaskedByteCache.
        for (int palColor : source.getIndices()) {
            srcIdx = (palColor >> 24) & 0xFF;

            if (srcIdx != 0xFF) {
                hasTransparency = true;
                break;
            }
        }

        // Fully opaque palettes can key the cache on the RGB part alone.
        if (source.size() <= 256) {
            // With at most 256 entries every index fits an unsigned byte; the transparent variant
            // falls back to the uncached source if memory runs out, while the masked one is built
            // directly with no such fallback.
            if (hasTransparency)
                cache = BytePaletteCache.wrapIfPossible(source);
            else
                cache = new MaskedByteCache(source);
        } else if (source.size() <= 65536) {
            // With 257 to 65536 entries, indices up to 65535 fit an unsigned short.
            if (hasTransparency)
                cache = ShortPaletteCache.wrapIfPossible(source);
            else
                cache = new MaskedShortCache(source);
        } else {
            // Over 65536 entries the cached value is kept as a full int.
            if (hasTransparency)
                cache = IntPaletteCache.wrapIfPossible(source);
            else
                cache = new MaskedIntCache(source);
        }

        this.source = source;
    }


    @Override
    public final int size() {
        return source.size();
    }

    @Override
    public final int[] getIndices() {
        return source.getIndices();
    }

    @Override
    public final com.aspose.barcode.internal.drawing3.ArgbColor[] getItems() {
        return source.getItems();
    }

    @Override
    public final boolean isEmpty() {
        return source.isEmpty();
    }


    @Override
    public final int lookup(int index) {
        // The first lookup of a key costs one source lookup; later lookups of the same key are
        // answered from the map.
        return cache.lookup(index);
    }

    public final int getCachedValue(int index) {
        return cache.lookup(index);
    }

    @Override
    public final int indexOf(com.aspose.barcode.internal.drawing3.ArgbColor color) {
        // The color is packed to its ARGB int so it goes through the same cache as lookup; with an
        // opaque palette, two colors differing only in alpha share one key.
        return lookup(color.toArgb());
    }

    @Override
    public final int valueAt(int index) {
        // Index-to-value queries are not cached and go directly to the source.
        return source.valueAt(index);
    }

    @Override
    public final com.aspose.barcode.internal.drawing3.ArgbColor itemAt(int index) {
        return source.itemAt(index);
    }

    /**
     * Byte-valued cache for transparent palettes of at most 256 entries, keyed on the full ARGB
     * int.
     */
    private static class BytePaletteCache extends DelegatingSource {
        public BytePaletteCache(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            super(source);
        }

        /**
         * If allocating the wrapper or its map throws OutOfMemoryError, the source is returned
         * unchanged, so lookups still work without memoization.
         */
        public static com.aspose.barcode.internal.rendering3.ItemCollection wrapIfPossible(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            try {
                return new BytePaletteCache(source);
            } catch (java.lang.OutOfMemoryError e) {
                return source;
            }
        }

        /**
         * Entries are only ever added, one per distinct key, so the map grows with the number of
         * distinct colors looked up.
         */
        private final com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Byte> cache = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Byte>();

        @Override
        public int lookup(int index) {
            int idx = index;
            Byte[] result = {0};
            // tryGetValue fills result[0] on a hit, so retval is true only on a miss.
            boolean retval = !cache.tryGetValue(idx, result);
            byte value = retval ? 0 : result[0];
            if (retval) {
                // The source's answer is narrowed to a byte for storage; index 200, for example,
                // is stored as -56.
                value = (byte) source.lookup(index);
                cache.put(idx, value);
            }

            // Masking undoes the sign extension, so the stored -56 is returned as 200.
            return value & 0xFF;
        }
    }

    /**
     * Short-valued counterpart for transparent palettes of 257 to 65536 entries.
     */
    private static class ShortPaletteCache extends DelegatingSource {
        public ShortPaletteCache(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            super(source);
        }

        public static com.aspose.barcode.internal.rendering3.ItemCollection wrapIfPossible(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            try {
                return new ShortPaletteCache(source);
            } catch (java.lang.OutOfMemoryError e) {
                return source;
            }
        }

        private com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Short> cache = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Short>();

        @Override
        public int lookup(int index) {
            int idx = index;
            Short[] result = {0};
            boolean retVal = !cache.tryGetValue(idx, result);
            short value = retVal ? 0 : result[0];
            if (retVal) {
                value = (short) source.lookup(index);
                cache.put(idx, value);
            }

            // Returns 0 to 65535; index 40000, stored as the short -25536, comes back as 40000.
            return value & 0xFFFF;
        }
    }


    /**
     * Int-valued counterpart for larger transparent palettes; nothing is narrowed, so the source's
     * value is returned as is.
     */
    private static class IntPaletteCache extends DelegatingSource {
        private IntPaletteCache(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            super(source);
        }

        public static com.aspose.barcode.internal.rendering3.ItemCollection wrapIfPossible(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            try {
                return new IntPaletteCache(source);
            } catch (java.lang.OutOfMemoryError e) {
                return source;
            }
        }

        private com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Integer> cache = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Integer>();

        @Override
        public int lookup(int index) {
            int idx = index;
            Integer[] result = {0};
            boolean retval = !cache.tryGetValue(idx, result);
            int value = retval ? 0 : result[0];
            if (retval) {
                value = source.lookup(index);
                cache.put(idx, value);
            }

            return value;
        }
    }


    /**
     * Byte-valued cache for fully opaque palettes, whose keys drop the alpha byte.
     */
    private static class MaskedByteCache extends DelegatingSource {
        public MaskedByteCache(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            super(source);
        }

        private com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Byte> cache = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Byte>();

        @Override
        public int lookup(int index) {
            // For example, 0xFF102030 and 0x80102030 both map to key 0x102030, so whichever is
            // looked up first fixes the cached result for both.
            int idx = index & 0xFFFFFF;
            Byte[] result = {0};
            boolean retval = !cache.tryGetValue(idx, result);
            byte value = retval ? 0 : result[0];
            if (retval) {
                value = (byte) source.lookup(index);
                cache.put(idx, value);
            }

            return value & 0xFF;
        }
    }

    /**
     * Short-valued masked cache for opaque palettes of 257 to 65536 entries, with the same
     * narrowing and unsigned widening as ShortPaletteCache.
     */
    private static class MaskedShortCache extends DelegatingSource {
        public MaskedShortCache(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            super(source);
        }

        private com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Short> cache = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Short>();

        @Override
        public int lookup(int index) {
            int idx = index & 0xFFFFFF;
            Short[] result = {0};
            boolean retval = !cache.tryGetValue(idx, result);
            short value = retval ? 0 : result[0];
            if (retval) {
                value = (short) source.lookup(index);
                cache.put(idx, value);
            }

            return value & 0xFFFF;
        }
    }

    /**
     * Int-valued masked cache for opaque palettes over 65536 entries; the stored value is the
     * source's unchanged.
     */
    private static class MaskedIntCache extends DelegatingSource {
        public MaskedIntCache(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            super(source);
        }

        private com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Integer> cache = new com.aspose.barcode.internal.collections.ByteKeyMap<Integer, Integer>();

        @Override
        public int lookup(int index) {
            int idx = index & 0xFFFFFF;
            Integer[] result = {0};
            boolean retval = !cache.tryGetValue(idx, result);
            int value = retval ? 0 : result[0];
            if (retval) {
                value = source.lookup(index);
                cache.put(idx, value);
            }

            return value;
        }
    }

    /**
     * Holds the wrapped source and leaves lookup abstract; every other member throws
     * NotImplementedException, so a cache can only serve lookups.
     */
    private abstract static class DelegatingSource implements com.aspose.barcode.internal.rendering3.ItemCollection {
        protected final com.aspose.barcode.internal.rendering3.ItemCollection source;

        protected DelegatingSource(com.aspose.barcode.internal.rendering3.ItemCollection source) {
            this.source = source;
        }

        @Override
        public abstract int lookup(int index);

        @Override
        public final int size() {
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
        }

        @Override
        public final int[] getIndices() {
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
        }

        @Override
        public final com.aspose.barcode.internal.drawing3.ArgbColor[] getItems() {
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
        }

        @Override
        public final boolean isEmpty() {
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
        }

        @Override
        public final int indexOf(com.aspose.barcode.internal.drawing3.ArgbColor color) {
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
        }

        @Override
        public final int valueAt(int index) {
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
        }

        @Override
        public final com.aspose.barcode.internal.drawing3.ArgbColor itemAt(int index) {
            throw new com.aspose.barcode.internal.exceptions3.NotImplementedException();
        }
    }
}
