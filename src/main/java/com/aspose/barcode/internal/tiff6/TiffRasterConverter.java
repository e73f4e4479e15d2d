/*
 * Converts raw TIFF sample bytes into packed pixel values for a raster image. TiffRasterConverter
 * reads the strip, tile, tag 322/323 and background settings from a DataOptions instance and
 * builds lookup tables for gray and palette data. createPixelSource then picks one converter from
 * the photometric value, the bits per sample, the extra-sample count and whether predictor 2 is
 * set. RawColorConverter keeps a bit position in the image stream, skips bytes and pixels outside
 * its source bounds, and hands runs of whole pixels to the subclass's writePixels, which writes
 * int ARGB values or, on the sixteen-bit paths, longs with 16 bits per channel. Predictor
 * subclasses keep per-channel running sums that resetState clears at each row start and
 * advanceState carries over skipped pixels. A pixel split between two readInto calls is buffered
 * and finished by the next call, and pixels left over when the output fills must be written by
 * writeFrom before readInto is called again.
 */
package com.aspose.barcode.internal.tiff6;

import com.aspose.barcode.internal.arrays.ArrayCopy;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.codec.Filter;
import com.aspose.barcode.internal.codec.PixelSource;
import com.aspose.barcode.internal.rendering3.ItemCollection;
import com.aspose.barcode.internal.colorconv2.YCbCrToRgbBase;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.drawing3.Bounds;
import com.aspose.barcode.internal.drawing3.IntPoint;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.imaging.BitMasks;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.jpeg5.JpegCodeException;
import com.aspose.barcode.internal.tiff8.DataOptions;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.xmp.XmpException;

/**
 * Holds one image's decoding settings and creates pixel converters for it. The constructor copies
 * the values later converters need from DataOptions, the static helpers build color maps, and the
 * RasterImageHolder accessors only store and return values.
 */
abstract public class TiffRasterConverter implements RasterImageHolder
{
  /**
   * The create helpers read most settings from their own options parameter, but the sixteen-bit
   * RGB paths take the byte order from this field, and getStripRows and isDataDeflated read it
   * too; setOptions changes those readings but none of the values the constructor cached.
   */
  private DataOptions options;
  private final int compression;
  private int width;
  private int height;
  
  /**
   * Set only when tag 323 holds at least one value. While true, the create helpers' width and
   * height locals take colorMapStart and colorMapEnd in place of the image width and height.
   */
  protected boolean isColorMapped;
  protected int colorMapStart;
  protected int colorMapEnd;
  
  /**
   * Start as the arrays cached for tags 273 and 279; the constructor loop swaps in the tag 324 and
   * 325 arrays when those tags exist, and tag 324 also sets tiled and the tile size.
   */
  protected long[] stripOffsets;
  protected long[] stripByteCounts;
  protected boolean tiled;
  protected int tileWidth;
  protected int tileHeight;
  
  /**
   * Channels of backgroundArgb, split once so unpremultiplyArgb and unpremultiplyRgba can blend
   * partly transparent pixels toward the background without unpacking it per pixel.
   */
  private int backgroundRed;
  private int backgroundGreen;
  private int backgroundBlue;
  private int backgroundArgb;
  
  /**
   * These three fields are only stored and returned through the RasterImageHolder accessors; no
   * other code here reads them.
   */
  private ImageBuffer colorConverter;
  private ImageBuffer alternateConverter;
  private boolean hasAlpha;
  
  /**
   * Set through setImage or setTiffContext and returned by getImage and getOptionsContext.
   */
  private Palette tiffContext;
  
  /**
   * Reads the background colour, the compression and the strip tags. The tile tags 324 and 325,
   * when present, replace the strip tags 273 and 279.
   */
  protected TiffRasterConverter(DataOptions options, int width, int height)
  {
    // Checked first so a null options fails with ArgumentNullException before any getter is called
    // on it.
    if (options == null)
    {
      throw new ArgumentNullException("options");
    }
    // A bits-per-pixel of zero is rejected here because the map builders divide 8 by it and the
    // converters derive their byte counts from it.
    if (options.getBitsPerPixel() == 0)
    {
      throw new JpegCodeException("The bits per sample are not defined.");
    }
    
    // The background is split into channels once. Example: 0xFF336699 gives red 0x33, green 0x66
    // and blue 0x99.
    this.backgroundArgb = options.getBackgroundColor().toArgb();
    this.backgroundRed = (backgroundArgb >> 16) & 0xFF;
    this.backgroundGreen = (backgroundArgb >> 8) & 0xFF;
    this.backgroundBlue = backgroundArgb & 0xFF;
    this.compression = options.getCompression();
    this.options = options;
    
    // The strip arrays are read before the loop, so tile tags found in the loop replace them
    // whatever their place in the tag list.
    this.stripOffsets = options.getCachedLongArray(273);
    this.stripByteCounts = options.getCachedLongArray(279);
    
    // Every tag is visited; tags other than 322 to 325 leave the fields unchanged.
    for (TiffDataType entry : getOptions().getTags())
    {
      if (entry.getTag() == 324)
      {
        stripOffsets = getOptions().getCachedLongArray(324);
        tiled = true;
        // The tile size is read only when tag 324 is present, cast from the option values to int.
        tileWidth = (int)options.getTileWidth();
        tileHeight = (int)options.getTileLength();
      }
      if (entry.getTag() == 325)
      {
        stripByteCounts = getOptions().getCachedLongArray(325);
      }
      if (entry.getTag() == 322)
      {
        // Only the first value of tag 322 is used, masked to its low 16 bits; a missing or empty
        // array leaves colorMapStart at 0.
        int[] tmpColorMapStart = BitUtil.asType(entry.getValue(), int[].class);
        if (tmpColorMapStart != null && tmpColorMapStart.length > 0)
        {
          colorMapStart = tmpColorMapStart[0] & 0xFFFF;
        }
      }
      if (entry.getTag() == 323)
      {
        // Tag 323 alone sets isColorMapped; if tag 322 is absent, colorMapStart keeps 0 and
        // becomes the converters' column count.
        int[] tmpColorMapEnd = BitUtil.asType(entry.getValue(), int[].class);
        if (tmpColorMapEnd != null && tmpColorMapEnd.length > 0)
        {
          colorMapEnd = tmpColorMapEnd[0] & 0xFFFF;
          isColorMapped = true;
        }
      }
      this.width = width;
      this.height = height;
    }
  }
  
  /**
   * getImage returns the same Palette that getOptionsContext returns; setImage stores its argument
   * after BitUtil.asType converts it to Palette.
   */
  @Override
  public final RasterImage2 getImage()
  {
    return getOptionsContext();
  }
  
  @Override
  public final void setImage(RasterImage2 value)
  {
    setTiffContext(BitUtil.asType(value, Palette.class));
  }
  
  /**
   * The origin, size and locked accessors below only store and return their fields, with no checks
   * or side effects.
   */
  @Override
  public final ImageBuffer getOrigin()
  {
    return this.colorConverter;
  }
  
  @Override
  public final void setOrigin(ImageBuffer value)
  {
    this.colorConverter = value;
  }
  
  @Override
  public final ImageBuffer getSize()
  {
    return this.alternateConverter;
  }
  
  @Override
  public final void setSize(ImageBuffer value)
  {
    this.alternateConverter = value;
  }
  
  @Override
  public final boolean isLocked()
  {
    return this.hasAlpha;
  }
  
  @Override
  public final void setLocked(boolean value)
  {
    this.hasAlpha = value;
  }
  
  public final Palette getOptionsContext()
  {
    return this.tiffContext;
  }
  
  public final void setTiffContext(Palette value)
  {
    this.tiffContext = value;
  }
  
  /**
   * True only when extra samples are declared and there is exactly one, the same count that
   * selects the single-alpha branches in createRgbConverter, createSixteenBitConverter and
   * createCmykConverter.
   */
  public final boolean isDataDeflated()
  {
    return this.options.hasExtraSamples() && this.options.getExtraSamplesCount() == 1;
  }
  
  public final int getWidth()
  {
    return this.width;
  }
  
  public final int getHeight()
  {
    return this.height;
  }
  
  public final DataOptions getOptions()
  {
    return options;
  }
  
  /**
   * Replaces the options read by getStripRows, isDataDeflated and the byte-order lookups;
   * compression, strip arrays, background and image size keep the constructor's values.
   */
  public final void setOptions(DataOptions value)
  {
    options = value;
  }
  
  public final int getCompression()
  {
    return this.compression;
  }
  
  public final int getStripRows()
  {
    return TiffRasterConverter.getStripRows(options);
  }
  
  /**
   * Gives the rows per strip, treating RowsPerStrip as an unsigned 32-bit value and falling back
   * to the image length when the value is zero or larger than it.
   */
  public static int getStripRows(DataOptions configuration)
  {
    int imageLength = (int)configuration.getImageLength();
    long rowsPerStrip = configuration.getRowsPerStrip();
    int stripRows;
    // Values above Integer.MAX_VALUE, such as 0xFFFFFFFF, become Integer.MAX_VALUE instead of
    // wrapping negative in the int cast.
    if ((rowsPerStrip & 0xFFFFFFFFL) > Integer.MAX_VALUE)
    {
      stripRows = Integer.MAX_VALUE;
    }
    else
    {
      stripRows = (int)rowsPerStrip;
    }
    // Example: image length 100 with rows per strip 0xFFFFFFFF gives Integer.MAX_VALUE above,
    // which exceeds 100, so the result is 100; rows per strip 0 also gives 100.
    if (stripRows == 0 || stripRows > imageLength)
    {
      stripRows = imageLength;
    }
    return stripRows;
  }
  
  /**
   * Builds the lookup table createPixelSource needs for photometric 0, 1 and 3 and returns null
   * for any other value. Its shape, a single row or one row per possible byte, matches what
   * createLutConverter expects for the same options.
   */
  public static int[][] getColorMap(DataOptions tiffFileFormatOptions)
  {
    int[][] colorMap = null;
    switch (tiffFileFormatOptions.getPhotometric())
    {
      case 0:
      case 1:
        // Photometric 0 and 1 share a generated gray ramp; only its direction differs.
        colorMap = TiffRasterConverter.getGrayscaleColorMap(tiffFileFormatOptions);
        break;
      case 3:
        colorMap = TiffRasterConverter.getPalettizedColorMap(tiffFileFormatOptions);
        break;
      default: 
        break;
    }
    return colorMap;
  }
  
  /**
   * Picks the converter for the photometric value in options, giving each converter its own copy
   * of sourceEditRegion. A combination with no matching converter leaves reader null and ends in
   * JpegCodeException, which is how the create helpers other than createSixteenBitConverter report
   * unsupported layouts.
   */
  public final PixelSource createPixelSource(DataOptions options, int[][] colorMap, Bounds sourceEditRegion, boolean allowEightBytesPerPixel)
  {
    PixelSource reader = null;
    switch (options.getPhotometric())
    {
      // Photometric -1 skips every sample-layout check and copies whole bytes of each pixel into
      // the int output.
      case -1:
        reader = new Gray1ColorConverter(options.getBitsPerPixel(), this.width, this.height, sourceEditRegion.copy());
        break;
      case 0:
      case 1:
      case 3:
        // The three map-based photometrics need colorMap, normally from getColorMap;
        // createLutConverter rejects null.
        reader = createLutConverter(options, colorMap, sourceEditRegion.copy(), allowEightBytesPerPixel);
        break;
      case 2:
        // With allowEightBytesPerPixel the RGB path yields 16-bit-per-channel longs and throws for
        // layouts it cannot handle, instead of falling back to the 8-bit converters.
        if (allowEightBytesPerPixel)
        {
          reader = createSixteenBitConverter(options, sourceEditRegion.copy());
          break;
        }
        reader = createRgbConverter(options, sourceEditRegion.copy());
        break;
      case 5:
        // When ink names are present no converter is made, so the call ends in the exception
        // below.
        if (options.getInkNames() == null)
        {
          reader = createCmykConverter(options, sourceEditRegion.copy());
        }
        break;
      case 6:
        reader = createYCbCrConverter(options, sourceEditRegion.copy());
        break;
      case 8:
        reader = createThreeChannelConverter(options, sourceEditRegion.copy());
        break;
      default: 
        break;
    }
    // Reached for unknown photometric values and for layouts the create helpers do not handle.
    if (reader == null)
    {
      throw new JpegCodeException("The specified Tiff file format options are not supported. Cannot create raw data to color data converter.");
    }
    return reader;
  }
  
  /**
   * Flattens the pixels argbData[argbOffset, argbOffset + width) onto the background: alpha 0
   * becomes the background color, alpha 255 is left unchanged, and other alphas are blended
   * channel by channel into an opaque result.
   */
  protected void unpremultiplyArgb(int[] argbData, int argbOffset, int width)
  {
    int limit = argbOffset + width;
    for (int i = argbOffset; i < limit; i++)
    {
      int alpha = (argbData[i] >> 24) & 0xFF;
      // Fully transparent pixels take backgroundArgb whole, alpha included.
      if (alpha == 0)
      {
        argbData[i] = this.backgroundArgb;
      }
      else if (alpha != 255)
      {
        int red = (argbData[i] >> 16) & 0xFF;
        int green = (argbData[i] >> 8) & 0xFF;
        int blue = argbData[i] & 0xFF;
        // Each channel becomes c * a / 255 + bg * (255 - a) / 255 in integer steps. Example: red
        // 200, alpha 128 and background red 255 give 100 + 127 = 227. The two parts together
        // cannot exceed 255, so the byte cast and mask keep the value.
        red = (byte)((red * alpha / 255) + (this.backgroundRed * (255 - alpha) / 255)) & 0xFF;
        green = (byte)((green * alpha / 255) + (this.backgroundGreen * (255 - alpha) / 255)) & 0xFF;
        blue = (byte)((blue * alpha / 255) + (this.backgroundBlue * (255 - alpha) / 255)) & 0xFF;
        
        red = red < 0 ? 0 : red <= 255 ? red : 255;
        green = green < 0 ? 0 : green <= 255 ? green : 255;
        blue = blue < 0 ? 0 : blue <= 255 ? blue : 255;
        
        argbData[i] = 0xFF000000 | (red << 16) | (green << 8) | blue;
      }
    }
  }
  
  /**
   * Sixteen-bit form of unpremultiplyArgb for longs holding alpha, red, green and blue in 16-bit
   * fields from the top. Alpha 0 becomes the opaque background, alpha 65535 is left alone, and
   * other pixels are blended toward the background.
   */
  protected void unpremultiplyRgba(long[] rgbaData, int argbOffset, int width)
  {
    int limit = argbOffset + width;
    // Each 8-bit background channel is widened by repeating its byte, so 0x12 becomes 0x1212 and
    // 0xFF becomes 0xFFFF, matching the 16-bit scale.
    long backgroundRed = (this.backgroundRed << 8) | this.backgroundRed;
    long backgroundGreen = (this.backgroundGreen << 8) | this.backgroundGreen;
    long backgroundBlue = (this.backgroundBlue << 8) | this.backgroundBlue;
    long backgroundRgba = 0xFFFF000000000000L | (backgroundRed << 32) | (backgroundGreen << 16) | backgroundBlue;
    for (int i = argbOffset; i < limit; i++)
    {
      long alpha = (rgbaData[i] >> 48) & 0xFFFFL;
      if (alpha == 0L)
      {
        rgbaData[i] = backgroundRgba;
      }
      else if (alpha != 65535L)
      {
        long red = (rgbaData[i] >> 32) & 0xFFFFL;
        long green = (rgbaData[i] >> 16) & 0xFFFFL;
        long blue = rgbaData[i] & 0xFFFFL;
        // Same blend as the 8-bit method with 65535 as full alpha. Example: red 0x8000, alpha
        // 0x8000 and background red 0 give 0x4000.
        red = red * alpha / 65535L + backgroundRed * (65535L - alpha) / 65535L;
        green = green * alpha / 65535L + backgroundGreen * (65535L - alpha) / 65535L;
        blue = blue * alpha / 65535L + backgroundBlue * (65535L - alpha) / 65535L;
        
        red = red < 0L ? 0L : red <= 65535L ? red : 65535L;
        green = green < 0L ? 0L : green <= 65535L ? green : 65535L;
        blue = blue < 0L ? 0L : blue <= 65535L ? blue : 65535L;
        
        rgbaData[i] = 0xFFFF000000000000L | (red << 32) | (green << 16) | blue;
      }
    }
  }
  
  /**
   * Replaces size bytes from offset, in place, each by the entry BitMasks.reverseTable holds for
   * its unsigned value; a size of zero or less changes nothing.
   */
  public static void reverseBits(byte[] data, int offset, int size)
  {
    while (size-- > 0)
    {
      data[offset] = BitMasks.reverseTable[data[offset] & 0xFF];
      offset++;
    }
  }
  
