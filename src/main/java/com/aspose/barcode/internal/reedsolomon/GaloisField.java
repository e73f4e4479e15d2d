/*
 * Implements GF(2^m) arithmetic from a reduction polynomial by precomputing power (exp) and
 * logarithm tables. Multiply and inverse then become table lookups, while add and subtract are
 * plain XOR. Each preset getter except getField355 builds its field on first call and reuses it
 * afterwards, and the Default getters only forward to a preset. The constructor fills both tables
 * before returning, so every arithmetic method relies on them being built.
 */
package com.aspose.barcode.internal.reedsolomon;

public class GaloisField {
    private static GaloisField field4096 = null;
    private static GaloisField field1024 = null;
    private static GaloisField field64 = null;
    private static GaloisField field16 = null;
    private static GaloisField field256 = null;
    private static GaloisField field256Alt = null;
    private static GaloisField cachedField355 = null;

    public static GaloisField getField4096() {
        GaloisField instance = GaloisField.field4096;
        if (instance == null) {
            instance = GaloisField.field4096 = new GaloisField(4201, 4096, 1);
        }
        return instance;
    }

    public static GaloisField getField1024() {
        GaloisField instance = GaloisField.field1024;
        if (instance == null) {
            instance = GaloisField.field1024 = new GaloisField(1033, 1024, 1);
        }
        return instance;
    }

    public static GaloisField getField64() {
        GaloisField instance = GaloisField.field64;
        if (instance == null) {
            instance = GaloisField.field64 = new GaloisField(67, 64, 1);
        }
        return instance;
    }

    public static GaloisField getField16() {
        GaloisField instance = GaloisField.field16;
        if (instance == null) {
            instance = GaloisField.field16 = new GaloisField(19, 16, 1);
        }
        return instance;
    }

    public static GaloisField getField256() {
        GaloisField instance = GaloisField.field256;
        if (instance == null) {
            // Unlike the other presets this one uses genBase 0, so syndromes and generator roots
            // start at α^0 = 1 instead of α^1.
            instance = GaloisField.field256 = new GaloisField(285, 256, 0);
        }
        return instance;
    }

    public static GaloisField getField256Alt() {
        GaloisField instance = GaloisField.field256Alt;
        if (instance == null) {
            instance = GaloisField.field256Alt = new GaloisField(301, 256, 1);
        }
        return instance;
    }

    public static GaloisField getField256Default() {
        return getField256Alt();
    }

    public static GaloisField getField64Default() {
        return getField64();
    }

    public static GaloisField getField355() {
        // Returns the cached instance if one was set; otherwise a new field with polynomial 355 is
        // built on every call.
        return (cachedField355 != null) ? cachedField355 : new GaloisField(355, 256, 1);
    }

    public static GaloisField getField16Default() {
        return getField16();
    }

    private int[] expTable;

    public int[] getExpTable() {
        return expTable;
    }

    protected void setExpTable(int[] expTable) {
        this.expTable = expTable;
    }

    private int[] logTable;

    public int[] getLogTable() {
        return logTable;
    }

    protected void setLogTable(int[] logTable) {
        this.logTable = logTable;
    }

    private int size;

    public int getSize() {
        return size;
    }

    protected void setSize(int size) {
        this.size = size;
    }

    private int primitive;

    public int getPrimitive() {
        return primitive;
    }

    protected void setPrimitive(int primitive) {
        this.primitive = primitive;
    }

    /**
     * Exponent of the first root α^genBase, used by the encoder's generator and the decoder's
     * syndromes; the presets use 0 or 1.
     */
    private int genBase;

    public int getGenBase() {
        return genBase;
    }

    protected void setGenBase(int genBase) {
        this.genBase = genBase;
    }

    public GaloisField() {
    }

    public GaloisField(int primitive, int size) {
        this(primitive, size, 0);
    }

    /**
     * The primitive value must lie in [size, 2·size) so that the XOR in buildTables clears the
     * overflow bit; for example 285 = 256 + 29 for size 256.
     */
    public GaloisField(int primitive, int size, int genBase) {
        setSize(size);
        setPrimitive(primitive);
        setGenBase(genBase);
        buildTables();
    }

    /**
     * Walks power = α^index starting at 1, shifting left (times x) and reducing by the primitive
     * whenever the value reaches size. In GF(16) with 19, 8<<1 = 16 and 16^19 = 3, so exp[4] = 3.
     */
    private void buildTables() {
        int primitivePoly = getPrimitive();
        int fieldSize = getSize();
        setExpTable(new int[fieldSize]);
        setLogTable(new int[fieldSize]);
        int power = 1;

        for (int index = 0; index < fieldSize; index++) {
            getExpTable()[index] = power;
            // For a primitive polynomial the last step wraps back to α^(size−1) = 1, so skipping
            // it keeps log[1] = 0 rather than size−1. logTable[0] is never written and stays 0.
            if (index + 1 < fieldSize) {
                getLogTable()[getExpTable()[index]] = index;
            }

            power <<= 1;
            if (power >= fieldSize) {
                power ^= primitivePoly;
            }
        }
    }

    public int inverse(int value) {
        // Uses α^−k = α^(size−1−k), so value must be nonzero. In GF(16), log[2] = 1 and exp[14] =
        // 9, and 2·9 = 18 reduces by 19 to 1.
        return getExpTable()[getSize() - 1 - getLogTable()[value]];
    }

    public int multiply(int x, int y) {
        if (x == 0 || y == 0) return 0;
        int logSum = this.getLogTable()[x] + this.getLogTable()[y];
        // Exponents add modulo size−1, and one subtraction is enough because each log is below
        // size−1. In GF(16), 9·9 has log sum 28, reduced to 13, giving exp[13] = 13.
        if (logSum >= this.getSize() - 1) logSum -= this.getSize() - 1;
        return this.getExpTable()[logSum];
    }

    public int add(int x, int y) {
        // The field has characteristic 2, so addition and subtraction are both XOR and subtract(0,
        // a) = a.
        return x ^ y;
    }

    public int subtract(int x, int y) {
        return x ^ y;
    }
}
