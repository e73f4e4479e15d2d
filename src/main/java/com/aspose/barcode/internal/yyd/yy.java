package com.aspose.barcode.internal.yyd;

import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class yy {
    public static final int c = 11;
    public static final int d = 15;
    public static final int e = 16;
    public static final int a = 5;
    public static final int b = 7;
    /**
     * Both tables are public mutable lists filled once in the static block.
     */
    public static List<List<Byte>> f = new ArrayList<>();
    public static List<List<Byte>> g;
    /**
     * Rows hold layers, size and capacity. One size can belong to two layer counts (19 for 1 and 2
     * layers). Capacity does not always rise with layers (240 at 8, 230 at 9), so lookups scan
     * every row and match on both keys.
     */
    private static final List<qq> h = new ArrayList<>();

    static {
        List<Byte> row1 = new ArrayList<>();
        row1.add((byte) -1);
        row1.add((byte) -1);
        row1.add((byte) -1);
        f.add(row1);
        List<Byte> row2 = new ArrayList<>();
        row2.add((byte) -1);
        row2.add((byte) -1);
        row2.add((byte) 0);
        f.add(row2);
        List<Byte> row3 = new ArrayList<>();
        row3.add((byte) 0);
        row3.add((byte) 0);
        row3.add((byte) -1);
        f.add(row3);
        List<Byte> row4 = new ArrayList<>();
        row4.add((byte) 0);
        row4.add((byte) 0);
        row4.add((byte) 0);
        f.add(row4);
        g = new ArrayList<>();
        List<Byte> row5 = new ArrayList<>();
        row5.add((byte) -1);
        row5.add((byte) 0);
        row5.add((byte) 0);
        g.add(row5);
        List<Byte> row6 = new ArrayList<>();
        row6.add((byte) 0);
        row6.add((byte) -1);
        row6.add((byte) -1);
        g.add(row6);
        List<Byte> row7 = new ArrayList<>();
        row7.add((byte) -1);
        row7.add((byte) -1);
        row7.add((byte) -1);
        g.add(row7);
        List<Byte> row8 = new ArrayList<>();
        row8.add((byte) 0);
        row8.add((byte) 0);
        row8.add((byte) 0);
        g.add(row8);
        h.add(new qq(1, 15, 17));
        h.add(new qq(1, 19, 21));
        h.add(new qq(2, 19, 40));
        h.add(new qq(2, 23, 48));
        h.add(new qq(3, 23, 51));
        h.add(new qq(3, 27, 60));
        h.add(new qq(4, 27, 76));
        h.add(new qq(4, 31, 88));
        h.add(new qq(5, 37, 120));
        h.add(new qq(6, 41, 156));
        h.add(new qq(7, 45, 196));
        h.add(new qq(8, 49, 240));
        h.add(new qq(9, 53, 230));
        h.add(new qq(10, 57, 272));
        h.add(new qq(11, 61, 316));
        h.add(new qq(12, 67, 364));
        h.add(new qq(13, 71, 416));
        h.add(new qq(14, 75, 470));
        h.add(new qq(15, 79, 528));
        h.add(new qq(16, 83, 588));
        h.add(new qq(17, 87, 652));
        h.add(new qq(18, 91, 720));
        h.add(new qq(19, 95, 790));
        h.add(new qq(20, 101, 864));
        h.add(new qq(21, 105, 940));
        h.add(new qq(22, 109, 1020));
        h.add(new qq(23, 113, 920));
        h.add(new qq(24, 117, 992));
        h.add(new qq(25, 121, 1066));
        h.add(new qq(26, 125, 1144));
        h.add(new qq(27, 131, 1224));
        h.add(new qq(28, 135, 1306));
        h.add(new qq(29, 139, 1392));
        h.add(new qq(30, 143, 1480));
        h.add(new qq(31, 147, 1570));
        h.add(new qq(32, 151, 1664));
    }

    private static class qq {
        public final int a;
        public final int b;
        public final int c;

        public qq(int layers, int size, int capacity) {
            this.a = layers;
            this.b = size;
            this.c = capacity;
        }
    }

    /**
     * Returns -1 when the pair is absent, including when the size is valid only for another layer
     * count.
     */
    public static int a(int layers, int size) {
        for (qq spec : h) {
            if (spec.a == layers && spec.b == size) {
                return spec.c;
            }
        }
        return -1;
    }

    // returns the size from the table that is closest to the given one
    public static int a(int size) {
        // The start value 11 is not in the table, so every size up to 13 returns 11. Ties keep the
        // earlier entry, so 17 gives 15 rather than 19.
        int nearest = 11;
        for (int i = 0; i < h.size(); i++) {
            if (MathUtil.abs(h.get(i).b - size) < MathUtil.abs(nearest - size)) {
                nearest = h.get(i).b;
            }
        }
        return nearest;
    }
}
