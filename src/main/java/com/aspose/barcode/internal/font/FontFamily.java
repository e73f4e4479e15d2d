/*
 * Groups the faces of one named family, keyed by each face's style value, and ORs every added
 * face's flags into a family-wide flag set. The face map is sorted by a custom weight order so
 * that getFace's non-exact fallback always tries candidate faces in the same sequence.
 */
package com.aspose.barcode.internal.font;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class FontFamily {
    private int flags;
    private final String name;
    private final Map<Integer, FontFace> faces;

    public FontFamily(String name) {
        this.name = name;
        // Keys are sorted by normalized weight in descending order. For example, keys 0, 1, 2 and
        // 3 normalize to 0, 2, 1 and 3, so they iterate as 3, 1, 2, 0. The bit swap is one-to-one,
        // so distinct keys never collapse into one entry.
        this.faces = new TreeMap<Integer, FontFace>(new Comparator<Integer>() {
            // Swaps the 1 and 2 bits when only one of them is set
            private Integer normalizeWeight(Integer weight) {
                if (weight == 0)
                    return 0;
                if ((weight & 3) == 3)
                    return weight;
                if ((weight & 2) == 2)
                    return weight & ~2 | 1;
                if ((weight & 1) == 1)
                    return weight & ~1 | 2;
                else
                    return weight;
            }

            public int compareWeights(Integer x, Integer y) {
                Integer nx = normalizeWeight(x);
                Integer ny = normalizeWeight(y);

                return ny.compareTo(nx);
            }

            @Override
            public int compare(Integer x, Integer y) {
                return compareWeights(x, y);
            }
        });
    }

    public final String getName() {
        return name;
    }

    public final int faceCount() {
        return faces.size();
    }

    /**
     * A face with a style already present replaces the earlier face. The earlier face's flags stay
     * ORed into the family flags.
     */
    public final void addFace(FontFace face) {
        faces.put(face.getStyle(), face);
        flags |= face.getFlags();
    }

    public final FontFace getFace(int weight, boolean exact) {
        FontFace face = faces.get(weight);
        if (face != null)
            return face;

        // With no exact match, the method returns the first face in the sorted order whose key
        // bits all lie within weight. For example, weight 3 with faces 1 and 2 yields face 1.
        // Weight 0 can only match key 0.
        if (!exact)
            for (Map.Entry<Integer, FontFace> f : faces.entrySet())
                if ((weight | f.getKey()) == weight)
                    return f.getValue();

        return null;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }
}
