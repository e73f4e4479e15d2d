/*
 * Static lookup tables for symbol geometry: two fixed lists of orientation-mark rows and a table
 * of (layers, size, capacity) triples, all filled once by the static initializer when the class is
 * first used. getCapacity and getNearestSize only read the size table, so after initialization no
 * state changes. Both lookups scan the table linearly, so its row order decides which row wins
 * when two rows qualify.
 */
package com.aspose.barcode.internal.yyd;

import com.aspose.barcode.internal.arrays.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class AztecSymbolTables {
    public static final int c = 11;
    public static final int d = 15;
    public static final int e = 16;
    public static final int a = 5;
    public static final int b = 7;
    /**
     * Both tables are public mutable lists filled once in the static block.
     */
    public static List<List<Byte>> directOrientationMarks = new ArrayList<>();
    /**
     * Assigned inside the static block just before its rows are added, so it is filled by the time
     * code outside the initializer can read it; like the direct table it holds four rows of three
     * entries, kept in the order added.
     */
    public static List<List<Byte>> mirroredOrientationMarks;
    /**
     * Rows hold layers, size and capacity. One size can belong to two layer counts (19 for 1 and 2
     * layers). Capacity does not always rise with layers (240 at 8, 230 at 9), so lookups scan
     * every row and match on both keys.
     */
    private static final List<SymbolSize> symbolSizes = new ArrayList<>();

    static {
        // Each mark table gets four rows of three entries in the order written here, and that
        // order is the only index a row has.
        List<Byte> row1 = new ArrayList<>();
        row1.add((byte) -1);
        row1.add((byte) -1);
        row1.add((byte) -1);
        directOrientationMarks.add(row1);
        List<Byte> row2 = new ArrayList<>();
        row2.add((byte) -1);
        row2.add((byte) -1);
        row2.add((byte) 0);
        directOrientationMarks.add(row2);
        List<Byte> row3 = new ArrayList<>();
        row3.add((byte) 0);
        row3.add((byte) 0);
        row3.add((byte) -1);
        directOrientationMarks.add(row3);
        List<Byte> row4 = new ArrayList<>();
        row4.add((byte) 0);
        row4.add((byte) 0);
        row4.add((byte) 0);
        directOrientationMarks.add(row4);
        mirroredOrientationMarks = new ArrayList<>();
        List<Byte> row5 = new ArrayList<>();
        row5.add((byte) -1);
        row5.add((byte) 0);
        row5.add((byte) 0);
        mirroredOrientationMarks.add(row5);
        List<Byte> row6 = new ArrayList<>();
        row6.add((byte) 0);
        row6.add((byte) -1);
        row6.add((byte) -1);
        mirroredOrientationMarks.add(row6);
        List<Byte> row7 = new ArrayList<>();
        row7.add((byte) -1);
        row7.add((byte) -1);
        row7.add((byte) -1);
        mirroredOrientationMarks.add(row7);
        List<Byte> row8 = new ArrayList<>();
        row8.add((byte) 0);
        row8.add((byte) 0);
        row8.add((byte) 0);
        mirroredOrientationMarks.add(row8);
        // Rows go in ascending layer order with non-decreasing sizes, and three sizes appear twice
        // (19, 23, 27). getNearestSize keeps the first row on ties and getCapacity returns the
        // first full match, so this order is part of what the lookups return.
        symbolSizes.add(new SymbolSize(1, 15, 17));
        symbolSizes.add(new SymbolSize(1, 19, 21));
        symbolSizes.add(new SymbolSize(2, 19, 40));
        symbolSizes.add(new SymbolSize(2, 23, 48));
        symbolSizes.add(new SymbolSize(3, 23, 51));
        symbolSizes.add(new SymbolSize(3, 27, 60));
        symbolSizes.add(new SymbolSize(4, 27, 76));
        symbolSizes.add(new SymbolSize(4, 31, 88));
        symbolSizes.add(new SymbolSize(5, 37, 120));
        symbolSizes.add(new SymbolSize(6, 41, 156));
        symbolSizes.add(new SymbolSize(7, 45, 196));
        symbolSizes.add(new SymbolSize(8, 49, 240));
        symbolSizes.add(new SymbolSize(9, 53, 230));
        symbolSizes.add(new SymbolSize(10, 57, 272));
        symbolSizes.add(new SymbolSize(11, 61, 316));
        symbolSizes.add(new SymbolSize(12, 67, 364));
        symbolSizes.add(new SymbolSize(13, 71, 416));
        symbolSizes.add(new SymbolSize(14, 75, 470));
        symbolSizes.add(new SymbolSize(15, 79, 528));
        symbolSizes.add(new SymbolSize(16, 83, 588));
        symbolSizes.add(new SymbolSize(17, 87, 652));
        symbolSizes.add(new SymbolSize(18, 91, 720));
        symbolSizes.add(new SymbolSize(19, 95, 790));
        symbolSizes.add(new SymbolSize(20, 101, 864));
        symbolSizes.add(new SymbolSize(21, 105, 940));
        symbolSizes.add(new SymbolSize(22, 109, 1020));
        symbolSizes.add(new SymbolSize(23, 113, 920));
        symbolSizes.add(new SymbolSize(24, 117, 992));
        symbolSizes.add(new SymbolSize(25, 121, 1066));
        symbolSizes.add(new SymbolSize(26, 125, 1144));
        symbolSizes.add(new SymbolSize(27, 131, 1224));
        symbolSizes.add(new SymbolSize(28, 135, 1306));
        symbolSizes.add(new SymbolSize(29, 139, 1392));
        symbolSizes.add(new SymbolSize(30, 143, 1480));
        symbolSizes.add(new SymbolSize(31, 147, 1570));
        symbolSizes.add(new SymbolSize(32, 151, 1664));
    }

    /**
     * Immutable row of the size table; the lookups read its public final fields directly.
     */
    private static class SymbolSize {
        public final int layers;
        public final int size;
        public final int capacity;

        public SymbolSize(int layers, int size, int capacity) {
            this.layers = layers;
            this.size = size;
            this.capacity = capacity;
        }
    }

    /**
     * Returns -1 when the pair is absent, including when the size is valid only for another layer
     * count.
     */
    public static int getCapacity(int layers, int size) {
        // Example: getCapacity(2, 19) passes over the (1, 19) row because the layers differ and
        // returns 40, while getCapacity(1, 19) returns 21; each (layers, size) pair occurs once,
        // so the first match is the only one.
        for (SymbolSize spec : symbolSizes) {
            if (spec.layers == layers && spec.size == size) {
                return spec.capacity;
            }
        }
        return -1;
    }

    // returns the size from the table that is closest to the given one
    public static int getNearestSize(int size) {
        // The start value 11 is not in the table, so every size up to 13 returns 11. Ties keep the
        // earlier entry, so 17 gives 15 rather than 19.
        int nearest = 11;
        // Trace for 50: nearest moves 11, 15, 19, 23, 27, 31, 37, 41, 45, 49 and stays there,
        // since 53 is 3 away against 1. Any size above the table returns 151, and a repeated size
        // such as the second 19 never replaces the first because the test is strictly less.
        for (int i = 0; i < symbolSizes.size(); i++) {
            if (MathUtil.abs(symbolSizes.get(i).size - size) < MathUtil.abs(nearest - size)) {
                nearest = symbolSizes.get(i).size;
            }
        }
        return nearest;
    }
}