  /**
   * Builds the palette lookup for photometric 3 from the options' palette, whose size must be 2 to
   * the power of bits per sample. The result is either one row holding the palette or a table
   * indexed by a raw byte, or a 16-bit value, listing the colors of every sample packed in it.
   */
  public static int[][] getPalettizedColorMap(DataOptions options) 
  {
    int sampleBits = options.getBitsPerPixel();
    // Samples held by one byte: 8 for 1-bit, 4 for 2-bit, 2 for 4-bit and 1 for 8-bit data.
    int samplesPerByte = 8 / sampleBits;
    int mapRowCount = 256;
    int bitShiftStart = 8;
    // Sixteen-bit indices get a 65536-row table with one color per row, looked up by the whole
    // 16-bit value.
    if (sampleBits == 16)
    {
      samplesPerByte = 1;
      mapRowCount = 65536;
      bitShiftStart = 16;
    }
    // Number of palette entries expected: 2 to the power of bits per sample, 256 for 8-bit data.
    int paletteSize = BitUtil.toInt(MathUtil.pow(2.0, sampleBits), 14);
    ItemCollection colorMap = options.getPalette();
    if (colorMap == null)
    {
      throw new JpegCodeException("The color map is not defined in the palettized image.");
    }
    // A palette of any other size is rejected, so every index the table can produce is in range.
    if (colorMap.size() != paletteSize)
    {
      throw new JpegCodeException("Color map entries must contain 2**(bits per sample) values.");
    }
    
    int[] paletteData = colorMap.getIndices();
    boolean isByteAlignedInt = sampleBits == 1 || sampleBits == 2 || sampleBits == 4 || sampleBits == 8 || sampleBits == 16;
    int[][] colorMapValue;
    // Predictor 2 and sample sizes other than 1, 2, 4, 8 and 16 get the palette as a single row,
    // because their converters compute each index themselves before looking it up.
    if (options.getPredictor() == 2 || !isByteAlignedInt)
    {
      colorMapValue = new int[1][];
      colorMapValue[0] = new int[paletteSize];
      for (int i = 0; i < paletteSize; i++)
      {
        colorMapValue[0][i] = paletteData[i];
      }
    }
    else
    {
      // Each possible byte value gets its own row, so a converter reads all samples of a byte with
      // one lookup.
      colorMapValue = new int[mapRowCount][];
      int mask = (1 << sampleBits) - 1;
      for (int i = 0; i < mapRowCount; i++)
      {
        colorMapValue[i] = new int[samplesPerByte];
        for (int j = 0; j < samplesPerByte; j++)
        {
          // Sample j comes from the j-th bit group counted from the top. Example for 2-bit data:
          // row 0xB4, binary 10110100, holds palette entries 2, 3, 1 and 0 in that order.
          colorMapValue[i][j] = paletteData[(i >> (bitShiftStart - (j + 1) * sampleBits)) & mask];
        }
      }
    }
    return colorMapValue;
  }
  
  /**
   * Builds a gray ramp of 2^bits entries and packs it into the same table shapes
   * getPalettizedColorMap uses. Photometric 1 runs from black up to white; the other value
   * reaching here, 0, runs from white down to black.
   */
  private static int[][] getGrayscaleColorMap(DataOptions options)
  {
    int sampleBits = options.getBitsPerPixel();
    int paletteSize = BitUtil.toInt(MathUtil.pow(2.0, sampleBits), 14);
    int samplesPerByte = 8 / sampleBits;
    double paletteScale = 1.0D;
    int colorMapRowCount = 256;
    int bitShiftStart = 8;
    int colorValue = 255;
    // For 16-bit data the ramp is computed on a 0..65535 scale and divided by 257 back to 8-bit
    // gray, and the table has 65536 rows of one color.
    if (sampleBits == 16)
    {
      paletteScale = 257.0D;
      samplesPerByte = 1;
      colorMapRowCount = 65536;
      bitShiftStart = 16;
      colorValue = 65536;
    }
    int[] palette = new int[paletteSize];
    // The step between neighbouring entries. Example: 4-bit data has 16 entries and a step of -17,
    // giving 255, 238, and so on down to 0; photometric 1 flips the sign and starts at 0.
    double paletteIncrement = -(255.0D * paletteScale) / (paletteSize - 1);
    if (options.getPhotometric() == 1)
    {
      colorValue = 0;
      paletteIncrement *= -1.0D;
    }
    double colorValueD = colorValue;
    for (int i = 0; i < paletteSize; i++)
    {
      int currentColor = BitUtil.toInt(colorValueD / paletteScale + 0.5D, 14);
      // The same gray goes into red, green and blue, with alpha 0xFF.
      palette[i] = (currentColor << 8) | (currentColor << 16) | currentColor | 0xFF000000;
      colorValueD += paletteIncrement;
    }
    boolean isByteAlignedInt = sampleBits == 1 || sampleBits == 2 || sampleBits == 4 || sampleBits == 8 || sampleBits == 16;
    int[][] colorMapValue;
    // Same choice as for palettes: one plain row for predictor 2 or unusual sample sizes,
    // otherwise a per-byte table.
    if (options.getPredictor() == 2 || !isByteAlignedInt)
    {
      colorMapValue = new int[1][];
      colorMapValue[0] = palette;
    }
    else
    {
      colorMapValue = new int[colorMapRowCount][];
      int mask = (1 << sampleBits) - 1;
      for (int i = 0; i < colorMapRowCount; i++)
      {
        colorMapValue[i] = new int[samplesPerByte];
        for (int j = 0; j < samplesPerByte; j++)
        {
          colorMapValue[i][j] = palette[(i >> (bitShiftStart - (j + 1) * sampleBits)) & mask];
        }
      }
    }
    return colorMapValue;
  }
  
  /**
   * Creates the converter for map-based data, and its branches match the map shape: 16-bit data
   * uses row 0 alone with predictor 2 or the 65536-row table otherwise; unusual sizes use row 0
   * through a SampleUnpacker; 1, 2, 4 and 8-bit data use row 0 with predictor 2 or the per-byte
   * table otherwise.
   */
  private RawColorConverter createLutConverter(DataOptions options, int[][] colorMapValue, Bounds sourceBounds, boolean allowEightBytesPerPixel)
  {
    if (colorMapValue == null)
    {
      throw new ArgumentNullException("lut");
    }
    RawColorConverter lutConverter;
    // Column and row counts come from colorMapStart and colorMapEnd when tag 323 was seen,
    // otherwise from the image size.
    int width = this.isColorMapped ? this.colorMapStart : this.width;
    int height = this.isColorMapped ? this.colorMapEnd : this.getHeight();
    if (options.getBitsPerPixel() == 16)
    {
      if (options.getPredictor() == 2)
      {
        lutConverter = new Rgb16ColorConverter(options.getBitsPerPixel(), width, height, colorMapValue[0], sourceBounds.copy(), options.getByteOrder());
      }
      else
      {
        lutConverter = new Rgb16LookupConverter(options.getBitsPerPixel(), width, height, colorMapValue, sourceBounds.copy(), options.getByteOrder(), allowEightBytesPerPixel);
      }
    }
    else if (options.getBitsPerPixel() != 1 && options.getBitsPerPixel() != 2 && options.getBitsPerPixel() != 4 && options.getBitsPerPixel() != 8)
    {
      int[] sampleSize = options.getBitsPerSample();
      // Unusual bit sizes are read through SampleUnpacker, which on this path accepts a single
      // channel only.
      if (sampleSize.length != 1)
      {
        throw new JpegCodeException(StringUtil.concat(new String[] {"The grayscale color converter supports only single channel. Found ", Int32Utils.formatInt(sampleSize.length), " channels instead."}));
      }
      // A scale of 1.0 leaves each unpacked sample unscaled before it is cast to a byte and used
      // as the palette index.
      lutConverter = new GrayscaleConverter(options.getBitsPerPixel(), width, height, colorMapValue[0], sourceBounds.copy(), createSampleUnpacker(options, sampleSize, new double[] {1.0}));
    }
    else if (options.getPredictor() == 2)
    {
      lutConverter = new PalettedSampleConverter(options.getBitsPerPixel(), width, height, colorMapValue[0], sourceBounds.copy());
    }
    else
    {
      lutConverter = new PalettedByteConverter(options.getBitsPerPixel(), width, height, colorMapValue, sourceBounds.copy());
    }
    return lutConverter;
  }
  
  /**
   * Creates the int ARGB converter for photometric 2. Three samples, or four or more, with exact
   * 8- or 16-bit sizes get a direct converter, and other sizes go through SampleUnpacker. Fewer
   * than three samples, or four or more with an extra-sample count other than 0, 1 or 2, return
   * null.
   */
  private RawColorConverter createRgbConverter(DataOptions options, Bounds sourceBounds)
  {
    RawColorConverter reader = null;
    int[] sampleSize = options.getBitsPerSample();
    int sampleBits = options.getBitsPerPixel();
    int width = this.isColorMapped ? this.colorMapStart : this.width;
    int height = this.isColorMapped ? this.colorMapEnd : this.getHeight();
    if (sampleSize.length >= 4)
    {
      // One extra sample: the fourth channel is read as premultiplied alpha and the colors are
      // divided by it.
      if (options.getExtraSamplesCount() == 1)
      {
        // sampleBits may exceed 32; these converters step sampleBits / 8 bytes per pixel, so
        // samples after the fourth are passed over.
        if (sampleBits >= 32 && sampleBits % 8 == 0 && (sampleSize[0] & 0xFFFF) == 8 && (sampleSize[1] & 0xFFFF) == 8 && (sampleSize[2] & 0xFFFF) == 8 && (sampleSize[3] & 0xFFFF) == 8)
        {
          if (options.getPredictor() == 2)
          {
            reader = new PremultipliedRgbaOutputConverter(sampleBits, width, height, sourceBounds.copy());
          }
          else
          {
            reader = new UnpremultipliedRgbaConverter(sampleBits, width, height, sourceBounds.copy());
          }
        }
        else if (sampleBits == 64 && (sampleSize[0] & 0xFFFF) == 16 && (sampleSize[1] & 0xFFFF) == 16 && (sampleSize[2] & 0xFFFF) == 16 && (sampleSize[2] & 0xFFFF) == 16)
        {
          if (options.getPredictor() == 2)
          {
            reader = new Rgba16UnpremultipliedConverter(sampleBits, width, height, sourceBounds.copy(), this.options.getByteOrder());
          }
          else
          {
            reader = new Rgba16ScaledConverter(sampleBits, width, height, sourceBounds.copy(), this.options.getByteOrder());
          }
        }
        else
        {
          // Other sizes are unpacked and scaled to 0..255 per channel by computeChannelScales
          // before the alpha division.
          reader = new FilteredRgbaConverter(sampleBits, width, height, sourceBounds.copy(), createSampleUnpacker(options, sampleSize, computeChannelScales(sampleSize)));
        }
      }
      else if (options.getExtraSamplesCount() == 2 || options.getExtraSamplesCount() == 0)
      {
        if (sampleBits >= 32 && sampleBits % 8 == 0 && (sampleSize[0] & 0xFFFF) == 8 && (sampleSize[1] & 0xFFFF) == 8 && (sampleSize[2] & 0xFFFF) == 8 && (sampleSize[3] & 0xFFFF) == 8)
        {
          if (options.getPredictor() == 2)
          {
            reader = new DeltaArgbConverter(sampleBits, width, height, sourceBounds.copy());
          }
          else
          {
            reader = new Argb8Converter(sampleBits, width, height, sourceBounds.copy());
          }
        }
        else if (sampleBits == 64 && (sampleSize[0] & 0xFFFF) == 16 && (sampleSize[1] & 0xFFFF) == 16 && (sampleSize[2] & 0xFFFF) == 16 && (sampleSize[3] & 0xFFFF) == 16)
        {
          if (options.getPredictor() == 2)
          {
            reader = new Rgba16AccumulatingConverter(sampleBits, width, height, sourceBounds.copy(), this.options.getByteOrder());
          }
          else
          {
            reader = new Rgb16ScaledConverter(sampleBits, width, height, sourceBounds.copy(), this.options.getByteOrder());
          }
        }
        else
        {
          reader = new FilteredArgbConverter(sampleBits, width, height, sourceBounds.copy(), createSampleUnpacker(options, sampleSize, computeChannelScales(sampleSize)));
        }
      }
    }
    else if (sampleSize.length >= 3)
    {
      // Three samples: the output is opaque, and bytes after the third in each pixel are passed
      // over as above.
      if (sampleBits >= 24 && sampleBits % 8 == 0 && (sampleSize[0] & 0xFFFF) == 8 && (sampleSize[1] & 0xFFFF) == 8 && (sampleSize[2] & 0xFFFF) == 8)
      {
        if (options.getPredictor() == 2)
        {
          reader = new DeltaRgbConverter(sampleBits, width, height, sourceBounds.copy());
        }
        else
        {
          reader = new Rgb8Converter(sampleBits, width, height, sourceBounds.copy());
        }
      }
      else if (sampleBits == 48 && (sampleSize[0] & 0xFFFF) == 16 && (sampleSize[1] & 0xFFFF) == 16 && (sampleSize[2] & 0xFFFF) == 16)
      {
        if (options.getPredictor() == 2)
        {
          reader = new Rgb16AccumulatingConverter(sampleBits, width, height, sourceBounds.copy(), this.options.getByteOrder());
        }
        else
        {
          reader = new Rgb16ScaledOpaqueConverter(sampleBits, width, height, sourceBounds.copy(), this.options.getByteOrder());
        }
      }
      else
      {
        // Any other three-sample size is unpacked and scaled per channel.
        reader = new FilteredRgbConverter(sampleBits, width, height, sourceBounds.copy(), createSampleUnpacker(options, sampleSize, computeChannelScales(sampleSize)));
      }
    }
    return reader;
  }
  
  /**
   * Creates a converter with 16-bit-per-channel long output, used when createPixelSource may write
   * eight bytes per pixel. Only three or four samples of exactly 16 bits are handled; any other
   * layout throws JpegCodeException naming the sizes.
   */
  private RawColorConverter createSixteenBitConverter(DataOptions options, Bounds sourceBounds)
  {
    RawColorConverter reader = null;
    int[] sampleSize = options.getBitsPerSample();
    int sampleBits = options.getBitsPerPixel();
    int w = this.isColorMapped ? this.colorMapStart : this.width;
    int h = this.isColorMapped ? this.colorMapEnd : this.height;
    // Four 16-bit samples: with one extra sample the fourth is premultiplied alpha that divides
    // the colors; otherwise it is copied straight into the alpha field.
    if (sampleSize.length == 4 && (sampleSize[0] & 0xFFFF) == 16 && (sampleSize[1] & 0xFFFF) == 16 && (sampleSize[2] & 0xFFFF) == 16 && (sampleSize[3] & 0xFFFF) == 16)
    {
      if (options.getExtraSamplesCount() == 1)
      {
        if (options.getPredictor() == 2)
        {
          reader = new Rgba16StraightConverter(sampleBits, w, h, sourceBounds.copy(), this.options.getByteOrder());
        }
        else
        {
          reader = new Rgba16AlphaConverter(sampleBits, w, h, sourceBounds.copy(), this.options.getByteOrder());
        }
      }
      else if (options.getPredictor() == 2)
      {
        reader = new Rgb16DeltaConverter(sampleBits, w, h, sourceBounds.copy(), this.options.getByteOrder());
      }
      else
      {
        reader = new Rgb16ArgbConverter(sampleBits, w, h, sourceBounds.copy(), this.options.getByteOrder());
      }
    }
    else if (sampleSize.length == 3 && (sampleSize[0] & 0xFFFF) == 16 && (sampleSize[1] & 0xFFFF) == 16 && (sampleSize[2] & 0xFFFF) == 16)
    {
      if (options.getPredictor() == 2)
      {
        reader = new Rgb16DeltaRgbConverter(sampleBits, w, h, sourceBounds.copy(), this.options.getByteOrder());
      }
      else
      {
        reader = new Rgb16PlanarConverter(sampleBits, w, h, sourceBounds.copy(), this.options.getByteOrder());
      }
    }
    if (reader == null)
    {
      // The message lists each bits-per-sample entry, separated by commas.
      String errorMessage = "Unsupported bits per sample (";
      for (int i = 0; i < sampleSize.length; i++)
      {
        errorMessage = StringUtil.concat(errorMessage, sampleSize[i]);
        if (i < sampleSize.length - 1)
        {
          errorMessage = StringUtil.concat(errorMessage, ", ");
        }
      }
      String fullMessage = StringUtil.concat(errorMessage, ").");
      throw new JpegCodeException(fullMessage);
    }
    return reader;
  }
  
  /**
   * Creates the converter for photometric 5, reading C, M, Y and K from the first four samples
   * and, where a fifth 8-bit sample is read, alpha from it. Unsupported layouts return null.
   */
  private PixelSource createCmykConverter(DataOptions options, Bounds sourceBounds)
  {
    RawColorConverter converter = null;
    int[] sampleSize = options.getBitsPerSample();
    int width = this.isColorMapped ? this.colorMapStart : this.width;
    int height = this.isColorMapped ? this.colorMapEnd : this.getHeight();
    // One extra sample: only the 8-bit layout is handled; other sizes fall through with no
    // converter.
    if (options.getExtraSamplesCount() == 1 && sampleSize.length >= 4)
    {
      int sampleBits = options.getBitsPerPixel();
      // Pixels may be longer than four bytes; the converters step sampleBits / 8 bytes and take
      // alpha from the fifth byte.
      if (sampleBits >= 32 && sampleBits % 8 == 0 && (sampleSize[0] & 0xFFFF) == 8 && (sampleSize[1] & 0xFFFF) == 8 && (sampleSize[2] & 0xFFFF) == 8 && (sampleSize[3] & 0xFFFF) == 8)
      {
        if (options.getPredictor() == 2)
        {
          converter = new AlphaRgbaConverter(options.getIccProfile(), options.getBitsPerPixel(), width, height, sourceBounds.copy());
        }
        else
        {
          converter = new PremultipliedAlphaConverter(options.getIccProfile(), options.getBitsPerPixel(), width, height, sourceBounds.copy());
        }
      }
    }
    else if (options.getExtraSamplesCount() == 0 && sampleSize.length >= 4)
    {
      int sampleBits = options.getBitsPerPixel();
      if (sampleBits >= 32 && sampleBits % 8 == 0 && (sampleSize[0] & 0xFFFF) == 8 && (sampleSize[1] & 0xFFFF) == 8 && (sampleSize[2] & 0xFFFF) == 8 && (sampleSize[3] & 0xFFFF) == 8)
      {
        if (options.getPredictor() == 2)
        {
          converter = new PremultipliedRgbaConverter(options.getIccProfile(), options.getBitsPerPixel(), width, height, sourceBounds.copy());
        }
        else
        {
          converter = new ArgbConverter(options.getIccProfile(), options.getBitsPerPixel(), width, height, sourceBounds.copy());
        }
      }
      else
      {
        // The filter-based converter receives the image width and height rather than the tag
        // 322/323 sizes.
        converter = new FilteredConverter(options.getIccProfile(), options.getBitsPerPixel(), this.width, this.height, sourceBounds.copy(), createSampleUnpacker(options, sampleSize, computeChannelScales(sampleSize)));
      }
    }
    else if (options.getExtraSamplesCount() == 2 && sampleSize.length > 4 && (sampleSize[0] & 0xFFFF) == 8 && (sampleSize[1] & 0xFFFF) == 8 && (sampleSize[2] & 0xFFFF) == 8 && (sampleSize[3] & 0xFFFF) == 8 && (sampleSize[4] & 0xFFFF) == 8)
    {
      if (options.getPredictor() == 2)
      {
        converter = new CmykaConverter(options.getIccProfile(), options.getBitsPerPixel(), width, height, sourceBounds.copy());
      }
      else
      {
        converter = new CmykaArgbConverter(options.getIccProfile(), options.getBitsPerPixel(), width, height, sourceBounds.copy());
      }
    }
    return converter;
  }
  
