/*
 * Collects numeric settings for the package. The final fields are compile-time constants that Java
 * copies into each class using them. maxDepth, threshold and the three step fields are plain
 * statics, set by the static initializer and read at run time.
 */
package com.aspose.barcode.internal.jpeg12;

public class Constants
{
    public static final int HALF_RANGE = 128;
    public static final int RADIX_10 = 10;
    public static final int WINDOW_4 = 4;
    public static final int WINDOW_4_B = 4;
    public static final int MAX_BYTE = 255;
    public static final int WINDOW_4_C = 4;
    public static final int EIGHT = 8;
    public static int maxDepth;
    public static int threshold;
    public static int stepA;
    public static int stepB;
    public static int stepC;
    
    static {
        Constants.maxDepth = 64;
        Constants.threshold = 10;
        Constants.stepA = 4;
        Constants.stepB = 4;
        Constants.stepC = 8;
    }
}
