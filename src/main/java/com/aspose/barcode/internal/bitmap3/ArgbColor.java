/*
 * Holds one colour as a single packed 32-bit int: alpha in bits 24 to 31, red 16 to 23, green 8 to
 * 15 and blue 0 to 7. Each channel is read or rewritten with shifts and masks, and constructors
 * and static rgb/argb helpers build the same layout. Conversion to and from the drawing3 colour,
 * copying, cloning, equality and hashing all work on that one int.
 */
package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.runtime.BaseRecord;

public class ArgbColor extends BaseRecord {
  public final com.aspose.barcode.internal.drawing3.
      ArgbColor toColor() {
    return com.aspose.barcode.internal.drawing3.ArgbColor.fromInt(this.argb);
  }

  public final void setColor(
      com.aspose.barcode.internal.drawing3.ArgbColor value) {
    this.argb = value.toInt();
  }

  public final byte getAlpha() {
    // The arithmetic shift drags the sign bit down, but the byte cast keeps only the low 8 bits,
    // so the result is the alpha byte; mask it with 0xFF to get 0..255.
    return (byte) (this.argb >> 24);
  }

  public final void setAlpha(byte alpha) {
    this.argb = (this.argb & 0xFFFFFF) | (((int) alpha & 0xFF) << 24);
  }

  public final byte getRed() {
    return (byte) (this.argb >> 16);
  }

  public final void setRed(byte red) {
    // XOR of argb with its own red bits clears just those bits, the same as argb & ~0xFF0000,
    // before the new red is ORed in; the green and blue setters use the same trick.
    this.argb = (this.argb & 0xFF0000) ^ this.argb | (((int) red & 0xFF) << 16);
  }

  public final byte getGreen() {
    return (byte) (this.argb >> 8);
  }

  public final void setGreen(byte green) {
    this.argb =
        (this.argb & 0xFF00) ^ this.argb | (((int) green & 0xFF) << 8);
  }

  public final byte getBlue() {
    return (byte) this.argb;
  }

  public final void setBlue(byte blue) {
    this.argb = (this.argb & 0xFF) ^ this.argb | ((int) blue & 0xFF);
  }

  // average of RGB, blended toward white by the alpha value
  public final byte getGray() {
    int sum = (argb >> 16 & 0xFF) + (argb >> 8 & 0xFF) + (argb & 0xFF);
    // Example: half-transparent black 0x80000000 gives avg 0 and 255 - 255 * 128 / 255 = 127,
    // while opaque black gives 0; the int division truncates, and a result of 255 becomes byte -1.
    int avg = 255 - (255 - (sum / 3)) * (argb >> 24 & 0xFF) / 255;
    return (byte) avg;
  }

  public int argb;

  public ArgbColor() {
  }

  public static ArgbColor white() {
    // -1 is 0xFFFFFFFF, so every channel, alpha included, is 255.
    return new ArgbColor(-1);
  }

  public static ArgbColor black() {
    return new ArgbColor(0xFF000000);
  }

  public static ArgbColor transparent() {
    return new ArgbColor(0x00FFFFFF);
  }

  public ArgbColor(int color) {
    this.argb = color;
  }

  public ArgbColor(byte alpha, byte red, byte green, byte blue) {
    // The 0xFF masks stop a negative byte from sign-extending over the higher channels, so (byte)
    // -1 packs as 255.
    this.argb = ((int) alpha & 0xFF) << 24 | ((int) red & 0xFF) << 16 |
        ((int) green & 0xFF) << 8 | ((int) blue & 0xFF);
  }

  public ArgbColor(byte red, byte green, byte blue) {
    this.argb = 0xFF000000 | ((int) red & 0xFF) << 16 | ((int) green & 0xFF) << 8
        | ((int) blue & 0xFF);
  }

  /**
   * Each int is masked to its low 8 bits, so 256 becomes 0 and -1 becomes 255 instead of spilling
   * into a neighbouring channel.
   */
  public ArgbColor(int alpha, int red, int green, int blue) {
    this.argb = (alpha & 0xFF) << 24 | (red & 0xFF) << 16 |
        (green & 0xFF) << 8 | (blue & 0xFF);
  }

  public ArgbColor(int red, int green, int blue) {
    this.argb = 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8
        | (blue & 0xFF);
  }

  public static int rgb(int red, int green, int blue) {
    return 0xFF000000 | (red & 0xFF) << 16 | (green & 0xFF) << 8 |
        (blue & 0xFF);
  }

  public static int argb(int alpha, int red, int green, int blue) {
    return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 |
        (green & 0xFF) << 8 | (blue & 0xFF);
  }

  public static int rgb(byte red, byte green, byte blue) {
    return 0xFF000000 | ((int) red & 0xFF) << 16 | ((int) green & 0xFF) << 8 |
        ((int) blue & 0xFF);
  }

  public static int argb(byte alpha, byte red, byte green, byte blue) {
    return ((int) alpha & 0xFF) << 24 | ((int) red & 0xFF) << 16 |
        ((int) green & 0xFF) << 8 | ((int) blue & 0xFF);
  }

  public ArgbColor(com.aspose.barcode.internal.drawing3.ArgbColor color) {
    this.argb = color.toInt();
  }

  @Override
  public int hashCode() {
    return Int32Utils.asInt(argb);
  }

  public void copyTo(ArgbColor aDest) {
    aDest.argb = this.argb;
  }

  public ArgbColor copy() {
    ArgbColor res = new ArgbColor();
    copyTo(res);
    return res;
  }

  @Override
  public Object clone() {
    return copy();
  }

  public static boolean same(ArgbColor aLeft, ArgbColor aRight) {
    // Delegates to aLeft.equals, so aLeft must not be null, while a null aRight just gives false.
    return aLeft.equals(aRight);
  }

  @Override
  public boolean equals(Object aObj) {
    if (aObj instanceof ArgbColor) {
      // Equality rests on the packed int alone, the same field hashCode is derived from.
      return this.argb == ((ArgbColor) aObj).argb;
    } else {
      return false;
    }
  }

  @Override
  public Object Clone() {
    return copy();
  }

  @Override
  public void CloneTo(Object dest) {
    // dest must be an ArgbColor, otherwise the cast throws ClassCastException.
    copyTo((ArgbColor) dest);
  }
}