  /**
   * Creates the converter for photometric 8: three samples and no extra sample, each pixel read as
   * lightness and two signed color components and converted to sRGB through XYZ. Other layouts
   * return null.
   */
  private RawColorConverter createThreeChannelConverter(DataOptions options, Bounds sourceBounds)
  {
    RawColorConverter converter = null;
    int[] sampleSize = options.getBitsPerSample();
    int w = this.isColorMapped ? this.colorMapStart : this.width;
    int h = this.isColorMapped ? this.colorMapEnd : this.getHeight();
    if (sampleSize.length >= 3 && options.getExtraSamplesCount() == 0)
    {
      int sampleBits = options.getBitsPerPixel();
      // 8-bit samples are read directly; predictor 2 selects the variant that adds each byte to
      // the previous pixel's.
      if (sampleBits >= 24 && sampleBits % 8 == 0 && (sampleSize[0] & 0xFFFF) == 8 && (sampleSize[1] & 0xFFFF) == 8 && (sampleSize[2] & 0xFFFF) == 8)
      {
        if (options.getPredictor() == 2)
        {
          converter = new LabByteConverter(options.getBitsPerPixel(), w, h, sourceBounds.copy());
        }
        else
        {
          converter = new LabToRgbConverter(options.getBitsPerPixel(), w, h, sourceBounds.copy());
        }
      }
      else
      {
        // Other sample sizes are unpacked and scaled to 0..255 before the same conversion.
        converter = new LabIccConverter(options.getBitsPerPixel(), this.width, this.height, sourceBounds.copy(), createSampleUnpacker(options, sampleSize, computeChannelScales(sampleSize)));
      }
    }
    return converter;
  }
  
  /**
   * Creates the converter for photometric 6: three samples and no extra sample, turned into RGB
   * through the offset table of YCbCrToRgbBase. Other layouts return null.
   */
  private YCbCrToRgbBase createYCbCrConverter(DataOptions options, Bounds sourceBounds)
  {
    YCbCrToRgbBase converter = null;
    int[] sampleSize = options.getBitsPerSample();
    int width = this.isColorMapped ? this.colorMapStart : this.width;
    int height = this.isColorMapped ? this.colorMapEnd : this.getHeight();
    if (sampleSize.length >= 3 && options.getExtraSamplesCount() == 0)
    {
      int sampleBits = options.getBitsPerPixel();
      if (sampleBits >= 24 && sampleBits % 8 == 0 && (sampleSize[0] & 0xFFFF) == 8 && (sampleSize[1] & 0xFFFF) == 8 && (sampleSize[2] & 0xFFFF) == 8)
      {
        if (options.getPredictor() == 2)
        {
          converter = new CmykPredictorConverter(options.getBitsPerPixel(), width, height, sourceBounds.copy(), options);
        }
        else
        {
          converter = new CmykLutByteConverter(options.getBitsPerPixel(), width, height, sourceBounds.copy(), options);
        }
      }
      else
      {
        // Other sample sizes are unpacked and scaled to 0..255 per channel first.
        converter = new CmykLutConverter(options.getBitsPerPixel(), this.width, this.height, sourceBounds.copy(), options, createSampleUnpacker(options, sampleSize, computeChannelScales(sampleSize)));
      }
    }
    return converter;
  }
  
  /**
   * Returns per-channel factors mapping a sample's full range onto 0..255, namely 255 / (2^bits -
   * 1). Example: 4 bits give 17, so sample 15 becomes 255; 8 bits give 1; 16 bits give about
   * 0.0039.
   */
  private double[] computeChannelScales(int[] sampleSize)
  {
    double[] conversionFunction = new double[sampleSize.length];
    double conversionFactor = 255.0D;
    for (int i = 0; i < conversionFunction.length; i++)
    {
      conversionFunction[i] = conversionFactor / (MathUtil.pow(2.0D, sampleSize[i] & 0xFFFF) - 1.0D);
    }
    return conversionFunction;
  }
  
  /**
   * Predictor 2 needs ByteSampleUnpacker, which adds each sample to the same channel of the
   * previous pixel before scaling; the plain SampleUnpacker scales samples as read.
   */
  private Filter createSampleUnpacker(DataOptions options, int[] sampleSize, double[] conversionFunction)
  {
    SampleUnpacker filter;
    if (options.getPredictor() == 2)
    {
      filter = new ByteSampleUnpacker(sampleSize, conversionFunction);
    }
    else
    {
      filter = new SampleUnpacker(sampleSize, conversionFunction);
    }
    return filter;
  }
  
  /**
   * Copies whole bytes of each pixel into one int, first byte in the top eight bits, with no color
   * mapping. Example: 16-bit pixels with bytes 0x12 and 0x34 give 0x12340000.
   */
  private static class Gray1ColorConverter extends RawColorConverter
  {
    protected final int bytesPerPixel;
    
