/*
 * Converts between inches and meters at 0.0254 meters per inch; PIXELS_PER_METER equals
 * DEFAULT_DPI of 96 divided by 0.0254.
 */
package com.aspose.barcode.internal.imaging;

class UnitConverter {
  public static final double METERS_PER_INCH = 0.0254D;
  
  public static final double PIXELS_PER_METER = 3779.527559055118D;
  
  public static final double DEFAULT_DPI = 96.0D;
  
  public static double inchesToMeters(double inches) {
    return inches * 0.0254D;
  }
  
  public static double metersToInches(double meters) {
    return meters / 0.0254D;
  }
}
