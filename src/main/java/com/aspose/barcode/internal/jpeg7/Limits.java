/*
 * Named int constants gathered in one place; several are written as products, so MAX_DATA_SIZE is
 * 104,857,600, MAX_DIMENSION is 2048 and BLOCK_SIZE is 64.
 */
package com.aspose.barcode.internal.jpeg7;

public class Limits
{
   public static final int MAX_DATA_SIZE = 100 * 1024 * 1024;
   public static final int HALF_RANGE = 128;
   public static final int MAX_DIMENSION = 2 * 1024;
   public static final int MAX_LEVEL = 10;
   public static final int MIN_BLOCK_COUNT = 4;
   public static final int MAX_TILE_COUNT = 4;
   /**
    * MAX_BYTE_VALUE (0xff) and MAX_SMALL_VALUE (255) are equal, and MAX_TWELVE_BIT (0xfff) is
    * 4095.
    */
   public static final int MAX_BYTE_VALUE = 0xff;
   public static final int MAX_TWELVE_BIT = 0xfff;
   public static final int SAMPLE_BITS = 4;
   public static final int BYTE_BITS = 8;
   public static final int BLOCK_SIZE = 8 * 8;
   public static final int MAX_PASSES = 10;
   public static final int MIN_CODE_LENGTH = 4;
   public static final int MIN_CHANNELS = 4;
   public static final int CHANNEL_BITS = 8;
   public static final int MAX_SMALL_VALUE = 255;
}