    protected Gray1ColorConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds);
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = (int[])colors;
      for (int i = 0; i < w; i++)
      {
        for (int j = 0; j < bytesPerPixel; j++)
        {
          // The bytes are ORed into the output slot, so bits already set in that slot stay set.
          colorsInt[colorIndex[0]] |= (diffBuffer[offset++] & 0xFF) << 24 - 8 * j;
        }
        colorIndex[0]++;
      }
    }
  }
  
  /**
   * Sixteen-bit palette indices with predictor 2: each sample is added to the row's previous
   * index, modulo 65536, and the sum looks up one entry of the flat palette. accum carries the
   * running index across calls within a row.
   */
  private static class Rgb16ColorConverter extends RawColorConverter
  {
    private final int[] colorConversionFunction;
    private int accum;
    /**
     * Little-endian unless the six-argument constructor receives a byte order other than 18761.
     */
    private boolean littleEndian = true;
    
    public Rgb16ColorConverter(int sampleSize, int columnCount, int rowCount, int[] colorConversionFunction, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.colorConversionFunction = colorConversionFunction;
    }
    
    public Rgb16ColorConverter(int sampleSize, int columnCount, int rowCount, int[] colorConversionFunction, Bounds sourceBounds, int endianness)
    {
      this(sampleSize, columnCount, rowCount, colorConversionFunction, sourceBounds);
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int[] lut = this.colorConversionFunction;
      int acc = this.accum;
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        // Horizontal predictor: each 16-bit sample, in the file's byte order, is added modulo
        // 65536 to the previous one in the row, and the sum indexes the palette.
        int delta = littleEndian ? (diffBuffer[offset] & 0xFF | (diffBuffer[offset + 1] & 0xFF) << 8) : ((diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF);
        // Example: previous index 65535 plus delta 2 gives 1.
        acc = (acc & 0xFFFF) + delta & 0xFFFF;
        colorsInt[colorIndex[0]++] = lut[acc & 0xFFFF];
        offset += 2;
      }
      
      // Saved so a row split over several calls continues from the last index.
      this.accum = acc;
    }
    
    @Override
    protected void resetState()
    {
      this.accum = 0;
    }
    
    /**
     * Feeds skipped pixels through the same running sum without writing output, so pixels after a
     * skipped run decode from the right index.
     */
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int acc = this.accum;
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        int delta = littleEndian ? (diffBuffer[offset] & 0xFF | (diffBuffer[offset + 1] & 0xFF) << 8) : ((diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF);
        acc = (acc & 0xFFFF) + delta & 0xFFFF;
        offset += 2;
      }
      
      this.accum = acc;
    }
  }
  
  /**
   * Sixteen-bit palette or gray indices without a predictor. Each sample, read in the file's byte
   * order, selects the table row with that index and its first color; with allowEightByteColor
   * that int color is widened to a long with 16 bits per channel.
   */
  private static class Rgb16LookupConverter extends RawColorConverter
  {
    private final int[][] lut;
    private final boolean littleEndian;
    private final boolean allowEightByteColor;
    
    public Rgb16LookupConverter(int sampleSize, int columnCount, int rowCount, int[][] lut, Bounds sourceBounds, int endianness, boolean allowEightBytesPerPixel)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.lut = lut;
      this.littleEndian = endianness == 18761;
      this.allowEightByteColor = allowEightBytesPerPixel;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[][] lut = this.lut;
      boolean littleEndian = this.littleEndian;
      if (allowEightByteColor)
      {
        long[] colorsLong = BitUtil.cast(colors, long[].class);
        for (int i = 0; i < w; i++)
        {
          int value;
          if (littleEndian)
          {
            value = (diffBuffer[offset] & 0xFF | (diffBuffer[offset + 1] & 0xFF) << 8) & 0xFFFF;
          }
          else
          {
            value = ((diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF) & 0xFFFF;
          }
          int[] colorData = lut[value & 0xFFFF];
          int i1 = colorData[0] >> 24 & 0xFF;
          int i2 = colorData[0] >> 16 & 0xFF;
          int i3 = colorData[0] >> 8 & 0xFF;
          int i4 = colorData[0] & 0xFF;
          // Each 8-bit channel is widened by repeating its byte. Example: color 0xFF804020 becomes
          // 0xFFFF808040402020.
          i1 = i1 << 8 | i1;
          i2 = i2 << 8 | i2;
          i3 = i3 << 8 | i3;
          i4 = i4 << 8 | i4;
          colorsLong[colorIndex[0]++] = (long)i1 << 48 | (long)i2 << 32 | (long)i3 << 16 | i4;
          offset += 2;
        }
      }
      else
      {
        int[] colorsInt = BitUtil.cast(colors, int[].class);
        for (int i = 0; i < w; i++)
        {
          int value;
          if (littleEndian)
          {
            value = (diffBuffer[offset] & 0xFF | (diffBuffer[offset + 1] & 0xFF) << 8) & 0xFFFF;
          }
          else
          {
            value = ((diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF) & 0xFFFF;
          }
          int[] colorData = lut[value & 0xFFFF];
          colorsInt[colorIndex[0]++] = colorData[0];
          offset += 2;
        }
      }
    }
  }
  
  /**
   * Palette indices of 1, 2, 4 or 8 bits with predictor 2. Each index is added to the row's
   * previous index modulo 2^bits and the sum picks a palette entry; indices are read from the top
   * bits of each byte downward, starting at rowBitCount.
   */
  private static class PalettedSampleConverter extends RawColorConverter
  {
    private byte accum;
    private final byte mask;
    private final int[] palette;
    
    public PalettedSampleConverter(int sampleSize, int columnCount, int rowCount, int[] palette, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      // Mask of the low sampleSize bits, 0x0F for 4-bit data; it keeps both the extracted delta
      // and the running sum in range.
      this.mask = (byte)((1 << sampleSize) - 1);
      this.palette = palette;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int sampleSize = getSampleSize();
      byte mask = this.mask;
      int[] palette = this.palette;
      byte acc = this.accum;

      int paletteIndicesByte;
      for (; w > 0; w -= paletteIndicesByte)
      {
        // palette indices packed into the current byte
        paletteIndicesByte = MathUtil.min(w, (8 - rowBitCount) / sampleSize);
        byte ibyte = diffBuffer[offset];
        for (int i = 1; i <= paletteIndicesByte; i++)
        {
          // Example with 4-bit data, byte 0x3A and rowBitCount 0: the first delta is 3 and the
          // index becomes 3; the second delta is 10 and the index becomes 13.
          acc = (byte)((byte)((acc & 0xFF) + ((byte)((ibyte & 0xFF) >> 8 - rowBitCount - i * sampleSize & (mask & 0xFF)) & 0xFF)) & 0xFF & (mask & 0xFF));
          colorsInt[colorIndex[0]++] = palette[acc & 0xFF];
        }

        // move to the next byte once the current one is used up
        rowBitCount += paletteIndicesByte * sampleSize;
        // This relies on sampleSize dividing 8, which createLutConverter ensures by sending only
        // 1, 2, 4 and 8-bit data here, so rowBitCount reaches exactly 8 at each byte end.
        if (rowBitCount == 8)
        {
          rowBitCount = 0;
          offset++;
        }
      }

      // save accumulated byte to the cache
      this.accum = acc;
    }

    @Override
    protected void resetState()
    {
      accum = 0;
    }

    /**
     * Same index arithmetic as writePixels without output, bringing the running index up to date
     * over skipped pixels.
     */
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w) 
    {
      int sampleSize = getSampleSize();
      byte mask = this.mask;
      byte acc = this.accum;

      int paletteIndicesByte;
      for (; w > 0; w -= paletteIndicesByte)
      {
        paletteIndicesByte = MathUtil.min(w, (8 - rowBitCount) / sampleSize);
        byte ibyte = diffBuffer[offset];
        for (int k = 1; k <= paletteIndicesByte; k++)
        {
          acc = (byte)((byte)((acc & 0xFF) + ((byte)((ibyte & 0xFF) >> 8 - rowBitCount - k * sampleSize & (mask & 0xFF)) & 0xFF)) & 0xFF & (mask & 0xFF));
        }

        rowBitCount += paletteIndicesByte * sampleSize;
        if (rowBitCount == 8)
        {
          rowBitCount = 0;
          offset++;
        }
      }

      this.accum = acc;
    }
  }

  /**
   * Single-channel data of unusual bit sizes. The filter unpacks one pixel per call and its first
   * byte indexes the flat palette; the filter tracks its own bit phase, so the rowBitCount
   * argument goes unused here.
   */
  private static class GrayscaleConverter extends RawColorConverter
  {
    private final int[] palette;
    private final Filter filter;
    
    public GrayscaleConverter(int sampleSize, int columnCount, int rowCount, int[] palette, Bounds sourceBounds, Filter filter)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.palette = palette;
      this.filter = filter;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      for (int i = 0; i < w; i++)
      {
        int[] ref = new int[] { offset };
        // filter advances ref[0] past the bytes it consumed, and the new offset is copied back for
        // the next pixel.
        byte[] data = filter.filter(diffBuffer, ref);
        offset = ref[0];
        colorsInt[colorIndex[0]++] = palette[data[0] & 0xFF];
      }
    }
    
    @Override
    protected void resetState()
    {
      filter.reset();
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      // Lets the filter pass over w pixels, updating its bit phase and, for ByteSampleUnpacker,
      // its per-channel previous values.
      filter.write(diffBuffer, offset, rowBitCount, w);
    }
  }
  
  /**
   * Palette or gray samples of 1, 2, 4 or 8 bits without a predictor. Each byte selects a row of
   * the per-byte table that already holds the colors of all its samples, so several pixels are
   * copied per lookup.
   */
  private static class PalettedByteConverter extends RawColorConverter
  {
    private final int[][] lut;
    
    public PalettedByteConverter(int sampleSize, int columnCount, int rowCount, int[][] lut, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.lut = lut;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int i = 0;
      while (i < w)
      {
        // Position in the table row of the first sample not yet read from this byte.
        int bitPosition = rowBitCount / getSampleSize();
        int pixelsAvailable = MathUtil.min(w - i, (8 - rowBitCount) / getSampleSize());
        // Example for 2-bit data, rowBitCount 4 and w 5: entries 2 and 3 of the row come from this
        // byte, then the next byte supplies three more starting at entry 0.
        int[] paletteColors = lut[diffBuffer[offset] & 0xFF];
        int k = bitPosition;
        for (int j = 0; j < pixelsAvailable; j++)
        {
          colorsInt[colorIndex[0]++] = paletteColors[k++];
        }
        
        i += pixelsAvailable;
        rowBitCount += pixelsAvailable * getSampleSize();
        if (rowBitCount == 8)
        {
          rowBitCount = 0;
          offset++;
        }
      }
    }
  }

  /**
   * Three-channel data of unusual bit sizes, converted like CmykLutByteConverter after the filter
   * unpacks and scales each pixel to three bytes.
   */
  private static class CmykLutConverter extends YCbCrToRgbBase
  {
    private final Filter filter;
    
    public CmykLutConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, DataOptions options, Filter filter)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy(), options);
      this.filter = filter;
    }

    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int[] k = this.offsetTable;
      for (int i = 0; i < w; i++)
      {
        int[] offsetRef = new int[] { offset };
        byte[] data = filter.filter(diffBuffer, offsetRef);
        offset = offsetRef[0];

        byte y = data[0];
        byte cb = data[1];
        byte cr = data[2];

        // offsetTable from YCbCrToRgbBase is read in 256-wide blocks: the first sample at 0, 256
        // and 512 for red, green and blue, the third sample at 768 for red and 1280 for green, and
        // the second at 1024 for green and 1536 for blue. The sums are shifted right by 16 and
        // clamped to 0..255.
        int r = k[(y & 0xFF) + 0] + k[(cr & 0xFF) + 768] >> 16;
        int g = k[(y & 0xFF) + 256] + k[(cb & 0xFF) + 1024] + k[(cr & 0xFF) + 1280] >> 16;
        int b = k[(y & 0xFF) + 512] + k[(cb & 0xFF) + 1536] >> 16;

        r = r < 0 ? 0 : r <= 255 ? r : 255;
        g = g < 0 ? 0 : g <= 255 ? g : 255;
        b = b < 0 ? 0 : b <= 255 ? b : 255;

        colorsInt[colorIndex[0]++] = 0xFF000000 | (r << 16) | (g << 8) | b;
      }
    }

    @Override
    protected void resetState()
    {
      filter.reset();
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      filter.write(diffBuffer, offset, rowBitCount, w);
    }
  }

  /**
   * Three-byte pixels with predictor 2: each byte is added to the same byte of the previous pixel,
   * modulo 256, and the sums go through the same offsetTable lookup as CmykLutByteConverter.
   */
  private static class CmykPredictorConverter extends YCbCrToRgbBase
  {
    private final int bytesPerPixel;
    private byte a1;
    private byte a2;
    private byte a3;
    
    public CmykPredictorConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, DataOptions options)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy(), options);
      this.bytesPerPixel = sampleSize / 8;
    }

    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      
      int[] k = this.offsetTable;
      for (int i = 0; i < w; i++)
      {
        // Example: previous sum 250 plus stored byte 10 gives 4, because the sum wraps at 256.
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        
        int r = k[aa1 + 0] + k[aa3 + 768] >> 16;
        int g = k[aa1 + 256] + k[aa2 + 1024] + k[aa3 + 1280] >> 16;
        int b = k[aa1 + 512] + k[aa2 + 1536] >> 16;

        r = r < 0 ? 0 : r <= 255 ? r : 255;
        g = g < 0 ? 0 : g <= 255 ? g : 255;
        b = b < 0 ? 0 : b <= 255 ? b : 255;

        colorsInt[colorIndex[0]++] = 0xFF000000 | (r << 16) | (g << 8) | b;
        // bytesPerPixel may exceed 3, in which case trailing bytes of each pixel are passed over.
        offset += bytesPerPixel;
      }

      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
    }
    
    /**
     * Runs the same sums over skipped pixels without output, keeping a1 to a3 right for the next
     * written pixel.
     */
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;

      for (int i = 0; i < w; i++)
      {
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        offset += bytesPerPixel;
      }

      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
    }

    @Override
    protected void resetState()
    {
      a1 = 0;
      a2 = 0;
      a3 = 0;
    }
  }

  /**
   * Three 8-bit samples per pixel without a predictor, turned into opaque RGB through offsetTable
   * exactly as in CmykLutConverter; bytes after the third are passed over.
   */
  private static class CmykLutByteConverter extends YCbCrToRgbBase
  {
    private final int bytesPerPixel;
    
    public CmykLutByteConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, DataOptions options)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy(), options);
      this.bytesPerPixel = sampleSize / 8;
    }

    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      for (int i = 0; i < w; i++)
      {
        byte y = diffBuffer[offset];
        byte cb = diffBuffer[offset + 1];
        byte cr = diffBuffer[offset + 2];

        int r = offsetTable[(y & 0xFF) + 0] + offsetTable[(cr & 0xFF) + 768] >> 16;
        int g = offsetTable[(y & 0xFF) + 256] + offsetTable[(cb & 0xFF) + 1024] + offsetTable[(cr & 0xFF) + 1280] >> 16;
        int b = offsetTable[(y & 0xFF) + 512] + offsetTable[(cb & 0xFF) + 1536] >> 16;

        r = r < 0 ? 0 : r <= 255 ? r : 255;
        g = g < 0 ? 0 : g <= 255 ? g : 255;
        b = b < 0 ? 0 : b <= 255 ? b : 255;

        colorsInt[colorIndex[0]++] = 0xFF000000 | (r << 16) | (g << 8) | b;

        offset += bytesPerPixel;
      }
    }
  }

  /**
   * Lab pixels with predictor 2. Each byte is summed with the previous pixel's modulo 256;
   * lightness is then scaled to 0..100 and the two color bytes are passed as signed values to
   * labToArgb.
   */
  private static class LabByteConverter extends LabToRgbConverter
  {
    private byte a1;
    private byte a2;
    private byte a3;
    
    public LabByteConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
    }

    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int alab1 = this.a1 & 0xFF;
      byte alab2 = this.a2;
      byte alab3 = this.a3;
      
      for (int i = 0; i < w; i++)
      {
        // alab1 is kept as an unsigned 0..255 sum; the scaled lightness is derived from it each
        // time and never stored.
        alab1 = (byte)((diffBuffer[offset] & 0xFF) + alab1) & 0xFF;
        byte lightness = BitUtil.toByte(Double.valueOf(0.5 + 100.0 * alab1 / 255.0), 14);
        // a and b stay bytes, so their sums wrap modulo 256 and reach labToArgb as signed values
        // from -128 to 127.
        alab2 = (byte)((diffBuffer[offset + 1] & 0xFF) + (alab2 & 0xFF));
        alab3 = (byte)((diffBuffer[offset + 2] & 0xFF) + (alab3 & 0xFF));

        byte[] lab = new byte[3];
        ArrayCopy.copy(new byte[] { lightness, alab2, alab3 }, 0, lab, 0, 3);

        // Byte arguments widen to double with their sign, so a stored 0xF0 becomes -16.
        int argb = super.labToArgb(lab[0], lab[1], lab[2]);
        colorsInt[colorIndex[0]++] = argb;

        offset += this.bytesPerPixel;
      }

      this.a1 = (byte)alab1;
      this.a2 = alab2;
      this.a3 = alab3;
    }

    @Override
    protected void resetState()
    {
      this.a1 = 0;
      this.a2 = 0;
      this.a3 = 0;
    }
    
    /**
     * Same sums as writePixels without output, for skipped pixels.
     */
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int alab1 = a1 & 0xFF;
      int alab2 = a2 & 0xFF;
      int alab3 = a3 & 0xFF;
      
      for (int i = 0; i < w; i++)
      {
        alab1 = (byte)((diffBuffer[offset] & 0xFF) + alab1) & 0xFF;
        alab2 = (byte)((diffBuffer[offset + 1] & 0xFF) + alab2) & 0xFF;
        alab3 = (byte)((diffBuffer[offset + 2] & 0xFF) + alab3) & 0xFF;
        offset += bytesPerPixel;
      }
      
      a1 = (byte)alab1;
      a2 = (byte)alab2;
      a3 = (byte)alab3;
    }
  }

  /**
   * Lab pixels of three 8-bit samples without a predictor. Lightness 0..255 is scaled to 0..100,
   * the two color bytes are used as signed values, and the result goes through XYZ to an opaque
   * sRGB int.
   */
  private static class LabToRgbConverter extends RawColorConverter
  {
    protected final int bytesPerPixel;
    
    private double[] xyz;
    
    public LabToRgbConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      for (int i = 0; i < w; i++)
      {
        // scale the lightness byte to 0..100
        diffBuffer[offset] = BitUtil.toByte(Double.valueOf(0.5 + 100.0 * (diffBuffer[offset] & 0xFF) / 255.0), 14);
        // The scaled lightness replaces the original byte in diffBuffer itself. Lightness of at
        // most 100 fits a signed byte, while a and b arrive as signed values from -128 to 127.
        byte[] lab = new byte[3];
        ArrayCopy.copy(new byte[] { diffBuffer[offset], diffBuffer[offset + 1], diffBuffer[offset + 2] }, 0, lab, 0, 3);
        int argb = labToArgb(lab[0], lab[1], lab[2]);
        colorsInt[colorIndex[0]++] = argb;
        offset += bytesPerPixel;
      }
    }
    
    /**
     * Passes the intermediate XYZ through the xyz field, so one instance must not run this from
     * two threads at once.
     */
    protected int labToArgb(double l, double a, double b)
    {
      labToXyz(l, a, b);
      return xyzToArgb(xyz[0], xyz[1], xyz[2]);
    }
    
    /**
     * Lab to XYZ step with reference white 95.047, 100, 108.883. Each of fx, fy and fz is cubed
     * when the cube exceeds 0.008856 and otherwise mapped linearly through (f - 16/116) / 7.787.
     */
    private void labToXyz(double l, double a, double b)
    {
      // Example: L 100, a 0, b 0 give fx = fy = fz = 1, so XYZ equals the reference white; L 0
      // gives fy = 16/116 and Y = 0.
      double fy = (l + 16.0D) / 116.0D;
      double fx = a / 500.0D + fy;
      double fz = fy - b / 200.0D;
      double yr;
      double xr;
      double zr;
      if (MathUtil.pow(fy, 3.0D) > 0.008856D)
      {
        yr = MathUtil.pow(fy, 3.0D);
      }
      else
      {
        yr = (fy - 16.0D / 116.0D) / 7.787D;
      }
      if (MathUtil.pow(fx, 3.0D) > 0.008856D)
      {
        xr = MathUtil.pow(fx, 3.0D);
      }
      else
      {
        xr = (fx - 16.0D / 116.0D) / 7.787D;
      }
      if (MathUtil.pow(fz, 3.0D) > 0.008856D)
      {
        zr = MathUtil.pow(fz, 3.0D);
      }
      else
      {
        zr = (fz - 16.0D / 116.0D) / 7.787D;
      }
      
      xyz = new double[] { 95.047D * xr, 100.0D * yr, 108.883D * zr };
    }

    /**
     * Converts XYZ on a 0..100 scale to linear RGB with a 3x3 matrix, applies the piecewise gamma
     * curve, 12.92x up to 0.0031308 and 1.055x^(1/2.4) - 0.055 above, then scales to 0..255 and
     * clamps.
     */
    private int xyzToArgb(double x, double y, double z)
    {
      double xLocal = x / 100.0D;
      double yLocal = y / 100.0D;
      double zLocal = z / 100.0D;
      // For the reference white the three sums are each about 1.0, so after the curve the color is
      // about 255, 255, 255.
      double r = 3.2406D * xLocal + -1.5372D * yLocal + -0.4986D * zLocal;
      double g = -0.9689D * xLocal + 1.8758D * yLocal + 0.0415D * zLocal;
      double b = 0.0557D * xLocal + -0.204D * yLocal + 1.057D * zLocal;
      double rg;
      double gg;
      double bg;
      
      if (r > 0.0031308D)
      {
        rg = 1.055D * MathUtil.pow(r, 1 / 2.4D) - 0.055D;
      }
      else
      {
        rg = 12.92D * r;
      }
      if (g > 0.0031308D)
      {
        gg = 1.055D * MathUtil.pow(g, 1 / 2.4D) - 0.055D;
      }
      else
      {
        gg = 12.92D * g;
      }
      if (b > 0.0031308D)
      {
        bg = 1.055D * MathUtil.pow(b, 1 / 2.4D) - 0.055D;
      }
      else
      {
        bg = 12.92D * b;
      }
      double rr = rg * 255.0D;
      double gr = gg * 255.0D;
      double br = bg * 255.0D;
      // The clamps handle colors outside the RGB gamut, whose channels come out below 0 or above
      // 1.
      if (rr >= 255.0D)
      {
        rr = 255.0D;
      }
      if (gr >= 255.0D)
      {
        gr = 255.0D;
      }
      if (br >= 255.0D)
      {
        br = 255.0D;
      }
      if (rr < 0.0D)
      {
        rr = 0.0D;
      }
      if (gr < 0.0D)
      {
        gr = 0.0D;
      }
      if (br < 0.0D)
      {
        br = 0.0D;
      }
      // Alpha is fixed at 0xFF.
      return 0xFF000000 | BitUtil.toInt(rr, 14) << 16 | BitUtil.toInt(gr, 14) << 8 | BitUtil.toInt(br, 14);
    }
  }

  /**
   * Lab data of unusual bit sizes: the filter unpacks and scales each pixel to three bytes, then
   * lightness is rescaled to 0..100 and converted as in LabToRgbConverter.
   */
  private static class LabIccConverter extends RawColorConverter
  {
    private final Filter filter;
    
    private double[] xyz;
    
    public LabIccConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, Filter filter)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.filter = filter;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      for (int i = 0; i < w; i++)
      {
        int[] offsetRef = new int[] { offset };
        byte[] data = filter.filter(diffBuffer, offsetRef);
        offset = offsetRef[0];
        // scale the lightness byte to 0..100
        data[0] = BitUtil.toByte(Double.valueOf(0.5 + 100.0 * (data[0] & 0xFF) / 255.0), 14);

        byte[] lab = new byte[data.length];
        ArrayCopy.copy(data, 0, lab, 0, data.length);
        // Only the first three channel bytes are used; a and b are signed as in LabToRgbConverter.
        int argb = labToArgb(lab[0], lab[1], lab[2]);
        colorsInt[colorIndex[0]++] = argb;
      }
    }

    @Override
    protected void resetState()
    {
      filter.reset();
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      filter.write(diffBuffer, offset, rowBitCount, w);
    }
    
    /**
     * Same arithmetic and constants as the LabToRgbConverter methods of the same names, again
     * passing XYZ through the xyz field.
     */
    private int labToArgb(double l, double a, double b)
    {
      labToXyz(l, a, b);
      return xyzToArgb(xyz[0], xyz[1], xyz[2]);
    }
    
    private void labToXyz(double l, double a, double b)
    {
      double fy = (l + 16.0D) / 116.0D;
      double fx = a / 500.0D + fy;
      double fz = fy - b / 200.0D;
      double yr;
      double xr;
      double zr;
      if (MathUtil.pow(fy, 3.0D) > 0.008856D)
      {
        yr = MathUtil.pow(fy, 3.0D);
      }
      else
      {
        yr = (fy - 16.0D / 116.0D) / 7.787D;
      }
      if (MathUtil.pow(fx, 3.0D) > 0.008856D)
      {
        xr = MathUtil.pow(fx, 3.0D);
      }
      else
      {
        xr = (fx - 16.0D / 116.0D) / 7.787D;
      }
      if (MathUtil.pow(fz, 3.0D) > 0.008856D)
      {
        zr = MathUtil.pow(fz, 3.0D);
      }
      else
      {
        zr = (fz - 16.0D / 116.0D) / 7.787D;
      }
      
      xyz = new double[] { 95.047D * xr, 100.0D * yr, 108.883D * zr };
    }

    private int xyzToArgb(double x, double y, double z)
    {
      double xLocal = x / 100.0D;
      double yLocal = y / 100.0D;
      double zLocal = z / 100.0D;
      double r = 3.2406D * xLocal + -1.5372D * yLocal + -0.4986D * zLocal;
      double g = -0.9689D * xLocal + 1.8758D * yLocal + 0.0415D * zLocal;
      double b = 0.0557D * xLocal + -0.204D * yLocal + 1.057D * zLocal;
      double rg;
      double gg;
      double bg;
      
      if (r > 0.0031308D)
      {
        rg = 1.055D * MathUtil.pow(r, 1 / 2.4D) - 0.055D;
      }
      else
      {
        rg = 12.92D * r;
      }
      if (g > 0.0031308D)
      {
        gg = 1.055D * MathUtil.pow(g, 1 / 2.4D) - 0.055D;
      }
      else
      {
        gg = 12.92D * g;
      }
      if (b > 0.0031308D)
      {
        bg = 1.055D * MathUtil.pow(b, 1 / 2.4D) - 0.055D;
      }
      else
      {
        bg = 12.92D * b;
      }
      double rr = rg * 255.0D;
      double gr = gg * 255.0D;
      double br = bg * 255.0D;
      if (rr >= 255.0D)
      {
        rr = 255.0D;
      }
      if (gr >= 255.0D)
      {
        gr = 255.0D;
      }
      if (br >= 255.0D)
      {
        br = 255.0D;
      }
      if (rr < 0.0D)
      {
        rr = 0.0D;
      }
      if (gr < 0.0D)
      {
        gr = 0.0D;
      }
      if (br < 0.0D)
      {
        br = 0.0D;
      }
      return 0xFF000000 | BitUtil.toInt(rr, 14) << 16 | BitUtil.toInt(gr, 14) << 8 | BitUtil.toInt(br, 14);
    }
  }

  /**
   * Four 8-bit CMYK bytes with alpha in the fifth byte and no predictor. With an ICC profile the
   * four bytes are packed raw with no color conversion; without one each color channel is (255 -
   * c) * (255 - k) / alpha, clamped to 255, and alpha is kept.
   */
  private static class PremultipliedAlphaConverter extends RawColorConverter
  {
    protected final int bytesPerPixel;
    private ByteBuffer2 icc = null;
    
    public PremultipliedAlphaConverter(ByteBuffer2 iccProfile, int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.icc = iccProfile;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      if (icc != null)
      {
        for (int i = 0; i < w; i++)
        {
          // Alpha comes from the fifth byte of the pixel.
          int a = diffBuffer[offset + 4] & 0xFF;
          if (a == 0)
          {
            // With alpha 0 the profile branch writes the int value 255 and the other branch writes
            // 0.
            colorsInt[colorIndex[0]++] = 255;
          }
          else
          {
            double k = 255.0D / a;
            // C goes to the top byte and K to the bottom; the color is passed on unconverted.
            int result = (diffBuffer[offset] & 0xFF) << 24 | (diffBuffer[offset + 1] & 0xFF) << 16 | (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
            colorsInt[colorIndex[0]++] = result;
          }
          offset += bytesPerPixel;
        }
      }
      else
      {
        for (int i = 0; i < w; i++)
        {
          int a = diffBuffer[offset + 4] & 0xFF;
          if (a == 0)
          {
            colorsInt[colorIndex[0]++] = 0;
          }
          else
          {
            int r = diffBuffer[offset] & 0xFF;
            int g = diffBuffer[offset + 1] & 0xFF;
            int b = diffBuffer[offset + 2] & 0xFF;
            int ka = diffBuffer[offset + 3] & 0xFF;

            // Example: c 128, k 0 and alpha 255 give 127 * 255 / 255 = 127 for red; a smaller
            // alpha raises the value, and the clamp caps it at 255.
            r = (255 - r) * (255 - ka) / a;
            g = (255 - g) * (255 - ka) / a;
            b = (255 - b) * (255 - ka) / a;

            r = r > 255 ? 255 : r;
            g = g > 255 ? 255 : g;
            b = b > 255 ? 255 : b;

            colorsInt[colorIndex[0]++] = (a << 24) | (r << 16) | (g << 8) | b;
          }
          offset += bytesPerPixel;
        }
      }
    }
  }

  /**
   * Predictor 2 form of PremultipliedAlphaConverter: the bytes are added to the previous pixel's,
   * modulo 256, before the same conversion.
   */
  private static class AlphaRgbaConverter extends PremultipliedAlphaConverter
  {
    private byte a1;
    private byte a2;
    private byte a3;
    private byte a4;
    private byte a5;
    private ByteBuffer2 icc = null;
    
    public AlphaRgbaConverter(ByteBuffer2 iccProfile, int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(iccProfile, sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.icc = iccProfile;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int alpha1 = a1 & 0xFF;
      int alpha2 = a2 & 0xFF;
      int alpha3 = a3 & 0xFF;
      int alpha4 = a4 & 0xFF;
      // With a profile the four CMYK sums are packed raw, C in the top byte.
      if (icc != null)
      {
        for (int i = 0; i < w; i++)
        {
          alpha1 = (byte)((diffBuffer[offset] & 0xFF) + alpha1) & 0xFF;
          alpha2 = (byte)((diffBuffer[offset + 1] & 0xFF) + alpha2) & 0xFF;
          alpha3 = (byte)((diffBuffer[offset + 2] & 0xFF) + alpha3) & 0xFF;
          alpha4 = (byte)((diffBuffer[offset + 3] & 0xFF) + alpha4) & 0xFF;
          colorsInt[colorIndex[0]++] = alpha1 << 24 | alpha2 << 16 | alpha3 << 8 | alpha4;
          offset += bytesPerPixel;
        }
      }
      else
      {
        int alpha5 = a5 & 0xFF;
        for (int i = 0; i < w; i++)
        {
          alpha1 = (byte)((diffBuffer[offset] & 0xFF) + alpha1) & 0xFF;
          alpha2 = (byte)((diffBuffer[offset + 1] & 0xFF) + alpha2) & 0xFF;
          alpha3 = (byte)((diffBuffer[offset + 2] & 0xFF) + alpha3) & 0xFF;
          alpha4 = (byte)((diffBuffer[offset + 3] & 0xFF) + alpha4) & 0xFF;
          alpha5 = (byte)((diffBuffer[offset + 4] & 0xFF) + alpha5) & 0xFF;
          if (alpha5 == 0)
          {
            colorsInt[colorIndex[0]++] = 0;
          }
          else
          {
            // Same channel formula as the parent's, applied to the sums, with the fifth sum as
            // alpha.
            int r = (255 - alpha1) * (255 - alpha4) / alpha5;
            int g = (255 - alpha2) * (255 - alpha4) / alpha5;
            int b = (255 - alpha3) * (255 - alpha4) / alpha5;
            r = r > 255 ? 255 : r;
            g = g > 255 ? 255 : g;
            b = b > 255 ? 255 : b;
            colorsInt[colorIndex[0]++] = alpha5 << 24 | r << 16 | g << 8 | b;
          }
          offset += bytesPerPixel;
        }
        a5 = (byte)alpha5;
      }
      
      a1 = (byte)alpha1;
      a2 = (byte)alpha2;
      a3 = (byte)alpha3;
      a4 = (byte)alpha4;
    }
    
    /**
     * Updates all five sums for skipped pixels.
     */
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int alpha1 = a1 & 0xFF;
      int alpha2 = a2 & 0xFF;
      int alpha3 = a3 & 0xFF;
      int alpha4 = a4 & 0xFF;
      int alpha5 = a5 & 0xFF;
      for (int i = 0; i < w; i++)
      {
        alpha1 = (byte)((diffBuffer[offset] & 0xFF) + alpha1) & 0xFF;
        alpha2 = (byte)((diffBuffer[offset + 1] & 0xFF) + alpha2) & 0xFF;
        alpha3 = (byte)((diffBuffer[offset + 2] & 0xFF) + alpha3) & 0xFF;
        alpha4 = (byte)((diffBuffer[offset + 3] & 0xFF) + alpha4) & 0xFF;
        alpha5 = (byte)((diffBuffer[offset + 4] & 0xFF) + alpha5) & 0xFF;
        offset += bytesPerPixel;
      }
      
      a1 = (byte)alpha1;
      a2 = (byte)alpha2;
      a3 = (byte)alpha3;
      a4 = (byte)alpha4;
      a5 = (byte)alpha5;
    }
    
    @Override
    protected void resetState()
    {
      a4 = 0;
      a1 = 0;
      a2 = 0;
      a3 = 0;
      a5 = 0;
    }
  }

  /**
   * CMYK plus alpha with predictor 2 and no profile: each of the five bytes is summed with the
   * previous pixel's modulo 256, RGB is (255 - c) * (255 - k) / 255 and alpha is the fifth sum. A
   * profile makes writePixels throw NotSupportedException.
   */
  private static class CmykaConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private byte a1;
    private byte a2;
    private byte a3;
    private byte a4;
    private byte a5;
    private ByteBuffer2 icc = null;
    
    public CmykaConverter(ByteBuffer2 iccProfile, int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.icc = iccProfile;
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      int aa4 = a4 & 0xFF;
      int aa5 = a5 & 0xFF;
      if (icc != null)
      {
        throw new NotSupportedException("Conversion CMYKA to RGBA using ICC color profile is not supported at the moment.");
      }
      for (int i = 0; i < w; i++)
      {
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
        aa5 = (byte)((diffBuffer[offset + 4] & 0xFF) + aa5) & 0xFF;
        // Example: c 0, m 255, y 255, k 0 give red 255, green 0, blue 0.
        int argb = aa5 << 24 | (255 - aa1) * (255 - aa4) / 255 << 16 | (255 - aa2) * (255 - aa4) / 255 << 8 | (255 - aa3) * (255 - aa4) / 255;
        colorsInt[colorIndex[0]++] = argb;
        offset += bytesPerPixel;
      }
      
      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
      a4 = (byte)aa4;
      a5 = (byte)aa5;
    }
    
    @Override
    protected void resetState()
    {
      a1 = 0;
      a2 = 0;
      a3 = 0;
      a4 = 0;
      a5 = 0;
    }

    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w) 
    {
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      int aa4 = a4 & 0xFF;
      int aa5 = a5 & 0xFF;

      for (int i = 0; i < w; i++)
      {
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
        aa5 = (byte)((diffBuffer[offset + 4] & 0xFF) + aa5) & 0xFF;
        offset += bytesPerPixel;
      }

      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
      a4 = (byte)aa4;
      a5 = (byte)aa5;
    }
  }

  /**
   * Non-predictor form of CmykaConverter: the same formula on the stored bytes with alpha from the
   * fifth byte; a profile also throws.
   */
  private static class CmykaArgbConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private ByteBuffer2 icc = null;
    
    public CmykaArgbConverter(ByteBuffer2 iccProfile, int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.icc = iccProfile;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      if (icc != null)
      {
        throw new NotSupportedException("Conversion CMYKA to RGBA using ICC color profile is not supported at the moment.");
      }
      for (int i = 0; i < w; i++)
      {
        int c = diffBuffer[offset] & 0xFF;
        int m = diffBuffer[offset + 1] & 0xFF;
        int y = diffBuffer[offset + 2] & 0xFF;
        int k = diffBuffer[offset + 3] & 0xFF;
        
        // K darkens all three channels: k 255 gives black whatever c, m and y are.
        colorsInt[colorIndex[0]++] = (diffBuffer[offset + 4] & 0xFF) << 24 | (255 - c) * (255 - k) / 255 << 16 | (255 - m) * (255 - k) / 255 << 8 | (255 - y) * (255 - k) / 255;
        offset += bytesPerPixel;
      }
    }
  }

  /**
   * Four 8-bit CMYK bytes with predictor 2 and no extra sample. The four sums are packed raw when
   * there is a profile, otherwise converted to opaque RGB by (255 - c) * (255 - k) / 255.
   */
  private static class PremultipliedRgbaConverter extends ArgbConverter
  {
    private byte a1;
    private byte a2;
    private byte a3;
    private byte a4;
    private ByteBuffer2 icc = null;
    
    public PremultipliedRgbaConverter(ByteBuffer2 iccProfile, int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(iccProfile, sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.icc = iccProfile;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      int aa4 = a4 & 0xFF;
      if (icc != null)
      {
        for (int i = 0; i < w; i++)
        {
          aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
          aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
          aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
          aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
          colorsInt[colorIndex[0]++] = (aa1 << 24) | (aa2 << 16) | (aa3 << 8) | aa4;
          offset += bytesPerPixel;
        }
      }
      else
      {
        for (int i = 0; i < w; i++)
        {
          aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
          aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
          aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
          aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
          // Example: c 0, m 0, y 255, k 128 give red and green 127 and blue 0.
          int argb = 0xFF000000 | (255 - aa1) * (255 - aa4) / 255 << 16 | (255 - aa2) * (255 - aa4) / 255 << 8 | (255 - aa3) * (255 - aa4) / 255;
          colorsInt[colorIndex[0]++] = argb;
          offset += bytesPerPixel;
        }
      }

      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
      a4 = (byte)aa4;
    }
    
    @Override
    protected void resetState()
    {
      a1 = 0;
      a2 = 0;
      a3 = 0;
      a4 = 0;
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      int aa4 = a4 & 0xFF;

      for (int i = 0; i < w; i++)
      {
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
        offset += bytesPerPixel;
      }

      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
      a4 = (byte)aa4;
    }
  }

  /**
   * Four 8-bit CMYK bytes without a predictor. A profile packs the bytes raw, C in the top byte;
   * otherwise RGB is computed as in PremultipliedRgbaConverter and alpha is 0xFF.
   */
  private static class ArgbConverter extends RawColorConverter
  {
    protected final int bytesPerPixel;
    private ByteBuffer2 icc = null;
    
    public ArgbConverter(ByteBuffer2 iccProfile, int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.icc = iccProfile;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      if (icc != null)
      {
        for (int i = 0; i < w; i++)
        {
          int argb = (diffBuffer[offset] & 0xFF) << 24 | (diffBuffer[offset + 1] & 0xFF) << 16 | (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          colorsInt[colorIndex[0]++] = argb;
          offset += bytesPerPixel;
        }
      }
      else
      {
        for (int i = 0; i < w; i++)
        {
          int c = diffBuffer[offset] & 0xFF;
          int m = diffBuffer[offset + 1] & 0xFF;
          int y = diffBuffer[offset + 2] & 0xFF;
          int k = diffBuffer[offset + 3] & 0xFF;
          int argb = 0xFF000000 | (255 - c) * (255 - k) / 255 << 16 | (255 - m) * (255 - k) / 255 << 8 | (255 - y) * (255 - k) / 255;
          colorsInt[colorIndex[0]++] = argb;
          offset += bytesPerPixel;
        }
      }
    }
  }

  /**
   * CMYK data of other bit sizes: the filter unpacks each pixel into scaled bytes, which are
   * packed raw with a profile or converted to opaque RGB without one.
   */
  private static class FilteredConverter extends RawColorConverter
  {
    private final Filter filter;
    
    private ByteBuffer2 icc = null;
    
    /**
     * The first constructor leaves icc null, which selects the conversion to RGB.
     */
    public FilteredConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, Filter filter)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.filter = filter;
    }
    
    public FilteredConverter(ByteBuffer2 iccProfile, int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, Filter filter)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.filter = filter;
      this.icc = iccProfile;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      if (this.icc != null)
      {
        for (int i = 0; i < w; i++)
        {
          int[] offsetRef = new int[] { offset };
          byte[] data = filter.filter(diffBuffer, offsetRef);
          offset = offsetRef[0];
          int value = (data[0] & 0xFF) << 24 | (data[1] & 0xFF) << 16 | (data[2] & 0xFF) << 8 | data[3] & 0xFF;
          colorsInt[colorIndex[0]++] = value;
        }
      }
      else
      {
        for (int i = 0; i < w; i++)
        {
          int[] offsetRef = new int[] { offset };
          byte[] data = filter.filter(diffBuffer, offsetRef);
          offset = offsetRef[0];
          byte c = data[0];
          byte mg = data[1];
          byte y = data[2];
          byte k = data[3];
          // The channel bytes are signed, so each is masked to 0..255 before the arithmetic.
          int argb = 0xFF000000 | (255 - (c & 0xFF)) * (255 - (k & 0xFF)) / 255 << 16 | (255 - (mg & 0xFF)) * (255 - (k & 0xFF)) / 255 << 8 | (255 - (y & 0xFF)) * (255 - (k & 0xFF)) / 255;
          colorsInt[colorIndex[0]++] = argb;
        }
      }
    }
    
    @Override
    protected void resetState()
    {
      filter.reset();
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      filter.write(diffBuffer, offset, rowBitCount, w);
    }
  }

  /**
   * Four or more channels of unusual sizes with no extra sample or two: the filter scales channels
   * to bytes and the fourth becomes alpha, with no division.
   */
  private static class FilteredArgbConverter extends RawColorConverter
  {
    private final Filter filter;
    
    public FilteredArgbConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, Filter filter)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.filter = filter;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      for (int i = 0; i < w; i++)
      {
        int[] offsetRef = new int[] { offset };
        byte[] data = filter.filter(diffBuffer, offsetRef);
        offset = offsetRef[0];
        // Channel 3 goes to the alpha byte and channels 0 to 2 to red, green and blue.
        int value = (data[3] & 0xFF) << 24 | (data[0] & 0xFF) << 16 | (data[1] & 0xFF) << 8 | data[2] & 0xFF;
        colorsInt[colorIndex[0]++] = value;
      }
    }
    
    @Override
    protected void resetState()
    {
      filter.reset();
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      filter.write(diffBuffer, offset, rowBitCount, w);
    }
  }

  /**
   * Four 16-bit samples with predictor 2 and an extra-sample count other than one, output as
   * longs. Each sample is added to the previous pixel's modulo 65536, and the fourth sum goes to
   * the top 16 bits as alpha.
   */
  private static class Rgb16DeltaConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    private int accum1;
    private int accum2;
    private int accum3;
    private int accum4;
    
    public Rgb16DeltaConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      long[] colorsLong = BitUtil.cast(colors, long[].class);
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int acc4 = accum4;
      boolean littleEndian = this.littleEndian;
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        int delta1;
        int delta2;
        int delta3;
        int delta4;
        // A byte order of 18761 reads the low byte first; any other value reads the high byte
        // first.
        if (littleEndian)
        {
          delta1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          delta2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          delta3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          delta4 = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          delta1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          delta2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          delta3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          delta4 = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        acc1 = acc1 + delta1 & 0xFFFF;
        acc2 = acc2 + delta2 & 0xFFFF;
        acc3 = acc3 + delta3 & 0xFFFF;
        acc4 = acc4 + delta4 & 0xFFFF;
        // Layout from the top: fourth sum, first, second and third, 16 bits each.
        colorsLong[colorIndex[0]++] = (long)acc4 << 48 | (long)acc1 << 32 | (long)acc2 << 16 | acc3;
        offset += bytesPerPixel;
      }
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
      accum4 = acc4;
    }

    @Override
    protected void resetState()
    {
      accum1 = 0;
      accum2 = 0;
      accum3 = 0;
      accum4 = 0;
    }

    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int acc4 = accum4;
      boolean littleEndian = this.littleEndian;
      for (int i = 0; i < w; i++)
      {
        int delta1;
        int delta2;
        int delta3;
        int delta4;
        if (littleEndian)
        {
          delta1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          delta2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          delta3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          delta4 = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          delta1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          delta2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          delta3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          delta4 = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        acc1 = acc1 + delta1 & 0xFFFF;
        acc2 = acc2 + delta2 & 0xFFFF;
        acc3 = acc3 + delta3 & 0xFFFF;
        acc4 = acc4 + delta4 & 0xFFFF;
        offset += bytesPerPixel;
      }
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
      accum4 = acc4;
    }
  }

  /**
   * Predictor 2 form of Argb8Converter: the four bytes are summed with the previous pixel's modulo
   * 256 and the fourth sum becomes alpha.
   */
  private static class DeltaArgbConverter extends Argb8Converter
  {
    private byte a1;
    private byte a2;
    private byte a3;
    private byte a4;
    
    public DeltaArgbConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      int aa4 = a4 & 0xFF;
      for (int i = 0; i < w; i++)
      {
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
        colorsInt[colorIndex[0]++] = (aa4 << 24) | (aa1 << 16) | (aa2 << 8) | aa3;
        offset += bytesPerPixel;
      }

      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
      a4 = (byte)aa4;
    }
    
    @Override
    protected void resetState()
    {
      a1 = 0;
      a2 = 0;
      a3 = 0;
      a4 = 0;
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      int aa4 = a4 & 0xFF;
      for (int i = 0; i < w; i++)
      {
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
        offset += bytesPerPixel;
      }
      
      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
      a4 = (byte)aa4;
    }
  }

  /**
   * Four 16-bit samples without a predictor, copied into a long with the fourth sample as alpha in
   * the top 16 bits.
   */
  private static class Rgb16ArgbConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    
    public Rgb16ArgbConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      long[] colorsLong = BitUtil.cast(colors, long[].class);
      boolean littleEndian = this.littleEndian;
      for (int i = 0; i < w; i++)
      {
        int red;
        int green;
        int blue;
        int alpha;
        if (littleEndian)
        {
          red = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          green = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          blue = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          alpha = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          red = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          green = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          blue = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          alpha = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        colorsLong[colorIndex[0]++] = (long)alpha << 48 | (long)red << 32 | (long)green << 16 | blue;
        offset += bytesPerPixel;
      }
    }
  }
  
  /**
   * Four 8-bit samples without a predictor; the fourth byte becomes alpha unchanged and the bytes
   * are reordered into ARGB, with bytes after the fourth passed over.
   */
  private static class Argb8Converter extends RawColorConverter
  {
    protected final int bytesPerPixel;
    
    public Argb8Converter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      
      for (int i = 0; i < w; i++)
      {
        int argb = (diffBuffer[offset + 3] & 0xFF) << 24 | (diffBuffer[offset] & 0xFF) << 16 | (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
        colorsInt[colorIndex[0]++] = argb;
        offset += bytesPerPixel;
      }
    }
  }

  /**
   * Four 16-bit samples without a predictor and with no extra sample or two: each is scaled to 8
   * bits by 255/65535 and the fourth becomes alpha without dividing the colors.
   */
  private static class Rgb16ScaledConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    
    public Rgb16ScaledConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.littleEndian = endianness == 18761;
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      boolean littleEndian = this.littleEndian;
      // Scale from 16 to 8 bits: about 32768 maps to 128, and the clamps below cap rounding
      // overshoot at 255.
      float k = 255.0F / 65535;
      for (int i = 0; i < w; i++)
      {
        int ar;
        int rg;
        int gb;
        int ba;
        if (littleEndian)
        {
          ar = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rg = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          gb = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          ba = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          ar = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rg = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          gb = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          ba = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        int a1 = BitUtil.toInt(ar * k + 0.5F, 13);
        int a2 = BitUtil.toInt(rg * k + 0.5F, 13);
        int a3 = BitUtil.toInt(gb * k + 0.5F, 13);
        int a4 = BitUtil.toInt(ba * k + 0.5F, 13);
        a4 = a4 > 255 ? 255 : a4;
        a1 = a1 > 255 ? 255 : a1;
        a2 = a2 > 255 ? 255 : a2;
        a3 = a3 > 255 ? 255 : a3;
        colorsInt[colorIndex[0]++] = a4 << 24 | a1 << 16 | a2 << 8 | a3;
        offset += bytesPerPixel;
      }
    }
  }

  /**
   * Four 16-bit samples with one extra sample and no predictor: colors are divided by the fourth
   * sample as premultiplied alpha, then all four are scaled to 8 bits.
   */
  private static class Rgba16ScaledConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    
    public Rgba16ScaledConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.littleEndian = endianness == 18761;
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      boolean littleEndian = this.littleEndian;
      float k = 255.0F / 65535;
      for (int i = 0; i < w; i++)
      {
        int ar;
        int rg;
        int gb;
        int ba;
        if (littleEndian)
        {
          ar = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rg = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          gb = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          ba = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          ar = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rg = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          gb = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          ba = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        int a2;
        int a3;
        int a4;
        // Example: color 16384 with alpha 32768 doubles to 32768 and then scales to about 128.
        // Alpha 0 leaves the colors as stored.
        if (ba != 0)
        {
          // unpremultiply by the alpha channel
          float koeff = 65535.0F / ba;
          a2 = BitUtil.toInt(ar * koeff + 0.5, 14);
          a3 = BitUtil.toInt(rg * koeff + 0.5, 14);
          a4 = BitUtil.toInt(gb * koeff + 0.5, 14);
        }
        else
        {
          a2 = ar;
          a3 = rg;
          a4 = gb;
        }
        a2 = BitUtil.toInt(a2 * k + 0.5F, 13);
        a3 = BitUtil.toInt(a3 * k + 0.5F, 13);
        a4 = BitUtil.toInt(a4 * k + 0.5F, 13);
        int a1 = BitUtil.toInt(ba * k + 0.5F, 13);
        // Division by a small alpha can push a color far past 65535, so the 8-bit results are
        // clamped to 255.
        a1 = a1 > 255 ? 255 : a1;
        a2 = a2 > 255 ? 255 : a2;
        a3 = a3 > 255 ? 255 : a3;
        a4 = a4 > 255 ? 255 : a4;
        colorsInt[colorIndex[0]++] = a1 << 24 | a2 << 16 | a3 << 8 | a4;
        offset += bytesPerPixel;
      }
    }
  }

  /**
   * Three 16-bit samples without a predictor, each scaled to 8 bits as in Rgb16ScaledConverter,
   * with alpha fixed at 0xFF.
   */
  private static class Rgb16ScaledOpaqueConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    
    public Rgb16ScaledOpaqueConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.littleEndian = endianness == 18761;
      this.bytesPerPixel = sampleSize / 8;
    }

    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      boolean littleEndian = this.littleEndian;
      float k = 255.0F / 65535;
      for (int i = 0; i < w; i++)
      {
        int arg;
        int rg;
        int gb;
        if (littleEndian)
        {
          arg = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rg = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          gb = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
        }
        else
        {
          arg = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rg = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          gb = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
        }
        int a1 = BitUtil.toInt(arg * k + 0.5F, 13);
        int a2 = BitUtil.toInt(rg * k + 0.5F, 13);
        int a3 = BitUtil.toInt(gb * k + 0.5F, 13);
        a1 = a1 > 255 ? 255 : a1;
        a2 = a2 > 255 ? 255 : a2;
        a3 = a3 > 255 ? 255 : a3;
        colorsInt[colorIndex[0]++] = 0xFF000000 | a1 << 16 | a2 << 8 | a3;
        offset += bytesPerPixel;
      }
    }
  }
  
  /**
   * Three channels of unusual sizes: the filter scales each pixel to three bytes that become an
   * opaque RGB int.
   */
  private static class FilteredRgbConverter extends RawColorConverter
  {
    private final Filter filter;
    
    public FilteredRgbConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, Filter filter)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.filter = filter;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      for (int i = 0; i < w; i++)
      {
        int[] offsetRef = new int[] { offset };
        byte[] data = filter.filter(diffBuffer, offsetRef);
        offset = offsetRef[0];
        int value = 0xFF000000 | (data[0] & 0xFF) << 16 | (data[1] & 0xFF) << 8 | data[2] & 0xFF;
        colorsInt[colorIndex[0]++] = value;
      }
    }
    
    @Override
    protected void resetState()
    {
      filter.reset();
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      filter.write(diffBuffer, offset, rowBitCount, w);
    }
  }

  /**
   * Three 16-bit samples with predictor 2, output as longs: each sample is added to the previous
   * pixel's modulo 65536 and alpha is fixed at 0xFFFF.
   */
  private static class Rgb16DeltaRgbConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    private int accum1;
    private int accum2;
    private int accum3;
    
    public Rgb16DeltaRgbConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }

    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      long[] colorsLong = BitUtil.cast(colors, long[].class);
      
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int bytesPerPixel = this.bytesPerPixel;
      boolean littleEndian = this.littleEndian;
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        int delta1;
        int delta2;
        int delta3;
        if (littleEndian)
        {
          delta1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          delta2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          delta3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
        }
        else
        {
          delta1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          delta2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          delta3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
        }
        acc1 = acc1 + delta1 & 0xFFFF;
        acc2 = acc2 + delta2 & 0xFFFF;
        acc3 = acc3 + delta3 & 0xFFFF;
        
        colorsLong[colorIndex[0]++] = 0xFFFF000000000000L | (long)acc1 << 32 | (long)acc2 << 16 | acc3;
        offset += bytesPerPixel;
      }
      
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
    }

    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      boolean littleEndian = this.littleEndian;
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int bytesPerPixel = this.bytesPerPixel;
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        int delta1;
        int delta2;
        int delta3;
        if (littleEndian)
        {
          delta1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          delta2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          delta3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
        }
        else
        {
          delta1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          delta2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          delta3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
        }
        acc1 = acc1 + delta1 & 0xFFFF;
        acc2 = acc2 + delta2 & 0xFFFF;
        acc3 = acc3 + delta3 & 0xFFFF;
        offset += bytesPerPixel;
      }
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
    }

    @Override
    protected void resetState()
    {
      accum1 = 0;
      accum2 = 0;
      accum3 = 0;
    }
  }

  /**
   * Three 16-bit samples with predictor 2 and int output: the running 16-bit sums are scaled to 8
   * bits, opaque.
   */
  private static class Rgb16AccumulatingConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    private int accum1;
    private int accum2;
    private int accum3;
    
    public Rgb16AccumulatingConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int bytesPerPixel = this.bytesPerPixel;
      boolean littleEndian = this.littleEndian;
      float k = 255.0F / 65535;
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        int arg;
        int rgb;
        int b;
        if (littleEndian)
        {
          arg = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rgb = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          b = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
        }
        else
        {
          arg = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rgb = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          b = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
        }
        acc1 = acc1 + arg & 0xFFFF;
        acc2 = acc2 + rgb & 0xFFFF;
        acc3 = acc3 + b & 0xFFFF;
        // Scaling happens after summing, so the sums carried to the next pixel keep full 16-bit
        // precision.
        int a1 = BitUtil.toInt(acc1 * k + 0.5F, 13);
        int a2 = BitUtil.toInt(acc2 * k + 0.5F, 13);
        int a3 = BitUtil.toInt(acc3 * k + 0.5F, 13);

        a1 = a1 > 255 ? 255 : a1;
        a2 = a2 > 255 ? 255 : a2;
        a3 = a3 > 255 ? 255 : a3;

        colorsInt[colorIndex[0]++] = 0xFF000000 | a1 << 16 | a2 << 8 | a3;
        offset += bytesPerPixel;
      }
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
    }

    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      boolean littleEndian = this.littleEndian;
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        int arg;
        int rgb;
        int b;
        if (littleEndian)
        {
          arg = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rgb = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          b = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
        }
        else
        {
          arg = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rgb = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          b = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
        }
        acc1 = acc1 + arg & 0xFFFF;
        acc2 = acc2 + rgb & 0xFFFF;
        acc3 = acc3 + b & 0xFFFF;
        offset += bytesPerPixel;
      }
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
    }

    @Override
    protected void resetState()
    {
      accum1 = 0;
      accum2 = 0;
      accum3 = 0;
    }
  }
  
  /**
   * Three 8-bit samples with predictor 2: each byte is summed with the previous pixel's modulo 256
   * into opaque RGB, with bytes after the third passed over.
   */
  private static class DeltaRgbConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    
    private byte a1;
    private byte a2;
    private byte a3;
    
    public DeltaRgbConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      int bytesPerPixel = this.bytesPerPixel;
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        colorsInt[colorIndex[0]++] = 0xFF000000 | (aa1 << 16) | (aa2 << 8) | aa3;
        offset += bytesPerPixel;
      }

      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      
      // Delta filter
      for (int i = 0; i < w; i++)
      {
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        offset += bytesPerPixel;
      }
      
      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
    }
    
    @Override
    protected void resetState()
    {
      a1 = 0;
      a2 = 0;
      a3 = 0;
    }
  }

  /**
   * Three 16-bit samples without a predictor, copied into a long with alpha 0xFFFF.
   */
  private static class Rgb16PlanarConverter extends RawColorConverter
  {
    private final boolean littleEndian;
    private final int bytesPerPixel;
    
    public Rgb16PlanarConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      long[] colorsLong = BitUtil.cast(colors, long[].class);
      boolean littleEndian = this.littleEndian;
      for (int i = 0; i < w; i++)
      {
        int a1;
        int a2;
        int a3;
        if (littleEndian)
        {
          a1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          a2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          a3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
        }
        else
        {
          a1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          a2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          a3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
        }
        colorsLong[colorIndex[0]++] = 0xFFFF000000000000L | (long)a1 << 32 | (long)a2 << 16 | a3;
        offset += bytesPerPixel;
      }
    }
  }

  /**
   * Three 8-bit samples without a predictor, copied into an opaque ARGB int, with bytes after the
   * third passed over.
   */
  private static class Rgb8Converter extends RawColorConverter
  {
    private final int bytesPerPixel;
    
    public Rgb8Converter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      for (int i = 0; i < w; i++)
      {
        int argb = 0xFF000000 | (diffBuffer[offset] & 0xFF) << 16 | (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
        colorsInt[colorIndex[0]++] = argb;
        offset += bytesPerPixel;
      }
    }
  }

  /**
   * Four or more channels of unusual sizes with one extra sample: the filter scales channels to
   * bytes, then the colors are divided by the fourth channel as premultiplied alpha.
   */
  private static class FilteredRgbaConverter extends RawColorConverter
  {
    private final double maxAlpha;
    private final Filter filter;
    
    public FilteredRgbaConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, Filter filter)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.filter = filter;
      maxAlpha = (1 << (filter.getState()[3] & 0xFFFF)) - 1;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      for (int i = 0; i < w; i++)
      {
        int[] offsetRef = new int[] { offset };
        byte[] data = this.filter.filter(diffBuffer, offsetRef);
        offset = offsetRef[0];
        byte a = data[3];
        // Alpha 0 writes 0, transparent black, whatever the colors.
        if ((a & 0xFF) == 0)
        {
          colorsInt[colorIndex[0]++] = 0;
        }
        else
        {
          // unpremultiply by the alpha channel
          float k = 255.0F / (a & 0xFF);
          // Example: red 64 with alpha 128 becomes 64 * 255 / 128, about 128.
          int r = BitUtil.toInt((data[0] & 0xFF) * k + 0.5F, 13);
          int g = BitUtil.toInt((data[1] & 0xFF) * k + 0.5F, 13);
          int b = BitUtil.toInt((data[2] & 0xFF) * k + 0.5F, 13);
          r = r > 255 ? 255 : r;
          g = g > 255 ? 255 : g;
          b = b > 255 ? 255 : b;
          if ((a & 0xFF) > 255)
          {
            a = -1;
          }
          colorsInt[colorIndex[0]++] = (a & 0xFF) << 24 | r << 16 | g << 8 | b;
        }
      }
    }
    
    @Override
    protected void resetState()
    {
      filter.reset();
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      filter.write(diffBuffer, offset, rowBitCount, w);
    }
  }

  // Delta filter, output 8 bits by channel
  private static class Rgba16AccumulatingConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    private int accum1;
    private int accum2;
    private int accum3;
    private int accum4;
    
    public Rgba16AccumulatingConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int acc4 = accum4;
      boolean littleEndian = this.littleEndian;
      // [0..65535] -> [0..255]
      float k = 255.0F / 65535;
      for (int i = 0; i < w; i++)
      {
        int rgba1;
        int rgba2;
        int rgba3;
        int rgba4;
        if (littleEndian)
        {
          rgba1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rgba2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          rgba3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          rgba4 = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          rgba1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rgba2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          rgba3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          rgba4 = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        acc1 = acc1 + rgba1 & 0xFFFF;
        acc2 = acc2 + rgba2 & 0xFFFF;
        acc3 = acc3 + rgba3 & 0xFFFF;
        acc4 = acc4 + rgba4 & 0xFFFF;

        int a1 = BitUtil.toInt(acc1 * k + 0.5F, 13);
        int a2 = BitUtil.toInt(acc2 * k + 0.5F, 13);
        int a3 = BitUtil.toInt(acc3 * k + 0.5F, 13);
        int a4 = BitUtil.toInt(acc4 * k + 0.5F, 13);

        a1 = a1 > 255 ? 255 : a1;
        a2 = a2 > 255 ? 255 : a2;
        a3 = a3 > 255 ? 255 : a3;
        a4 = a4 > 255 ? 255 : a4;

        // The fourth sum is alpha in the top byte, followed by the first three as red, green and
        // blue.
        colorsInt[colorIndex[0]++] = a4 << 24 | a1 << 16 | a2 << 8 | a3;
        offset += bytesPerPixel;
      }
      
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
      accum4 = acc4;
    }

    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      boolean littleEndian = this.littleEndian;
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int acc4 = accum4;
      for (int i = 0; i < w; i++)
      {
        int rgba1;
        int rgba2;
        int rgba3;
        int rgba4;
        if (littleEndian)
        {
          rgba1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rgba2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          rgba3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          rgba4 = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          rgba1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rgba2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          rgba3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          rgba4 = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        acc1 = acc1 + rgba1 & 0xFFFF;
        acc2 = acc2 + rgba2 & 0xFFFF;
        acc3 = acc3 + rgba3 & 0xFFFF;
        acc4 = acc4 + rgba4 & 0xFFFF;
        offset += bytesPerPixel;
      }
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
      accum4 = acc4;
    }
    
    @Override
    protected void resetState()
    {
      accum4 = 0;
      accum1 = 0;
      accum2 = 0;
      accum3 = 0;
    }
  }

  /**
   * Four 16-bit samples with one extra sample and predictor 2: the sums are divided by the fourth
   * sum as premultiplied alpha, then scaled to 8 bits.
   */
  private static class Rgba16UnpremultipliedConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    private int accum1;
    private int accum2;
    private int accum3;
    private int accum4;
    
    public Rgba16UnpremultipliedConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int acc4 = accum4;
      boolean littleEndian = this.littleEndian;
      // [0..65535] -> [0..255]
      float k = 255.0F / 65535;
      for (int i = 0; i < w; i++)
      {
        int rgba1;
        int rgba2;
        int rgba3;
        int rgba4;
        if (littleEndian)
        {
          rgba1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rgba2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          rgba3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          rgba4 = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          rgba1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rgba2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          rgba3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          rgba4 = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        acc1 = acc1 + rgba1 & 0xFFFF;
        acc2 = acc2 + rgba2 & 0xFFFF;
        acc3 = acc3 + rgba3 & 0xFFFF;
        acc4 = acc4 + rgba4 & 0xFFFF;
        
        int a1;
        int a2;
        int a3;
        // Only the output copies are divided; the stored sums stay undivided, so the next pixel's
        // delta is added to the raw value.
        if (acc4 != 0)
        {
          // unpremultiply by the alpha channel
          float koeff = 65535.0F / acc4;
          a1 = BitUtil.toInt(acc1 * koeff + 0.5, 14);
          a2 = BitUtil.toInt(acc2 * koeff + 0.5, 14);
          a3 = BitUtil.toInt(acc3 * koeff + 0.5, 14);
        }
        else
        {
          a1 = acc1;
          a2 = acc2;
          a3 = acc3;
        }

        a1 = BitUtil.toInt(a1 * k + 0.5F, 13);
        a2 = BitUtil.toInt(a2 * k + 0.5F, 13);
        a3 = BitUtil.toInt(a3 * k + 0.5F, 13);
        int a4 = BitUtil.toInt(acc4 * k + 0.5F, 13);

        a1 = a1 > 255 ? 255 : a1;
        a2 = a2 > 255 ? 255 : a2;
        a3 = a3 > 255 ? 255 : a3;
        a4 = a4 > 255 ? 255 : a4;

        colorsInt[colorIndex[0]++] = a4 << 24 | a1 << 16 | a2 << 8 | a3;
        offset += bytesPerPixel;
      }
      
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
      accum4 = acc4;
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      boolean littleEndian = this.littleEndian;
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int acc4 = accum4;
            
      for (int i = 0; i < w; i++)
      {
        int rgba1, rgba2, rgba3, rgba4;
        if (littleEndian)
        {
          rgba1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rgba2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          rgba3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          rgba4 = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          rgba1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rgba2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          rgba3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          rgba4 = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        acc1 = acc1 + rgba1 & 0xFFFF;
        acc2 = acc2 + rgba2 & 0xFFFF;
        acc3 = acc3 + rgba3 & 0xFFFF;
        acc4 = acc4 + rgba4 & 0xFFFF;
        
        offset += bytesPerPixel;
      }
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
      accum4 = acc4;
    }
    
    @Override
    protected void resetState()
    {
      accum4 = 0;
      accum1 = 0;
      accum2 = 0;
      accum3 = 0;
    }
  }

  /**
   * Four 16-bit samples with one extra sample and predictor 2, output as longs: colors are divided
   * by the alpha sum and capped at 65535, and alpha is the sum itself.
   */
  private static class Rgba16StraightConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    private int accum1;
    private int accum2;
    private int accum3;
    private int accum4;
    
    public Rgba16StraightConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      long[] colorsLong = BitUtil.cast(colors, long[].class);
      
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int acc4 = accum4;
      boolean littleEndian = this.littleEndian;
      for (int i = 0; i < w; i++)
      {
        int rgba1;
        int rgba2;
        int rgba3;
        int rgba4;
        if (littleEndian)
        {
          rgba1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rgba2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          rgba3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          rgba4 = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          rgba1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rgba2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          rgba3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          rgba4 = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        acc1 = acc1 + rgba1 & 0xFFFF;
        acc2 = acc2 + rgba2 & 0xFFFF;
        acc3 = acc3 + rgba3 & 0xFFFF;
        acc4 = acc4 + rgba4 & 0xFFFF;
        
        int a1;
        int a2;
        int a3;
        if (acc4 != 0)
        {
          // unpremultiply by the alpha channel
          float koeff = 65535.0F / acc4;
          a1 = BitUtil.toInt(acc1 * koeff + 0.5, 14);
          a2 = BitUtil.toInt(acc2 * koeff + 0.5, 14);
          a3 = BitUtil.toInt(acc3 * koeff + 0.5, 14);
          // A small alpha can push a divided color past 16 bits; the cap keeps it inside its own
          // 16-bit field so it does not spill into the next channel.
          if (a1 > 65535)
          {
            a1 = 65535;
          }
          if (a2 > 65535)
          {
            a2 = 65535;
          }
          if (a3 > 65535)
          {
            a3 = 65535;
          }
        }
        else
        {
          a1 = acc1;
          a2 = acc2;
          a3 = acc3;
        }

        colorsLong[colorIndex[0]++] = (long)acc4 << 48 | (long)a1 << 32 | (long)a2 << 16 | a3;
        offset += bytesPerPixel;
      }
      
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
      accum4 = acc4;
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      boolean littleEndian = this.littleEndian;
      int acc1 = accum1;
      int acc2 = accum2;
      int acc3 = accum3;
      int acc4 = accum4;
      for (int i = 0; i < w; i++)
      {
        // These samples are read as shorts, so values from 32768 up turn negative, but masking the
        // sum with 0xFFFF gives the same result as the int reads in writePixels. Example: sum 10
        // plus 0xFFFF, read as -1, gives 9 either way.
        short rgba1;
        short rgba2;
        short rgba3;
        short rgba4;
        if (littleEndian)
        {
          rgba1 = (short)((diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF);
          rgba2 = (short)((diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF);
          rgba3 = (short)((diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF);
          rgba4 = (short)((diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF);
        }
        else
        {
          rgba1 = (short)((diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF);
          rgba2 = (short)((diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF);
          rgba3 = (short)((diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF);
          rgba4 = (short)((diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF);
        }
        acc1 = acc1 + rgba1 & 0xFFFF;
        acc2 = acc2 + rgba2 & 0xFFFF;
        acc3 = acc3 + rgba3 & 0xFFFF;
        acc4 = acc4 + rgba4 & 0xFFFF;
        offset += bytesPerPixel;
      }
      accum1 = acc1;
      accum2 = acc2;
      accum3 = acc3;
      accum4 = acc4;
    }
    
    @Override
    protected void resetState()
    {
      accum4 = 0;
      accum1 = 0;
      accum2 = 0;
      accum3 = 0;
    }
  }

  /**
   * Non-predictor form of Rgba16StraightConverter: colors divided by the fourth sample and capped
   * at 65535, alpha copied.
   */
  private static class Rgba16AlphaConverter extends RawColorConverter
  {
    private final int bytesPerPixel;
    private final boolean littleEndian;
    
    public Rgba16AlphaConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds, int endianness)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
      this.littleEndian = endianness == 18761;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      long[] colorsLong = BitUtil.cast(colors, long[].class);
      boolean littleEndian = this.littleEndian;
      for (int i = 0; i < w; i++)
      {
        int rgba1;
        int rgba2;
        int rgba3;
        int rgba4;
        if (littleEndian)
        {
          rgba1 = (diffBuffer[offset + 1] & 0xFF) << 8 | diffBuffer[offset] & 0xFF;
          rgba2 = (diffBuffer[offset + 3] & 0xFF) << 8 | diffBuffer[offset + 2] & 0xFF;
          rgba3 = (diffBuffer[offset + 5] & 0xFF) << 8 | diffBuffer[offset + 4] & 0xFF;
          rgba4 = (diffBuffer[offset + 7] & 0xFF) << 8 | diffBuffer[offset + 6] & 0xFF;
        }
        else
        {
          rgba1 = (diffBuffer[offset] & 0xFF) << 8 | diffBuffer[offset + 1] & 0xFF;
          rgba2 = (diffBuffer[offset + 2] & 0xFF) << 8 | diffBuffer[offset + 3] & 0xFF;
          rgba3 = (diffBuffer[offset + 4] & 0xFF) << 8 | diffBuffer[offset + 5] & 0xFF;
          rgba4 = (diffBuffer[offset + 6] & 0xFF) << 8 | diffBuffer[offset + 7] & 0xFF;
        }
        int a1;
        int a2;
        int a3;
        if (rgba4 != 0)
        {
          // unpremultiply by the alpha channel
          float koeff = 65535.0F / rgba4;
          a1 = BitUtil.toInt(rgba1 * koeff + 0.5, 14);
          a2 = BitUtil.toInt(rgba2 * koeff + 0.5, 14);
          a3 = BitUtil.toInt(rgba3 * koeff + 0.5, 14);
        }
        else
        {
          a1 = rgba1;
          a2 = rgba2;
          a3 = rgba3;
        }
        int a4 = rgba4;
        if (a1 > 65535)
        {
          a1 = 65535;
        }
        if (a2 > 65535)
        {
          a2 = 65535;
        }
        if (a3 > 65535)
        {
          a3 = 65535;
        }
        colorsLong[colorIndex[0]++] = (long)a4 << 48 | (long)a1 << 32 | (long)a2 << 16 | a3;
        offset += bytesPerPixel;
      }
    }
  }
  
  /**
   * Four 8-bit samples with one extra sample and no predictor: colors are divided by the fourth
   * byte as premultiplied alpha, alpha 0 writes 0, and bytes after the fourth are passed over.
   */
  private static class UnpremultipliedRgbaConverter extends RawColorConverter
  {
    protected final int bytesPerPixel;
    
    public UnpremultipliedRgbaConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
      this.bytesPerPixel = sampleSize / 8;
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      
      for (int i = 0; i < w; i++)
      {
        byte alpha = diffBuffer[offset + 3];
        if ((alpha & 0xFF) == 0)
        {
          colorsInt[colorIndex[0]++] = 0;
        }
        else
        {
          // unpremultiply by the alpha channel
          double k = 255.0D / (alpha & 0xFF);
          // Example: red 64 with alpha 128 gives 64 * 255 / 128 + 0.5, about 128.
          int r = BitUtil.toInt((diffBuffer[offset] & 0xFF) * k + 0.5D, 14);
          int g = BitUtil.toInt((diffBuffer[offset + 1] & 0xFF) * k + 0.5D, 14);
          int b = BitUtil.toInt((diffBuffer[offset + 2] & 0xFF) * k + 0.5D, 14);
          r = r > 255 ? 255 : r;
          g = g > 255 ? 255 : g;
          b = b > 255 ? 255 : b;
          colorsInt[colorIndex[0]++] = (alpha & 0xFF) << 24 | r << 16 | g << 8 | b;
        }
        offset += bytesPerPixel;
      }
    }
  }

  /**
   * Predictor 2 form of UnpremultipliedRgbaConverter: the four bytes are summed with the previous
   * pixel's modulo 256 before the division.
   */
  private static class PremultipliedRgbaOutputConverter extends UnpremultipliedRgbaConverter
  {
    private byte a1;
    private byte a2;
    private byte a3;
    private byte a4;
    
    public PremultipliedRgbaOutputConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      super(sampleSize, columnCount, rowCount, sourceBounds.copy());
    }
    
    @Override
    protected void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int[] colorsInt = BitUtil.cast(colors, int[].class);
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = this.a3 & 0xFF;
      int aa4 = this.a4 & 0xFF;
      for (int i = 0; i < w; i++)
      {
        aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        
        // A zero alpha sum keeps the factor at 0 instead of dividing by zero.
        double koeff = 0.0D;
        if (aa4 != 0)
        {
          koeff = 255.0D / aa4;
        }
        // unpremultiply by the alpha channel
        int r = BitUtil.toInt(aa1 * koeff + 0.5D, 14);
        int g = BitUtil.toInt(aa2 * koeff + 0.5D, 14);
        int b = BitUtil.toInt(aa3 * koeff + 0.5D, 14);
        
        r = r > 255 ? 255 : r;
        g = g > 255 ? 255 : g;
        b = b > 255 ? 255 : b;
        
        colorsInt[colorIndex[0]++] = (aa4 << 24) | (r << 16) | (g << 8) | b;
        offset += bytesPerPixel;
      }
      
      a1 = (byte)aa1;
      a2 = (byte)aa2;
      this.a3 = (byte)aa3;
      this.a4 = (byte)aa4;
    }
    
    @Override
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
      int aa1 = a1 & 0xFF;
      int aa2 = a2 & 0xFF;
      int aa3 = a3 & 0xFF;
      int aa4 = a4 & 0xFF;
      
      for (int i = 0; i < w; i++)
      {
        aa4 = (byte)((diffBuffer[offset + 3] & 0xFF) + aa4) & 0xFF;
        aa1 = (byte)((diffBuffer[offset] & 0xFF) + aa1) & 0xFF;
        aa2 = (byte)((diffBuffer[offset + 1] & 0xFF) + aa2) & 0xFF;
        aa3 = (byte)((diffBuffer[offset + 2] & 0xFF) + aa3) & 0xFF;
        offset += bytesPerPixel;
      }
      
      a1 = (byte)aa1;
      a2 = (byte)aa2;
      a3 = (byte)aa3;
      a4 = (byte)aa4;
    }
    
    @Override
    protected void resetState()
    {
      a4 = 0;
      a1 = 0;
      a2 = 0;
      a3 = 0;
    }
  }

  /**
   * SampleUnpacker for predictor 2: each unpacked sample is added to the previous pixel's value in
   * the same channel, modulo 2^bits, and the sum is kept for the next pixel. Its write unpacks
   * skipped pixels too, so these sums stay current.
   */
  private static class ByteSampleUnpacker extends SampleUnpacker
  {
    /**
     * Previous pixel's sample per channel, in raw units before scaling; cleared by reset at each
     * row start.
     */
    private final int[] sampleOffset;
    
    public ByteSampleUnpacker(int[] sampleSize, double[] channelConversionFunction)
    {
      super(sampleSize, channelConversionFunction);
      this.sampleOffset = new int[sampleSize.length];
    }

    @Override
    public void reset()
    {
      for (int i = 0; i < sampleOffset.length; i++)
      {
        sampleOffset[i] = 0;
      }
      super.reset();
    }

    @Override
    protected int getOffset(int i)
    {
      return sampleOffset[i];
    }

    /**
     * Records the decoded sample so the next pixel's value in that channel is added to it.
     */
    @Override
    protected void storeChannel(int index, int channel) 
    {
      sampleOffset[index] = channel;
    }

    /**
     * Unlike the parent, skipped pixels are really unpacked, with no output array, because each
     * sum depends on every earlier pixel of the row.
     */
    @Override
    public void write(byte[] diffBuffer, int offset, int remainingLength, int w)
    {
      int[] offsetRef = new int[] { offset };
      unpack(null, diffBuffer, offsetRef, remainingLength, w);
      offset = offsetRef[0];
    }
  }

  /**
   * Reads pixels whose channels have arbitrary bit sizes, most significant bits first, and scales
   * each channel to a byte with channelConversionFunction. It keeps a bit buffer and the bit phase
   * within the current byte between calls, while the caller supplies and advances the byte offset.
   */
  private static class SampleUnpacker implements Filter
  {
    private final int[] sampleSize;
    private final double[] channelConversionFunction;
    /**
     * Total bits per pixel, the sum of all channel sizes.
     */
    private int bitsPerPixel;
    /**
     * Bits held in dataBuffer and not yet taken out as samples.
     */
    private int bitCount;
    private int dataBuffer;
    /**
     * Bit phase in the current byte, 0 to 7, at which the next pixel starts.
     */
    private int bitOffset;
    
    public SampleUnpacker(int[] sampleSize, double[] channelConversionFunction)
    {
      // Each channel needs its own scale factor, so the two arrays must have the same length.
      if (sampleSize.length != channelConversionFunction.length)
      {
        throw new ArgumentException("The channelBits and channelConversionFunction lengths are different.");
      }
      
      this.sampleSize = sampleSize;
      this.channelConversionFunction = channelConversionFunction;

      for (int i = 0; i < sampleSize.length; i++)
      {
        this.bitsPerPixel += sampleSize[i] & 0xFFFF;
      }
    }
    
    /**
     * Returns the channel-size array held by this filter, not a copy.
     */
    @Override
    public final int[] getState()
    {
      return sampleSize;
    }
    
    /**
     * Called at each row start through the converters' resetState, since rows begin on a byte
     * boundary.
     */
    @Override
    public void reset()
    {
      bitCount = 0;
      dataBuffer = 0;
      bitOffset = 0;
    }

    /**
     * Unpacks one pixel from offset[0] at the stored bit phase and returns one scaled byte per
     * channel; offset[0] is advanced past every byte completed.
     */
    @Override
    public final byte[] filter(byte[] diffBuffer, int[] offset)
    {
      byte[] line = new byte[sampleSize.length];
      unpack(line, diffBuffer, offset, bitOffset, 1);
      return line;
    }
    
    /**
     * Passes over w pixels without reading them by updating only the bit phase. Example: 15 bits
     * per pixel, 3 pixels and starting phase 2 give (45 + 2) % 8 = 7. The caller moves the byte
     * offset itself.
     */
    @Override
    public void write(byte[] diffBuffer, int offset, int remainingLength, int w)
    {
      this.bitOffset = (int)(((long)w * bitsPerPixel + remainingLength) % 8L);
    }
    
    protected int getOffset(int i)
    {
      return 0;
    }

    protected void storeChannel(int index, int channel) 
    {
    }
    
    // unpacks w pixels starting at the given bit offset into per-channel bytes
    protected final void unpack(byte[] line, byte[] diffBuffer, int[] offset, int bitOffset, int w)
    {
      // Mask for the bits of the current byte not yet consumed; with bitOffset 3 it is 0x1F.
      int mask = (1 << 8 - bitOffset) - 1;
      // Bits still to read for w pixels.
      int x = (int)((long)w * bitsPerPixel);
      while (x > 0)
      {
        int i = 0;
        while (i < sampleSize.length)
        {
          int bits = sampleSize[i] & 0xFFFF;
          // Pulls bits from the input until the buffer holds a whole sample of this channel.
          while (bitCount < bits)
          {
            dataBuffer <<= 8 - bitOffset;
            dataBuffer |= diffBuffer[offset[0]] & 0xFF & mask;
            
            int n = MathUtil.min(8 - bitOffset, x);
            // When fewer bits are needed than the byte still holds, the unneeded low bits are
            // shifted off so the buffered bits stay right-aligned.
            if (bitOffset + n < 8)
            {
              dataBuffer >>= 8 - bitOffset - n;
            }
            
            bitCount += n;
            x -= n;
            
            bitOffset += n;
            // After the last bit of a byte the phase wraps to 0, the full-byte mask is restored
            // and offset moves to the next byte.
            if (bitOffset == 8)
            {
              bitOffset = 0;
              mask = 255;
              offset[0]++;
            }
            else
            {
              mask = (1 << 8 - bitOffset) - 1;
            }
          }
          
          for (; bitCount >= bits; bits = sampleSize[i] & 0xFFFF)
          {
            // Takes the oldest buffered bits. Example: one 4-bit channel over byte 0xA7 from phase
            // 0 gives 10 on the first call and 7 on the second.
            int value = dataBuffer >> bitCount - bits & (1 << bits) - 1;
            // ByteSampleUnpacker adds the previous value here for the horizontal predictor, the sum
            // wrapping modulo the sample size. The sample is then scaled to 0..255 with rounding.
            value = value + getOffset(i) & (1 << bits) - 1;
            storeChannel(i, value);
            // Scales the sample to 0..255 by its channel factor. Example: 4-bit value 10 times 17
            // gives 170.
            byte channelValue = (byte)BitUtil.toInt(channelConversionFunction[i] * value + 0.5, 14);
            // line is null when ByteSampleUnpacker.write calls this, since only the stored sums
            // are needed then.
            if (line != null)
            {
              line[i] = channelValue;
            }
            
            i++;
            bitCount -= bits;
            if (i == sampleSize.length)
            {
              break;
            }
          }
        }
      }
      
      // Saved so the next call resumes at the same bit within the byte.
      this.bitOffset = bitOffset;
    }
  }

  /**
   * Base of the converters that read raw sample bytes by bit position. It tracks the next pixel as
   * a bit offset in the image stream, rowSize bits per row, and hands runs of whole pixels inside
   * the source bounds to writePixels; bytes ending mid-pixel are kept until the next readInto
   * completes the pixel.
   */
  public static abstract class RawColorConverter implements PixelSource
  {
    private final int sampleSize;
    private final int columnCount;
    private final int rowCount;
    /**
     * Bits per row including the padding that brings each row to a whole byte.
     */
    private final long rowSize;
    /**
     * Padding bits at the end of each row, 0 to 7.
     */
    private final long unusedBitCount;
    
    /**
     * Pending input: a copy of a split pixel's bytes, or the caller's own array when output ran
     * out before the data did.
     */
    private byte[] diffBuffer;
    private int diffEnd;
    private int diffStart;
    private int diffBitOffset;
    /**
     * Bits of pending input from diffBitOffset onward.
     */
    private long remainingLength2;
    
    /**
     * Bytes still to skip before the first row of the source bounds.
     */
    private int remainingLength;
    /**
     * Bit position of the next pixel inside the source bounds, used by computeNextPosition while
     * the position lies outside them.
     */
    private long nextPos;
    private Bounds sourceBounds = new Bounds();
    /**
     * Total bytes passed to readInto, returned by getPosition.
     */
    private int totalOffset;
    /**
     * Bit offset in the image stream of the next pixel to read, row * rowSize + column *
     * sampleSize.
     */
    private long position;
    
    protected RawColorConverter(int sampleSize, int columnCount, int rowCount, Bounds sourceBounds)
    {
      this.columnCount = columnCount;
      this.rowCount = rowCount;
      // row size in bits, padded to a whole byte
      long size = (long)this.columnCount * sampleSize;
      // Example: 3 columns of 1 bit give 3 bits, 5 padding bits and a rowSize of 8; 10 columns of
      // 12 bits give 120 bits with no padding.
      this.unusedBitCount = (8L - size % 8L) % 8L;
      this.rowSize = (size + 7L) / 8L * 8L;
      this.sampleSize = sampleSize;
      
      sourceBounds.copyTo(this.sourceBounds);
      
      // skip the full rows above the source bounds
      this.remainingLength = (int)(this.sourceBounds.getTop() * this.rowSize / 8L);
    }
    
    /**
     * Returns the column and row of the current position. Example: rowSize 24 and sampleSize 3
     * with position 51 give row 2, column 1.
     */
    @Override
    public final IntPoint getBuffer()
    {
      int row = (int)(position / rowSize);
      int col = (int)(position % rowSize / sampleSize);
      return new IntPoint(col, row);
    }
    
    @Override
    public final int getPosition()
    {
      return totalOffset;
    }

    protected final int getSampleSize()
    {
      return sampleSize;
    }
    
    /**
     * True while pending input is held, whether a split pixel or whole pixels left over when
     * output ran out.
     */
    @Override
    public final boolean isEndOfData()
    {
      return diffBuffer != null;
    }
    
    /**
     * Writes pixels left in the caller's array when the last readInto ran out of output space; a
     * split pixel shorter than sampleSize is left for the next readInto.
     */
    @Override
    public final void writeFrom(Object colors, int column, int[] row)
    {
      if (diffBuffer != null && remainingLength2 >= sampleSize)
      {
        writeRegion(colors, column, row, diffBuffer, diffStart, diffEnd);
      }
    }
    
    /**
     * Moves the position to the given pixel and cancels any skipping still due before the source
     * bounds; pending input is kept.
     */
    @Override
    public final void setRange(int columnIndex, int rowIndex)
    {
      position = rowIndex * rowSize + (long)columnIndex * sampleSize;
      remainingLength = 0;
    }
    
    /**
     * Moves the position to the start of row offset and recomputes the bytes to skip before the
     * bounds' top row; from a row at or below the top, nothing is skipped.
     */
    @Override
    public final void setOffset(int offset)
    {
      position = offset * rowSize;
      remainingLength = (int)(((long)sourceBounds.getTop() - offset) * rowSize / 8L);
    }

    /**
     * Consumes length bytes of data: skips bytes above the source bounds, or completes a split
     * pixel held from the last call, then writes the remaining pixels into colors from index
     * row[0] up to, not including, column. row[0] is the output cursor and advances once per pixel
     * written.
     */
    @Override
    public final void readInto(byte[] data, int length, Object colors, int column, int[] row)
    {
      if (colors == null)
      {
        throw new ArgumentNullException("colors");
      }
      // There must be room for at least one more pixel.
      if (column - row[0] <= 0)
      {
        throw new ArgumentOutOfRangeException("colors", "Cannot fill colors. Check the incoming array.");
      }
      if (length < 0)
      {
        throw new ArgumentOutOfRangeException("endOffset", "Expected positive integer.");
      }
      
      int startOffset = 0;
      
      // Example: two rows of 10 bytes above the bounds give 20 bytes to skip; a 15-byte call skips
      // all of it, and the next call skips 5 more before writing.
      if (remainingLength > 0)
      {
        // skip the bytes before the source bounds
        int l = MathUtil.min(length, remainingLength);
        startOffset += l;
        position += (long)(l * 8);
        remainingLength -= l;
      }
      else if (diffBuffer != null)
      {
        // Whole pixels are still pending from the last call, and writeFrom must write them before
        // new data can be added.
        if (remainingLength2 >= sampleSize)
        {
          throw new XmpException("The method Convert was called incorrectly. Method FillLeftValues should be called first as there is some data pending to fill.");
        }
        // complete the pending pixel with bytes from the new data
        long missingLength = (sampleSize - remainingLength2 + 7L) / 8L;
        // Bytes needed to finish the split pixel. Example: a 24-bit pixel with 8 bits pending
        // needs 2 bytes. If data is shorter, all of it is added and the pixel stays pending.
        long l = MathUtil.min((long)length - startOffset, missingLength);
        long newLength = diffEnd + l;
        byte[] joined = new byte[(int)newLength];
        int i;
        for (i = 0; i < diffEnd; i++)
        {
          joined[i] = diffBuffer[i];
        }
        for (; i < newLength; i++)
        {
          joined[i] = data[startOffset++];
          diffEnd++;
        }
        diffBuffer = joined;
        remainingLength2 += l * 8L;
        
        if (l == missingLength)
        {
          // restoredX holds the row and restoredY the column of the position, here and in
          // writeRegion.
          int restoredX = (int)(position / rowSize);
          int restoredY = (int)(position % rowSize / sampleSize);
          int pixelCount = (int)(remainingLength2 / sampleSize);
          int count;
          if (sourceBounds.isEmpty())
          {
            count = MathUtil.min(columnCount - restoredY, pixelCount);
          }
          else
          {
            count = MathUtil.min(sourceBounds.getRight() - restoredY, pixelCount);
          }
          // A row's first pixel resets the predictor state.
          if (restoredY == 0)
          {
            resetState();
          }
          
          // A completed pixel left of the bounds is only fed to advanceState, not written.
          if (restoredY < sourceBounds.getLeft())
          {
            int skipped = MathUtil.min(sourceBounds.getLeft() - restoredY, count);
            advanceState(joined, diffStart, diffBitOffset, skipped);
            position += (long)skipped * sampleSize;
          }
          else
          {
            int written = MathUtil.min(count, column - row[0]);
            writePixels(colors, row, joined, diffStart, diffBitOffset, written);
            // At the last column the position jumps to the next row start, passing the row
            // padding.
            if (restoredY + written == columnCount)
            {
              restoredX++;
              position = restoredX * rowSize;
            }
            else
            {
              position += (long)written * sampleSize;
            }
          }
          
          // If the completed pixel ended inside its last byte, that byte also starts the next
          // pixel, so it is read again from data. Example: 12-bit pixels with one whole byte
          // pending take one more byte, after which the position sits 4 bits into it.
          if (position % 8L > 0L)
          {
            startOffset--;
          }
          
          // The split pixel is finished, so the pending state is cleared.
          diffBuffer = null;
          diffStart = 0;
          diffEnd = 0;
          diffBitOffset = 0;
          remainingLength2 = 0L;
        }
      }
      
      // Bytes left after skipping or completing go through the normal writing path.
      if (startOffset < length)
      {
        writeRegion(colors, column, row, data, startOffset, length);
      }
      
      totalOffset += length;
    }
    
    /**
     * Called at the start of each row; predictor converters clear their running sums here.
     */
    protected void resetState()
    {
    }

    /**
     * Called for pixels that are read but not written, so predictor converters can update their
     * sums from them; by default it does nothing.
     */
    protected void advanceState(byte[] diffBuffer, int offset, int rowBitCount, int w)
    {
    }

    /**
     * Writes w pixels starting at byte offset and bit rowBitCount of diffBuffer into colors at
     * colorIndex[0], advancing colorIndex[0] once per pixel.
     */
    protected abstract void writePixels(Object colors, int[] colorIndex, byte[] diffBuffer, int offset, int rowBitCount, int w);
    
    /**
     * Writes whole pixels from data[startIndex, rowEnd) while output room remains, honouring the
     * source bounds, then hands any leftover to storePending.
     */
    private void writeRegion(Object colors, int column, int[] row, byte[] data, int startIndex, int rowEnd)
    {
      int restoredX = (int)(position / rowSize);
      int restoredY = (int)(position % rowSize / sampleSize);
      // Once past the last row or column nothing is written and the pending state is left as it
      // was.
      if (restoredX < rowCount && restoredY < columnCount)
      {
        int c0 = (int)(position % 8L);
        // Bits available from the current bit on. Example: 3 bytes left with c0 of 4 give 20 bits,
        // two whole 8-bit pixels.
        long remainingLength = ((long)rowEnd - startIndex) * 8L - c0;
        
        while (remainingLength >= sampleSize && row[0] < column)
        {
          int n = 0;
          // With empty bounds every pixel is written, one row end at a time.
          if (sourceBounds.isEmpty())
          {
            n = MathUtil.min(columnCount - restoredY, (int)(remainingLength / sampleSize));
          }
          else
          {
            int[] startIndexArray = new int[] { startIndex };
            int[] restoredYArray = new int[] { restoredY };
            int[] restoredXArray = new int[] { restoredX };
            // With bounds, the position first moves to the next pixel inside them; skipped bytes
            // advance startIndex, and skipped pixels before the bounds in a row update the
            // predictor.
            computeNextPosition(data, startIndexArray, remainingLength, restoredYArray, restoredXArray);
            startIndex = startIndexArray[0];
            restoredY = restoredYArray[0];
            restoredX = restoredXArray[0];
            
            // Writing starts only once the target pixel is reached; if the data ran out first, n
            // stays 0 and the loop ends on the remaining-bits check.
            if (position == nextPos)
            {
              c0 = (int)(position % 8L);
              n = bytesAvailable(startIndex, rowEnd, c0, restoredY);
            }
          }
          n = MathUtil.min(n, column - row[0]);
          
          if (n > 0)
          {
            // Each row's predictor sums start from zero.
            if (restoredY == 0)
            {
              resetState();
            }
            writePixels(colors, row, data, startIndex, c0, n);

            // Whole bytes consumed, counting the starting bit. Example: 3 pixels of 12 bits from
            // bit 4 advance startIndex by (36 + 4) / 8 = 5 bytes.
            startIndex += (int)(((long)n * sampleSize + c0) / 8L);
            restoredY += n;
            position += (long)n * sampleSize;
            
            if (restoredY == columnCount)
            {
              restoredY = 0;
              restoredX++;
              // skip the row padding
              if (unusedBitCount > 0L)
              {
                // Example: 3 columns of 4 bits use 12 bits, so startIndex has moved 1 byte; this
                // step passes the half-used second byte while position gains the 4 padding bits,
                // reaching 16.
                startIndex++;
                position += unusedBitCount;
              }
            }
          }
          
          // Recomputed each pass, since both the position and startIndex have changed.
          c0 = (int)(position % 8L);
          remainingLength = ((long)rowEnd - startIndex) * 8L - c0;
        }
        
        // Whatever the loop did not write is kept or dropped by storePending.
        storePending(data, startIndex, rowEnd, c0, remainingLength, restoredY, restoredX);
      }
    }
    
    // moves the position to the next pixel inside the source bounds, feeding skipped pixels to the predictor state
    private void computeNextPosition(byte[] data, int[] startIndexArray, long remainingLength, int[] restoredYArray, int[] restoredXArray) 
    {
      // Inside the bounds nothing is skipped and the target is the current position.
      if (sourceBounds.contains(restoredYArray[0], restoredXArray[0]))
      {
        nextPos = position;
      }
      else
      {
        // A new target is computed only when the previous one has been reached or passed, so a
        // target reached over several calls is kept.
        if (position >= nextPos)
        {
          if (restoredXArray[0] < sourceBounds.getTop())
          {
            // Above the bounds the target is the bounds' top-left pixel.
            nextPos = sourceBounds.getTop() * rowSize + sourceBounds.getLeft() * sampleSize;
          }
          else if (restoredXArray[0] >= sourceBounds.getBottom())
          {
            // At or below the bottom, and after the last bounded row, the target is the end of the
            // image, so the rest is skipped.
            nextPos = rowCount * rowSize;
          }
          else if (restoredYArray[0] < sourceBounds.getLeft())
          {
            nextPos = restoredXArray[0] * rowSize + sourceBounds.getLeft() * sampleSize;
          }
          else if (restoredXArray[0] + 1 == sourceBounds.getBottom())
          {
            nextPos = rowCount * rowSize;
          }
          else
          {
            nextPos = (restoredXArray[0] + 1) * rowSize + sourceBounds.getLeft() * sampleSize;
          }
        }
        
        // Advances in whole rows first, then to the next row start, then in whole pixels, each
        // step capped at nextPos. Example: 8-bit pixels, 10 columns, bounds from column 2 to 5 and
        // row 0 to 3, position at row 0 column 7 with 80 bits of data: the target is row 1 column
        // 2, bit 96, reached after 5 bytes.
        long result = MathUtil.min(position + remainingLength / rowSize * rowSize, nextPos);
        long bitsLeft = remainingLength - (result - position);
        // If the bits left reach past the end of the row, the position moves to the next row
        // start, capped at nextPos.
        if (result % rowSize + bitsLeft >= rowSize)
        {
          long rowStart = MathUtil.min(result + (rowSize - result % rowSize), nextPos);
          bitsLeft -= rowStart - result;
          result = rowStart;
        }
        long end = MathUtil.min(result + bitsLeft / sampleSize * sampleSize, nextPos);
        
        int newRow = (int)(end / rowSize);
        int newColumn = (int)(end % rowSize / sampleSize);
        // Bytes passed between the old and new positions, counted by byte boundaries crossed.
        int count = (int)(end / 8L - position / 8L);
        startIndexArray[0] += count;
        
        // Landing inside the bounds past column 0 means earlier pixels of that row were skipped,
        // so they are replayed through advanceState to set the predictor sums for the first
        // written pixel. In the example above the row changed, so the sums restart and the 2 bytes
        // of row 1 before column 2 are replayed.
        if (newRow >= sourceBounds.getTop() && newRow < sourceBounds.getBottom() && newColumn < sourceBounds.getRight() && newColumn > 0)
        {
          if (restoredXArray[0] < newRow)
          {
            int rowBytes = (int)((end - newRow * rowSize) / 8L);
            resetState();
            advanceState(data, startIndexArray[0] - rowBytes, 0, newColumn);
          }
          else
          {
            // Staying in the same row, the replay continues from the old column and bit,
            // restarting only if that column was 0.
            if (restoredYArray[0] == 0)
            {
              resetState();
            }
            advanceState(data, startIndexArray[0] - count, (int)(position % 8L), newColumn - restoredYArray[0]);
          }
        }
        restoredYArray[0] = newColumn;
        restoredXArray[0] = newRow;
        position = end;
      }
    }
    
    /**
     * Returns pixels, not bytes: the whole pixels left in the data, capped at the columns left
     * before the bounds' right edge.
     */
    private int bytesAvailable(long startIndex, long rowEnd, long c0, int restoredY)
    {
      return MathUtil.min((int)(((rowEnd - startIndex) * 8L - c0) / sampleSize), sourceBounds.getRight() - restoredY);
    }
    
    // keeps the data of an incomplete pixel for the next call
    private void storePending(byte[] data, int startIndex, int rowEnd, int c0, long pendingBits, int restoredY, int restoredX)
    {
      // Every byte consumed, so nothing is pending.
      if (rowEnd == startIndex)
      {
        diffBuffer = null;
        diffEnd = 0;
        diffStart = 0;
        diffBitOffset = 0;
        remainingLength2 = 0L;
      }
      else if (pendingBits < sampleSize)
      {
        // Less than one pixel left. Below the bounds or right of them the split pixel is not
        // needed: the position passes it and the rest of the row is queued for skipping in
        // remainingLength; otherwise the bytes are kept.
        if (!sourceBounds.isEmpty()
            && !sourceBounds.contains(restoredY, restoredX)
            && (restoredX < sourceBounds.getTop() || restoredX >= sourceBounds.getBottom() || restoredY >= sourceBounds.getRight()))
        {
          // outside the source bounds: drop the data up to the end of the row
          position += pendingBits;
          remainingLength = (int)((rowSize - position % rowSize) / 8L);
          diffBuffer = null;
          diffEnd = 0;
          diffStart = 0;
          diffBitOffset = 0;
          remainingLength2 = 0L;
        }
        else
        {
          // The tail bytes are copied, so the caller's array is not needed after return; pending
          // bits are counted from c0.
          diffEnd = (int)((long)rowEnd - startIndex);
          diffBuffer = new byte[diffEnd];
          for (int i = 0; i < diffEnd; i++)
          {
            diffBuffer[i] = data[startIndex++];
          }
          diffStart = 0;
          diffBitOffset = c0;
          remainingLength2 = pendingBits;
        }
      }
      else if (pendingBits >= sampleSize)
      {
        // Output ran out first: the caller's array is kept by reference from startIndex, so
        // writeFrom reads these bytes later and they must stay unchanged until then.
        diffEnd = rowEnd;
        diffBuffer = data;
        diffStart = startIndex;
        diffBitOffset = c0;
        remainingLength2 = pendingBits;
      }
    }
  }
}
