/*
 * Holds a CMYK color as four 8-bit components packed into the low 32 bits of a long, with cyan
 * highest and black lowest, plus a flag that separates a set value from the empty default. The
 * static factories check or compute components and build set values, and the converters go the
 * other way to RGB, either with a plain arithmetic formula or through an ICC color transform.
 * Equality and hashing use both the flag and the packed bits, so an empty color differs from a set
 * color whose components are all zero. The array converters fill each result slot by copying a
 * computed value into it.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.Int64Helper;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.color.ColorTransform;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.runtime.BaseRecord;
import com.aspose.barcode.internal.runtime.Operators;

@AnnotationMarker
public class CmykColor extends BaseRecord {
  /**
   * Shared empty instance returned by getEmpty; its flag is false and its packed bits are zero.
   */
  private static final CmykColor EMPTY = new CmykColor();
  
  /**
   * Bit offsets of each component inside the packed value; the getters, pack and the profile
   * converters repeat the same offsets as literals.
   */
  private static final int CYAN_SHIFT = 24;
  
  private static final int MAGENTA_SHIFT = 16;
  
  private static final int YELLOW_SHIFT = 8;
  
  private static final int BLACK_SHIFT = 0;
  
  private boolean hasValue;
  
  private long packed;
  
  public CmykColor() {
    this.hasValue = false;
    this.packed = 0L;
  }
  
  private CmykColor(long packed) {
    this.packed = packed;
    this.hasValue = true;
  }
  
  public static CmykColor getEmpty() {
    return EMPTY;
  }
  
  /**
   * Shifts the component down to the low byte and masks it, so values above 127 come back as
   * negative bytes; callers mask with 0xFF before doing arithmetic, as the RGB converters do.
   */
  public final byte getCyan() {
    return (byte)(int)(this.packed >> 24L & 0xFFL);
  }
  
  public final byte getMagenta() {
    return (byte)(int)(this.packed >> 16L & 0xFFL);
  }
  
  public final byte getYellow() {
    return (byte)(int)(this.packed >> 8L & 0xFFL);
  }
  
  public final byte getBlack() {
    return (byte)(int)(this.packed >> 0L & 0xFFL);
  }
  
  public final boolean isEmpty() {
    return !this.hasValue;
  }
  
  @Deprecated
  public static CmykColor fromCmyk(int cyan, int magenta, int yellow, int black) {
    // Each component must lie in 0..255, otherwise ArgumentOutOfRangeException names the offending
    // component.
    checkComponent(cyan, "cyan");
    checkComponent(magenta, "magenta");
    checkComponent(yellow, "yellow");
    checkComponent(black, "black");
    return new CmykColor(pack(cyan, magenta, yellow, black));
  }
  
  @Override
  public int hashCode() {
    return Int64Helper.hashCodeOf(this.packed) ^ BooleanConverter.getHashCode(this.hasValue);
  }
  
  private static void checkComponent(int value, String name) {
    if (value < 0 || value > 255)
      throw new ArgumentOutOfRangeException(name); 
  }
  
  private static long pack(int cyan, int magenta, int yellow, int black) {
    // The final mask keeps only the low 32 bits, so a cyan above 127, which makes the shifted int
    // negative, still yields a non-negative packed value.
    return Operators.castPrimitive(cyan << 24 | magenta << 16 | yellow << 8 | black << 0, 9) & 0xFFFFFFFFL;
  }
  
  @Deprecated
  public static CmykColor[] fromRgbArray(int[] rgbValues) {
    CmykColor[] colors = (CmykColor[])SystemArray.unwrap(SystemArray.createInstance(Operators.typeOf(CmykColor.class), rgbValues.length));
    for (int index = 0; index < rgbValues.length; index++) {
      int blue = rgbValues[index] >> 0 & 0xFF;
      int green = rgbValues[index] >> 8 & 0xFF;
      int red = rgbValues[index] >> 16 & 0xFF;
      // Same conversion as fromRgb, applied to each element; the alpha byte of each input is
      // ignored.
      int black = MathUtil.min(MathUtil.min(255 - blue, 255 - green), 255 - red);
      if (black < 255) {
        int cyan = 255 * (255 - red - black) / (255 - black);
        int magenta = 255 * (255 - green - black) / (255 - black);
        int yellow = 255 * (255 - blue - black) / (255 - black);
        fromCmyk(cyan, magenta, yellow, black).copyTo(colors[index]);
      } else {
        fromCmyk(0, 0, 0, black).copyTo(colors[index]);
      } 
    } 
    return colors;
  }
  
  @Deprecated
  public static ArgbColor[] toRgbArray(CmykColor[] colors) {
    ArgbColor[] result = (ArgbColor[])SystemArray.unwrap(SystemArray.createInstance(Operators.typeOf(ArgbColor.class), colors.length));
    for (int index = 0; index < colors.length; index++)
      ArgbColor.fromRgb((255 - (colors[index].getCyan() & 0xFF)) * (
          255 - (colors[index].getBlack() & 0xFF)) / 255, (
          255 - (colors[index].getMagenta() & 0xFF)) * (
          255 - (colors[index].getBlack() & 0xFF)) / 255, (
          255 - (colors[index].getYellow() & 0xFF)) * (
          255 - (colors[index].getBlack() & 0xFF)) / 255).copyTo(result[index]); 
    return result;
  }
  
  @Deprecated
  public static int[] toArgbArray(CmykColor[] colors) {
    int[] result = new int[colors.length];
    // Same formula as toRgb, packed as an int with alpha forced to 0xFF and red in bits 16 to 23.
    for (int index = 0; index < colors.length; index++)
      result[index] = 0xFF000000 | ((
        255 - (colors[index].getCyan() & 0xFF)) * (
        255 - (colors[index].getBlack() & 0xFF)) / 255) << 16 | ((
        255 - (colors[index].getMagenta() & 0xFF)) * (
        255 - (colors[index].getBlack() & 0xFF)) / 255) << 8 | ((
        255 - (colors[index].getYellow() & 0xFF)) * (
        255 - (colors[index].getBlack() & 0xFF)) / 255); 
    return result;
  }
  
  @Deprecated
  public static CmykColor fromRgb(int rgb) {
    int blue = rgb >> 0 & 0xFF;
    int green = rgb >> 8 & 0xFF;
    int red = rgb >> 16 & 0xFF;
    // Black is the smallest of the three inverted channels, and cyan, magenta and yellow are the
    // remaining ink rescaled by 255 / (255 - black). For 0x804020, black = min(223, 191, 127) =
    // 127, cyan = 0, magenta = 255 * 64 / 128 = 127 and yellow = 255 * 96 / 128 = 191.
    int black = MathUtil.min(MathUtil.min(255 - blue, 255 - green), 255 - red);
    if (black < 255) {
      int cyan = 255 * (255 - red - black) / (255 - black);
      int magenta = 255 * (255 - green - black) / (255 - black);
      int yellow = 255 * (255 - blue - black) / (255 - black);
      return fromCmyk(cyan, magenta, yellow, black);
    } 
    // Reached only for pure black input, where 255 - black is zero and the division above could
    // not run.
    return fromCmyk(0, 0, 0, black);
  }
  
  @Deprecated
  public static ArgbColor toRgb(CmykColor color) {
    // Each channel is (255 - ink) * (255 - black) / 255 with integer division; CMYK(0, 127, 191,
    // 127) gives 128, 64 and 32, recovering 0x804020 from the fromRgb example.
    return ArgbColor.fromRgb((255 - (color.getCyan() & 0xFF)) * (255 - (color.getBlack() & 0xFF)) / 255, (255 - (color
        .getMagenta() & 0xFF)) * (255 - (color.getBlack() & 0xFF)) / 255, (255 - (color
        .getYellow() & 0xFF)) * (255 - (color.getBlack() & 0xFF)) / 255);
  }
  
  @Deprecated
  public static ArgbColor[] convertArrayDefault(CmykColor[] colors) {
    return convertArrayWithProfiles(colors, IccProfiles.loadSwopProfile().getStream(), IccProfiles.loadSrgbProfile().getStream());
  }
  
  @Deprecated
  public static ArgbColor convertDefault(CmykColor color) {
    // Converts a copy of the color, with the SWOP profile as source and the sRGB profile as
    // target.
    return convertWithProfiles(color.duplicate(), IccProfiles.loadSwopProfile().getStream(), IccProfiles.loadSrgbProfile().getStream());
  }
  
  @Deprecated
  public static ArgbColor[] convertArrayWithProfiles(CmykColor[] colors, ByteStream sourceProfile, ByteStream targetProfile) {
    // The array version builds one transform and one pair of buffers and reuses them for every
    // element; this version builds a new transform on each call.
    ColorTransform colorTransform = new ColorTransform(sourceProfile, targetProfile);
    double[] rgb = new double[3];
    double[] cmyk = new double[4];
    ArgbColor[] result = (ArgbColor[])SystemArray.unwrap(SystemArray.createInstance(Operators.typeOf(ArgbColor.class), colors.length));
    for (int index = 0; index < colors.length; index++) {
      long packedValue = colors[index].getPackedValue();
      cmyk[0] = (packedValue >> 24L & 0xFFL) / 255.0D;
      cmyk[1] = (packedValue >> 16L & 0xFFL) / 255.0D;
      cmyk[2] = (packedValue >> 8L & 0xFFL) / 255.0D;
      cmyk[3] = (packedValue >> 0L & 0xFFL) / 255.0D;
      colorTransform.transform(cmyk, rgb);
      ArgbColor.fromRgb(Operators.castObject(Double.valueOf(rgb[0] * 255.0D), 14) & 0xFF, Operators.castObject(
          Double.valueOf(rgb[1] * 255.0D), 14) & 0xFF, 
          Operators.castObject(Double.valueOf(rgb[2] * 255.0D), 14) & 0xFF).copyTo(result[index]);
    } 
    return result;
  }
  
  @Deprecated
  public static ArgbColor convertWithProfiles(CmykColor color, ByteStream sourceProfile, ByteStream targetProfile) {
    ColorTransform colorTransform = new ColorTransform(sourceProfile, targetProfile);
    double[] rgb = new double[3];
    double[] cmyk = new double[4];
    long packedValue = color.getPackedValue();
    // Each component is scaled from 0..255 to 0..1 before it is passed to the transform.
    cmyk[0] = (packedValue >> 24L & 0xFFL) / 255.0D;
    cmyk[1] = (packedValue >> 16L & 0xFFL) / 255.0D;
    cmyk[2] = (packedValue >> 8L & 0xFFL) / 255.0D;
    cmyk[3] = (packedValue >> 0L & 0xFFL) / 255.0D;
    colorTransform.transform(cmyk, rgb);
    // Transform output is scaled back by 255 and masked to its low byte before the color is built.
    return ArgbColor.fromRgb(Operators.castObject(Double.valueOf(rgb[0] * 255.0D), 14) & 0xFF, Operators.castObject(
        Double.valueOf(rgb[1] * 255.0D), 14) & 0xFF, 
        Operators.castObject(Double.valueOf(rgb[2] * 255.0D), 14) & 0xFF);
  }
  
  public final long getPackedValue() {
    return this.packed;
  }
  
  public void copyTo(CmykColor target) {
    // With a null target the values go into a temporary instance that the caller never sees.
    CmykColor cmykColor = (target == null) ? new CmykColor() : target;
    cmykColor.hasValue = this.hasValue;
    cmykColor.packed = this.packed;
  }
  
  public CmykColor duplicate() {
    CmykColor cmykColor = new CmykColor();
    copyTo(cmykColor);
    return cmykColor;
  }
  
  @Override
  public Object clone() {
    return duplicate();
  }
  
  private boolean fieldsEqual(CmykColor other) {
    return (other.hasValue == this.hasValue && other.packed == this.packed);
  }
  
  @Override
  public boolean equals(Object obj) {
    if (TypeUtils.isSameReference(null, obj))
      return false; 
    if (TypeUtils.isSameReference(this, obj))
      return true; 
    if (!(obj instanceof CmykColor))
      return false; 
    return fieldsEqual((CmykColor)obj);
  }
  
  public static boolean areEqual(CmykColor first, CmykColor second) {
    // first must not be null, since equals is called on it; a null second gives false.
    return first.equals(second);
  }
  
  @Override
  public Object Clone() {
    return duplicate();
  }
  
  @Override
  public void CloneTo(Object target) {
    // A target that is not a CmykColor makes the cast throw ClassCastException.
    copyTo((CmykColor)target);
  }
}
