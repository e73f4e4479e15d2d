/*
 * Finds the palette index whose color is nearest to a given color. The constructor threads every
 * entry into a tree of eight-way nodes, one level per bit of red, green and blue from the most
 * significant down, and every node keeps all entries that passed through it. A lookup follows the
 * query's bits down as far as children exist, then compares RGB distance only among the entries of
 * the deepest node reached. Alpha plays no part in branching or in distance.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.runtime.TypeHelper;

import java.util.Iterator;

class PaletteMapper {
    private final ColorTree tree;

    public PaletteMapper(int[] entries) {
        if (entries == null) {
            throw new ArgumentNullException("entries");
        }
        if (entries.length == 0) {
            throw new ArgumentOutOfRangeException("entries", "At least one palette entry should be specified.");
        }

        // Null and empty palettes are rejected above, so the root always holds at least one entry
        // and findClosest always has something to compare.
        tree = new ColorTree();
        tree.addEntries(entries);
    }

    public final int findClosestEntry(int argb) {
        return tree.findClosest(argb);
    }

    private static class ColorTree {
        private final ColorTreeNode rootNode = new ColorTreeNode();

        public ColorTree() {
        }

        public final void addEntries(int[] entries) {
            for (int i = 0; i < entries.length; i++) {
                // The palette index is the key and the color the value, so equal colors at
                // different indices are both kept.
                rootNode.insert(entries[i], i, 0);
            }
        }

        public final int findClosest(int argb) {
            int r = (argb >> 0x10) & 0xff;
            int g = (argb >> 8) & 0xff;
            int b = argb & 0xff;

            // Only entries in the deepest node that shares the query's leading bits are compared,
            // so an entry in another branch is not weighed even if it is nearer.
            ByteKeyMap entries = rootNode.getEntries(argb, 0);

            // The largest possible sum is 3 * 255 = 765, below 1024, so the first entry met always
            // replaces the start value and index stays -1 only for an empty map.
            int distance = 1024; // Max distance.
            int index = -1;

            Iterator iterator = entries.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    KeyValuePair entry = (KeyValuePair) iterator.next();
                    int dist = MathUtil.abs(r - ((((Integer) entry.getValue()).intValue() >> 0x10) & 0xff))
                            + MathUtil.abs(g - ((((Integer) entry.getValue()).intValue() >> 8) & 0xff))
                            + MathUtil.abs(b - (((Integer) entry.getValue()).intValue() & 0xff));

                    // Strict less-than keeps whichever of two equally near entries is met first.
                    if (dist < distance) {
                        distance = dist;
                        index = (Integer) entry.getKey();
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, CloseableIterator.class)) {
                    ((CloseableIterator) iterator).dispose();
                }
            }
            return index;
        }

        private static class ColorTreeNode {
            /**
             * MASKS[depth] picks bit 7 - depth of a channel, so depth 0 tests the most significant
             * bit.
             */
            private static final byte[] MASKS = {(byte) 0x80, (byte) 0x40, (byte) 0x20, (byte) 0x10, (byte) 0x08,
                    (byte) 0x04, (byte) 0x02, (byte) 0x01};
            private final ByteKeyMap<Integer, Integer> entries;
            private final ColorTreeNode[] children = new ColorTreeNode[8];

            public ColorTreeNode() {
                entries = new ByteKeyMap<>();
            }

            public final void insert(int argb, int index, int depth) {
                // Every node on the path records the entry, so the root holds all entries and a
                // depth-8 node holds only entries with identical RGB.
                this.entries.add(Integer.valueOf(index), Integer.valueOf(argb));

                // Insertion stops at depth 8 after all eight bits are used, so the tree has at
                // most nine levels.
                if (depth < 8) {
                    int childIndex = childIndex(argb, depth);

                    if (children[childIndex] == null) {
                        children[childIndex] = new ColorTreeNode();
                    }

                    ColorTreeNode childNode = children[childIndex];
                    childNode.insert(argb, index, depth + 1);
                }
            }

            public final ByteKeyMap<Integer, Integer> getEntries(int color, int depth) {
                ByteKeyMap tree = this.entries;

                // 8 - bits in byte for component.
                if (depth < 8) {
                    int childIndex = childIndex(color, depth);
                    // Descent stops at the first missing child and returns the current node's
                    // entries, which are never empty since a node only exists once something was
                    // inserted through it.
                    if (children[childIndex] != null) {

                        ColorTreeNode child = children[childIndex];
                        tree = child.getEntries(color, depth + 1);
                    }
                }
                return tree;
            }

            // Bit 2 comes from red, bit 1 from green and bit 0 from blue at the given depth.
            private static int childIndex(int color, int depth) {
                // For 0x00C04000 at depth 0 (mask 0x80), red 0xC0 sets 4 and green and blue set
                // nothing, giving child 4; at depth 1 (mask 0x40) red and green 0x40 both match,
                // giving 6.
                return ((((color >> 0x10) & ((int) MASKS[depth] & 0xff)) == ((int) MASKS[depth] & 0xff)) ? 4 : 0)
                        | ((((color >> 8) & ((int) MASKS[depth] & 0xff)) == ((int) MASKS[depth] & 0xff)) ? 2 : 0)
                        | (((color & ((int) MASKS[depth] & 0xff)) == ((int) MASKS[depth] & 0xff)) ? 1 : 0);
            }

        }
    }
}
