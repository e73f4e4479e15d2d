/*
 * Holds a colour either as a packed 0xAARRGGBB int or as a known-colour number that KnownColors
 * resolves each time the ARGB value is read. state records which form is in use, and 0 means the
 * empty colour. Most factories and accessors are aliases that funnel into fromArgb, ofNamedColor
 * and toArgb. Equality, hashing and copying work on the three raw fields, so a known colour never
 * equals a plain ARGB colour with the same value.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.ms.System.Drawing.KnownColors;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class ArgbColor extends BaseRecord {

    /**
     * Bit flags in state; a colour has exactly one of them set, or neither when empty.
     */
    private static final short STATE_KNOWN = 1;
    private static final short STATE_VALUE = 2;

    /**
     * Packed ARGB; meaningful only while STATE_VALUE is set, and 0 for known colours.
     */
    private int value;
    private short state;
    /**
     * KnownColors number; 0 for ARGB and empty colours.
     */
    private short knownColor;

    public static final ArgbColor EMPTY = new ArgbColor();
    /**
     * Uses the same known number as getBlack.
     */
    public static final ArgbColor defaultColor = ofNamedColor(35);

    public ArgbColor() {
    }

    private ArgbColor(int value, short state, short knownColor) {
        this.value = value;
        this.state = state;
        this.knownColor = knownColor;
    }

    /**
     * No range check: every int is a valid packed colour, and fromArgb(0) is transparent black,
     * not empty.
     */
    public static ArgbColor fromArgb(int argb) {
        return new ArgbColor(argb, STATE_VALUE, (short) 0);
    }

    public static ArgbColor fromArgb(int alpha, int red, int green, int blue) {
        checkChannel(alpha, "alpha");
        checkChannel(red, "red");
        checkChannel(green, "green");
        checkChannel(blue, "blue");
        // Example: 255, 16, 32, 48 pack to 0xFF102030.
        return fromArgb(alpha << 24 | red << 16 | green << 8 | blue);
    }

    public static ArgbColor fromArgb(int alpha, ArgbColor baseColor) {
        checkChannel(alpha, "alpha");
        // Keeps the base colour's RGB, resolving a known colour first, and replaces only alpha;
        // the result is always a plain ARGB colour.
        return fromArgb(alpha << 24 | (baseColor.toArgb() & 0xFFFFFF));
    }

    public static ArgbColor fromArgb(int red, int green, int blue) {
        return fromArgb(255, red, green, blue);
    }

    public static ArgbColor fromRgb(int red, int green, int blue) {
        return fromArgb(255, red, green, blue);
    }

    /**
     * Takes alpha last, unlike fromArgb.
     */
    public static ArgbColor fromComponents(int red, int green, int blue, int alpha) {
        return fromArgb(alpha, red, green, blue);
    }

    public static ArgbColor fromInt(int argb) {
        return fromArgb(argb);
    }

    public static ArgbColor fromArgbValue(int argb) {
        return fromArgb(argb);
    }

    public static ArgbColor fromColor(java.awt.Color color) {
        // getRGB includes alpha, so transparency carries over.
        return fromArgb(color.getRGB());
    }

    public static ArgbColor ofNamedColor(int knownColor) {
        // No range check on the number; it is narrowed to short.
        return new ArgbColor(0, STATE_KNOWN, (short) knownColor);
    }

    private static void checkChannel(int value, String name) {
        // The range is 0..255 inclusive; -1 or 256 raises IllegalArgumentException naming the
        // channel.
        if (value < 0 || value > 255)
            throw new IllegalArgumentException("Value of '" + value + "' is not valid for '" + name + "'. '" + name
                    + "' should be greater than or equal to 0 and less than or equal to 255.");
    }

    public static ArgbColor defaultColor() {
        return defaultColor;
    }

    public static ArgbColor getEmpty() {
        return EMPTY;
    }

    public static ArgbColor getBlack() {
        // Each call builds a new instance, but equals still holds between them.
        return ofNamedColor(35);
    }

    public static ArgbColor getWhite() {
        return ofNamedColor(164);
    }

    public static ArgbColor getLightGray() {
        return ofNamedColor(95);
    }

    public static ArgbColor getBackground() {
        return getWhite();
    }

    public static ArgbColor getDefaultBackground() {
        return getWhite();
    }

    public static ArgbColor getMainColor() {
        return getBlack();
    }

    public static ArgbColor getSupplementColor() {
        return getWhite();
    }

    public static ArgbColor minColor() {
        return getBlack();
    }

    public static ArgbColor maxColor() {
        return getWhite();
    }

    public int toArgb() {
        // Known colours are looked up on every call, not cached.
        return (state & STATE_KNOWN) != 0 ? KnownColors.getArgb(knownColor) : value;
    }

    public int toInt() {
        return toArgb();
    }

    public int getArgb() {
        return toArgb();
    }

    public ArgbColor toArgbColor() {
        return copy();
    }

    public java.awt.Color toAwtColor() {
        return new java.awt.Color(toArgb(), true);
    }

    public byte getA() {
        // Byte casts keep the low 8 bits, so alpha 255 reads back as -1; mask with 0xFF as
        // toString does.
        return (byte) (toArgb() >>> 24);
    }

    public byte getR() {
        return (byte) (toArgb() >> 16);
    }

    public byte getG() {
        return (byte) (toArgb() >> 8);
    }

    public byte getB() {
        return (byte) toArgb();
    }

    public byte getAlpha() {
        return getA();
    }

    public byte getRed() {
        return getR();
    }

    public byte getGreen() {
        return getG();
    }

    public byte getBlue() {
        return getB();
    }

    public boolean isEmpty() {
        // Only the no-arg constructor, or a copy of a colour it made, produces state 0.
        return state == 0;
    }

    public boolean isKnownColor() {
        return (state & STATE_KNOWN) != 0;
    }

    public boolean isNamedColor() {
        return isKnownColor();
    }

    public boolean isSystemColor() {
        // False for every plain ARGB colour, whatever its value.
        return isKnownColor() && KnownColors.isSystemColor(knownColor);
    }

    public int toKnownColor() {
        return knownColor;
    }

    public String getName() {
        if (isKnownColor())
            return KnownColors.getKnownColorName(knownColor);
        // Hex without leading zeros or prefix: 0x0000FF00 gives "ff00".
        return Integer.toHexString(value);
    }

    public static boolean areEqual(ArgbColor left, ArgbColor right) {
        // Compares field by field, so ofNamedColor of a colour and fromArgb of its resolved value
        // compare unequal.
        return left.value == right.value && left.state == right.state && left.knownColor == right.knownColor;
    }

    public static boolean isEqual(ArgbColor left, ArgbColor right) {
        return areEqual(left, right);
    }

    public static boolean equalColors(ArgbColor left, ArgbColor right) {
        return areEqual(left, right);
    }

    public void copyTo(ArgbColor target) {
        target.value = value;
        target.state = state;
        target.knownColor = knownColor;
    }

    public void copyFrom(ArgbColor source) {
        source.copyTo(this);
    }

    public ArgbColor copy() {
        ArgbColor result = new ArgbColor();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ArgbColor && areEqual(this, (ArgbColor) other);
    }

    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal colours hash alike.
        return value ^ state ^ knownColor;
    }

    @Override
    public String toString() {
        if (isEmpty())
            return "Color [Empty]";
        if (isKnownColor())
            return "Color [" + getName() + "]";
        return "Color [A=" + (getA() & 0xFF) + ", R=" + (getR() & 0xFF) + ", G=" + (getG() & 0xFF) + ", B=" + (getB() & 0xFF) + "]";
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // The target must be an ArgbColor, or the cast throws ClassCastException.
        copyTo((ArgbColor) target);
    }
}
