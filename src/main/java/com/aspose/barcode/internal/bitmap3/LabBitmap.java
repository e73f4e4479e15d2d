package com.aspose.barcode.internal.bitmap3;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.Triple;
import com.aspose.barcode.internal.parallel.LoopBody;
import com.aspose.barcode.internal.parallel.LoopRange;
import com.aspose.barcode.internal.parallel.ParallelLoop;

/**
 * <summary>
 * Represents a bitmap in LAB color space and provides methods for working with it.
 * </summary>
 *
 */
public class LabBitmap
{
    /**
     * <summary>
     * Stores bitmap aLightnessBitmap values
     * </summary>
     *
     */
    protected float[] lChannel;
    /**
     * <summary>
     * Stores bitmap aGreenRedBitmap values
     * </summary>
     *
     */
    protected float[] aChannel;
    /**
     * <summary>
     * Stores bitmap aBlueYellowBitmap values
     * </summary>
     *
     */
    protected float[] bChannel;
    /**
     * <summary>
     * Width of the bitmap
     * </summary>
     *
     */
    protected int width;
    /**
     * <summary>
     * Height of the bitmap
     * </summary>
     *
     */
    protected int height;

    /**
     * <summary>
     * Returns LabColor value by the pixel at specified position (x, y).
     * </summary>
     * <param name="x">X coordinate.</param>
     * <param name="y">Y coordinate.</param>
     * <returns>LabColor value by the pixel at specified position (x, y).</returns>
     *
     */
    public LabColor getColor(int x, int y)
    {
        // Channels are stored row-major, so the pixel index is y * width + x; no bounds check is
        // made here.
        return new LabColor(lChannel[y * this.width + x], aChannel[y * this.width + x], bChannel[y * this.width + x]);
    }

    /**
     * <summary>
     * Sets a new LabColor value to the pixel at specified position (x, y).
     * </summary>
     * <param name="x">X coordinate.</param>
     * <param name="y">Y coordinate.</param>
     * <param name="color">LabColor color.</param>
     *
     */
    public void setColor(int x, int y, LabColor color)
    {
        // Copies the three float values into the channel arrays; later changes to the given color
        // do not affect the bitmap.
        lChannel[y * this.width + x] = color.lightness;
        aChannel[y * this.width + x] = color.greenRed;
        bChannel[y * this.width + x] = color.blueYellow;
    }

    /**
     * <summary>
     * Returns the width of the bitmap.
     * </summary>
     * <returns>Width value.</returns>
     *
     */
    public int getWidth()
    {
        return width;
    }

    /**
     * <summary>
     * Returns the height of the bitmap.
     * </summary>
     * <returns>Height value.</returns>
     * <para></para>
     * 
     */
    public int getHeight()
    {
        return height;
    }

    /**
     * <summary>
     * Returns aLightnessBitmap values channel array.
     * </summary>
     * <returns>Float array of LAB coordinates.</returns>
     * <para></para>
     * 
     */
    public float[] getLChannel()
    {
        // Returns the internal array itself, so writes through it change this bitmap.
        return lChannel;
    }

    /**
     * <summary>
     * Returns aGreenRedBitmap values channel array.
     * </summary>
     * <returns>Float array of LAB coordinates.</returns>
     * <para></para>
     * 
     */
    public float[] getAChannel()
    {
        return aChannel;
    }

    /**
     * <summary>
     * Returns aBlueYellowBitmap values channel array.
     * </summary>
     * <returns>Float array of LAB coordinates.</returns>
     * <para></para>
     * 
     */
    public float[] getBChannel()
    {
        return bChannel;
    }

    /**
     * <summary>
     * Checks whether the pixel at specified position has neutral channels.
     * </summary>
     */
    public boolean isNeutral(int index)
    {
        // Thresholds are applied to the first and second channel values; for bitmaps built from
        // ColorBitmap these hold lightness and chroma, not a and b.
        return lChannel[index] <= 3f || lChannel[index] >= 97f
            || aChannel[index] <= 5f;
    }

    /**
     * <summary>
     * Checks whether the pixel at specified position has neutral channels.
     * </summary>
     */
    public boolean isNeutralAt(int x, int y)
    {
        // Same test as isNeutral(int) with the index computed as y * width + x.
        return lChannel[y * this.width + x] <= 3f || lChannel[y * this.width + x] >= 97f
            || aChannel[y * this.width + x] <= 5f;
    }

