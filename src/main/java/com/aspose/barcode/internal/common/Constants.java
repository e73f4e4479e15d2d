/*
 * Holds five mutable static integer codes. primaryCode is set to 3 by the static initializer.
 */
package com.aspose.barcode.internal.common;

public class Constants {
    public static int primaryCode;
    public static int secondaryCode = 3;
    public static int tertiaryCode = 5;
    public static int unitCode = 1;
    public static int pairCode = 2;

    static {
        Constants.primaryCode = 3;
    }
}
