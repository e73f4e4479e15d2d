/*
 * Wraps a GeometryInfo and caches its getValueAt results, while the other shown overrides pass
 * straight to the source. The constructor picks one CacheBase subclass, based on the source's
 * count. getValueAt then sends each key through that subclass's lookup, which asks the source only
 * on the first request for a key's slot. Stored values are never refreshed, so later changes in
 * what the source returns are not seen.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core;

import java.util.HashMap;
import java.util.Map;

public final class MappingCache implements com.aspose.barcode.internal.rendercallbacks.GeometryInfo {

    private final com.aspose.barcode.internal.rendercallbacks.GeometryInfo source;
    private final CacheBase mapper;

    // Chooses the cache storage by the size of the source.
    public MappingCache(com.aspose.barcode.internal.rendercallbacks.GeometryInfo source) {
        // Counts up to 256 use the hash map, which holds only keys actually requested; counts up
        // to 65536 use the 16-bit array; larger counts use the full int array.
        if (source.getCount() <= 256) {
            this.mapper = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache.MapCache(source);
        } else if (source.getCount() <= 65536) {
            this.mapper = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache.ShortCache(source);
        } else {
            this.mapper = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.MappingCache.IntCache(source);
        }
        this.source = source;
    }

    @Override
    public final int getCount() {
        return this.source.getCount();
    }

    @Override
    public final int[] getValues() {
        return this.source.getValues();
    }

    @Override
    public final com.aspose.barcode.internal.drawing3.ArgbColor[] getItems() {
        return this.source.getItems();
    }

    @Override
    public final boolean isEmpty() {
        return this.source.isEmpty();
    }

    @Override
    public final int getValueAt(int key) {
        // Only this method goes through the cache; a repeated key returns the stored value without
        // calling source.getValueAt again.
        return this.mapper.lookup(key);
    }

    @Override
    public final int indexOfItem(com.aspose.barcode.internal.drawing3.ArgbColor entry) {
        return this.source.indexOfItem(entry);
    }

    @Override
    public final int getIndexAt(int index) {
        return this.source.getIndexAt(index);
    }

    @Override
    public final com.aspose.barcode.internal.drawing3.ArgbColor getItemAt(int index) {
        return this.source.getItemAt(index);
    }


    /**
     * Each instance allocates two 16,777,216-entry byte arrays, one slot per 24-bit index, so it
     * costs 32 MB before any lookup.
     */
    private static class ByteCache extends CacheBase {
        private final byte[] values = new byte[0xFFFFFF + 1];
        private final byte[] flags = new byte[0xFFFFFF + 1];

        public ByteCache(com.aspose.barcode.internal.rendercallbacks.GeometryInfo source) {
            super(source);
        }

        @Override
        public int lookup(int key) {
            byte value;
            // Only the low 24 bits pick the slot; for example, keys 0xFF123456 and 0x00123456 both
            // use slot 0x123456, and the first one looked up fixes the value both return.
            int indx = key & 0xFFFFFF;
            // A nonzero flag marks the slot as filled; on a miss the value is stored and the flag
            // set.
            if (com.aspose.barcode.internal.util.BitUtil.castToInt(flags[indx], 6) > 0) {
                value = this.values[indx];
            } else {
                value = com.aspose.barcode.internal.util.BitUtil.castToByte(Integer.valueOf(source.getValueAt(key)), 9);
                flags[indx] = 1;
                values[indx] = value;
            }
            return com.aspose.barcode.internal.util.BitUtil.castToInt(value, 6);
        }
    }

    private static class ShortCache extends CacheBase {
        private final short[] values = new short[0xFFFFFF + 1];
        private final byte[] flags = new byte[0xFFFFFF + 1];


        public ShortCache(com.aspose.barcode.internal.rendercallbacks.GeometryInfo source) {
            super(source);
        }

        @Override
        public int lookup(int key) {
            int indx = key & 0xFFFFFF;
            short value;
            if (com.aspose.barcode.internal.util.BitUtil.castToInt(flags[indx], 6) > 0) {
                value = this.values[indx];
            } else {
                // The source value is narrowed to 16 bits before it is stored, and the short is
                // widened back without its sign when returned.
                value = com.aspose.barcode.internal.util.BitUtil.castToShort(Integer.valueOf(source.getValueAt(key)), 9);
                flags[indx] = 1;
                values[indx] = value;
            }
            // The mask keeps the result in 0..65535; for example, a stored short of -1 comes back
            // as 65535.
            return value & 0xFFFF;
        }
    }

    private static class IntCache extends CacheBase {
        /**
         * 2^24 ints take 64 MB, plus 16 MB of flags, per instance.
         */
        private final int[] values = new int[0xFFFFFF + 1];
        private final byte[] flags = new byte[0xFFFFFF + 1];

        public IntCache(com.aspose.barcode.internal.rendercallbacks.GeometryInfo source) {
            super(source);
        }

        @Override
        public int lookup(int key) {
            int value;
            int index = key & 0xFFFFFF;
            if (com.aspose.barcode.internal.util.BitUtil.castToInt(flags[index], 6) > 0) {
                value = this.values[index];
            } else {
                // Stored unchanged, so any int the source gives comes back intact.
                value = this.source.getValueAt(key);
                flags[index] = 1;
                values[index] = value;
            }
            return value;
        }
    }

    private static class MapCache extends CacheBase {

        /**
         * Keyed by the full key, so no two keys share an entry; the map grows with the number of
         * distinct keys requested.
         */
        private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

        public MapCache(com.aspose.barcode.internal.rendercallbacks.GeometryInfo source) {
            super(source);
        }

        @Override
        public int lookup(int key) {
            Integer index = this.cache.get(key);
            if (index == null) {
                index = this.source.getValueAt(key);
                this.cache.put(key, index);
            }
            return index;
        }
    }

    private abstract static class CacheBase {
        protected final com.aspose.barcode.internal.rendercallbacks.GeometryInfo source;

        protected CacheBase( com.aspose.barcode.internal.rendercallbacks.GeometryInfo source) {
            this.source = source;
        }

        public abstract int lookup(int key);
    }
}