    /**
     * <summary>
     * Initialize an empty LabBitmap
     * </summary>
     * <param name="width">Width of a new bitmap.</param>
     * <param name="height">Height of a new bitmap.</param>
     *
     */
    public LabBitmap(int width, int height)
    {
        this.width = width;
        this.height = height;
        // Each channel holds width * height values, all zero until set.
        this.lChannel = new float[this.width * this.height];
        this.aChannel = new float[this.width * this.height];
        this.bChannel = new float[this.width * this.height];
    }

    /**
     * <summary>
     * Creates a LabBitmap with specified color for each pixel
     * </summary>
     *
     */
    public LabBitmap(int width, int height, LabColor color)
    {
        this.width = width;
        this.height = height;
        this.lChannel = new float[this.width * this.height];
        this.aChannel = new float[this.width * this.height];
        this.bChannel = new float[this.width * this.height];

        // All three arrays share one length, so one loop fills them together.
        for (int i = 0; i < lChannel.length; i++)
        {
            lChannel[i] = color.lightness;
            aChannel[i] = color.greenRed;
            bChannel[i] = color.blueYellow;
        }
    }

    /**
     * <summary>
     * Creates deep copy of existed LabBitmap.
     * </summary>
     * <param name="source">LabBitmap to copy</param>
     *
     */
    public LabBitmap(LabBitmap source)
    {
        this.width = source.width;
        this.height = source.height;

        // Each channel gets its own array, so the copy and the source can change independently.
        this.lChannel = new float[source.lChannel.length];
        System.arraycopy(source.lChannel, 0, this.lChannel, 0, this.lChannel.length);

        this.aChannel = new float[source.aChannel.length];
        System.arraycopy(source.aChannel, 0, this.aChannel, 0, this.aChannel.length);

        this.bChannel = new float[source.bChannel.length];
        System.arraycopy(source.bChannel, 0, this.bChannel, 0, this.bChannel.length);
    }

    /**
     * <summary>
     * Creates a LabBitmap representation of a new ColorBitmap.
     * </summary>
     * <param name="bitmap">Source bitmap to make a LabBitmap representation of it.</param>
     *
     */
    public LabBitmap(ColorBitmap bitmap)
    {
        this.width = bitmap.width;
        this.height = bitmap.height;

        // Conversion may run on several threads; the arrays it returns become this bitmap's
        // channels directly.
        Triple<float[], float[], float[]> LabArrays = new ConversionTask(bitmap).convert();

        // Despite the field names, the second and third arrays hold chroma and hue from argbToLab,
        // not a and b.
        this.lChannel = LabArrays.first;
        this.aChannel = LabArrays.second;
        this.bChannel = LabArrays.third;
    }

    /**
     * <summary>
     * Converts an 8-bit sRGB channel value to linear
     * </summary>
     *
     */
    private static float srgbToLinear(int value)
    {
        // Maps 0..255 to 0..1 before applying the sRGB transfer curve; for example 128 becomes
        // about 0.502, giving a linear value near 0.216.
        final float flValue = value / 255f;

        // Below 0.04045 the curve is linear; above it the power-2.4 branch applies.
        return (flValue < 0.04045)
        ? flValue / 12.92f
        : (float)MathUtil.pow((flValue + 0.055) / 1.055, 2.4);
    }

    /**
     * Reference white values used to normalise X, Y and Z before the Lab pivot.
     */
    private static final float WHITE_X = 95.047f;
    private static final float WHITE_Y = 100.000f;
    private static final float WHITE_Z = 108.883f;
    private static final float EPSILON = 0.008856f;
    private static final float KAPPA = 903.3f;

    private static float labPivot(float t)
    {
        // Above EPSILON the cube root is used; below it the linear segment KAPPA * t + 16, divided
        // by 116, keeps the curve continuous near zero.
        if (t > EPSILON)
            return (float)MathUtil.pow(t, 1.0 / 3.0);
        else
            return (float)((KAPPA * t + 16f) / 116.0);
    }

    /**
     * <summary>
     * Converts ARGB pixel value to an LCh pixel value
     * </summary>
     * <param name="argb">32bit ARGB pixel value</param>
     * <returns>Lightness, chroma and hue of the pixel</returns>
     *
     */
    private static Triple<Float, Float, Float> argbToLab(int argb)
    {
        //based on ARGB
        byte aAlpha = (byte)(argb >> 24);
        // Alpha is scaled to 0..1; for example 0x80 gives about 0.502.
        float fAlpha = (aAlpha & 0xFF) * 1f / 255f;

        byte aRed = (byte)(argb >> 16);
        byte aGreen = (byte)(argb >> 8);
        byte aBlue = (byte)(argb);

        // Blends each channel over white by alpha, so a fully transparent pixel becomes 255 on
        // every channel; for example red 0 at alpha 0.5 gives about 127.
        aRed = (byte)((aRed & 0xFF) * fAlpha + 255f * (1f - fAlpha));
        aGreen = (byte)((aGreen & 0xFF) * fAlpha + 255f * (1f - fAlpha));
        aBlue = (byte)((aBlue & 0xFF) * fAlpha + 255f * (1f - fAlpha));

        // The & 0xFF undoes sign extension of the byte, so values stay in 0..255.
        float flRed = srgbToLinear(aRed & 0xFF);
        float flGreen = srgbToLinear(aGreen & 0xFF);
        float flBlue = srgbToLinear(aBlue & 0xFF);

        // RGB to XYZ
        float x = flRed * 0.4124f + flGreen * 0.3576f + flBlue * 0.1805f;
        float y = flRed * 0.2126f + flGreen * 0.7152f + flBlue * 0.0722f;
        float z = flRed * 0.0193f + flGreen * 0.1192f + flBlue * 0.9505f;

        // scale to the white point of a perfectly reflecting diffuser
        x *= 100;
        // Scaling by 100 matches the white point constants, which are on a 0..100 scale.
        y *= 100;
        z *= 100;

        // XYZ to Lab
        x = labPivot(x / WHITE_X);
        y = labPivot(y / WHITE_Y);
        z = labPivot(z / WHITE_Z);
        // Lightness is clamped so it is never negative.
        float L = MathUtil.max(0f, (116f * y - 16f));
        float A = 500f * (x - y);
        float B = 200f * (y - z);
        // Chroma is the length of the (a, b) vector, so it is never negative.
        float C = (float)MathUtil.sqrt(MathUtil.pow(A, 2.0) +
            MathUtil.pow(B, 2.0));
        // Hue in degrees; Java's % keeps the sign of the dividend, so negative angles are shifted
        // up below.
        float H = (float)(MathUtil.atan2(B, A) * (180f / Math.PI)) % 360f;

        if (H < 0f)
            H += 360f;
        // Returns lightness, chroma and hue, not L, a, b.
        return new Triple<>(L, C, H);
    }

    /**
     * <summary>
     * Converts a ColorBitmap to a LAB arrays
     * </summary>
     * <param name="bitmap">ARGB bitmap</param>
     * <returns>Three arrays of LAB channels</returns>
     *
     */
    private Triple<float[], float[], float[]> argbArrayToLab(ColorBitmap bitmap)
    {
        // Sequential version of the conversion; it gives the same result as ConversionTask.
        Triple<float[], float[], float[]> res = new Triple<>(new float[bitmap.data.length], new float[bitmap.data.length], new float[bitmap.data.length]);

        for (int i = 0; i < bitmap.data.length; i++)
        {
            Triple<Float, Float, Float> labTriple = LabBitmap.argbToLab(bitmap.data[i]);
            res.first[i] = labTriple.first;
            res.second[i] = labTriple.second;
            res.third[i] = labTriple.third;
        }

        return res;
    }

    //convert ARGB to LAB in parallel

    private static class ConversionTask implements LoopBody {
        private ColorBitmap source;
        private Triple<float[], float[], float[]> res;

        public ConversionTask(ColorBitmap source)
        {
            this.source = source;
        }

        public Triple<float[], float[], float[]> convert()
        {
            res = new Triple<>(new float[source.data.length], new float[source.data.length], new float[source.data.length]);

            //create several thread if source.Length > 1M pixels
            int threadCount = MathUtil.max(source.data.length / 1000000, 1); //по 1M пиксилей на поток
            // Each range writes only its own index slice of the shared result arrays, so the
            // threads do not overlap.
            ParallelLoop.instance.run(threadCount, this);
            return res;
        }

        @Override
        public void run(LoopRange range)
        {
            // Chunk size is rounded up so every pixel is covered; for example 10 pixels over 3
            // ranges gives chunks of 4, 4 and 2.
            int chunkSize = source.data.length / range.count;
            if (source.data.length % range.count != 0)
                chunkSize++;

            int startIndex = range.index * chunkSize;
            // Clamped so the last chunk does not run past the end of the data.
            int endIndex = MathUtil.min(startIndex + chunkSize, source.data.length);
            int count = endIndex - startIndex;

            for (int i = startIndex; i < endIndex; i++)
            {
                Triple<Float, Float, Float> labTriple = LabBitmap.argbToLab(source.data[i]);
                res.first[i] = labTriple.first;
                res.second[i] = labTriple.second;
                res.third[i] = labTriple.third;
            }
        }
    }

    /**
     * Returns a deep copy built by the copy constructor.
     */
    public Object copy() {
        return new LabBitmap(this);
    }
}
