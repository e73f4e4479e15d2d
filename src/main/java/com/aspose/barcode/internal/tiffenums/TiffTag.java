/*
 * Lists TIFF tag numbers in ascending order and registers each with EnumBase under a display name;
 * the registration keeps the same order as the constants.
 */
package com.aspose.barcode.internal.tiffenums;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * TIFF tag ids, for naming fields in messages.
 */
public final class TiffTag extends EnumBase {
    /**
     * NEW_SUBFILE_TYPE holds the bit flags of NewSubfileType; SUBFILE_TYPE is the older
     * single-value form of the same information.
     */
    public static final int NEW_SUBFILE_TYPE = 254;
    public static final int SUBFILE_TYPE = 255;
    /**
     * IMAGE_LENGTH is the height in rows; TIFF calls it length, not height.
     */
    public static final int IMAGE_WIDTH = 256;
    public static final int IMAGE_LENGTH = 257;
    public static final int BITS_PER_SAMPLE = 258;
    public static final int COMPRESSION = 259;
    public static final int PHOTOMETRIC = 262;
    public static final int THRESHOLDING = 263;
    public static final int FILL_ORDER = 266;
    public static final int DOCUMENT_NAME = 269;
    public static final int IMAGE_DESCRIPTION = 270;
    public static final int MAKE = 271;
    public static final int MODEL = 272;
    /**
     * STRIP_OFFSETS and STRIP_BYTE_COUNTS come in pairs, one offset and one byte count per strip.
     * ROWS_PER_STRIP sets how many rows each strip holds; the last strip may hold fewer.
     */
    public static final int STRIP_OFFSETS = 273;
    public static final int ORIENTATION = 274;
    public static final int SAMPLES_PER_PIXEL = 277;
    public static final int ROWS_PER_STRIP = 278;
    public static final int STRIP_BYTE_COUNTS = 279;
    /**
     * X_RESOLUTION and Y_RESOLUTION are RATIONAL values in the unit named by RESOLUTION_UNIT.
     */
    public static final int X_RESOLUTION = 282;
    public static final int Y_RESOLUTION = 283;
    public static final int PLANAR_CONFIG = 284;
    public static final int PAGE_NAME = 285;
    /**
     * GROUP3_OPTIONS takes the TiffT4Option bits; these two option tags apply only with
     * compression codes 3 and 4.
     */
    public static final int GROUP3_OPTIONS = 292;
    public static final int GROUP4_OPTIONS = 293;
    public static final int RESOLUTION_UNIT = 296;
    public static final int PAGE_NUMBER = 297;
    public static final int SOFTWARE = 305;
    public static final int DATE_TIME = 306;
    public static final int ARTIST = 315;
    public static final int HOST_COMPUTER = 316;
    public static final int PREDICTOR = 317;
    /**
     * COLOR_MAP is the palette that photometric code 3 needs; GenericValidator fails a palette
     * frame that lacks tag 320.
     */
    public static final int COLOR_MAP = 320;
    /**
     * The four tile tags replace the strip tags in a tiled frame, with one offset and one count
     * per tile.
     */
    public static final int TILE_WIDTH = 322;
    public static final int TILE_LENGTH = 323;
    public static final int TILE_OFFSETS = 324;
    public static final int TILE_BYTE_COUNTS = 325;
    public static final int INK_NAMES = 333;
    /**
     * EXTRA_SAMPLES holds one ExtraSampleType code per sample beyond the colour channels.
     */
    public static final int EXTRA_SAMPLES = 338;
    public static final int SAMPLE_FORMAT = 339;
    /**
     * JPEG_TABLES carries quantisation and Huffman tables shared by all JPEG strips or tiles of a
     * frame.
     */
    public static final int JPEG_TABLES = 347;
    public static final int YCBCR_COEFFICIENTS = 529;
    public static final int YCBCR_SUBSAMPLING = 530;
    public static final int REFERENCE_BLACK_WHITE = 532;
    /**
     * Codes above 32767, such as 33432, exceed a Java short and so are kept as int.
     */
    public static final int XMP = 700;
    public static final int COPYRIGHT = 33432;
    /**
     * EXIF_IFD holds the offset of a separate directory of Exif fields, not a value.
     */
    public static final int EXIF_IFD = 34665;
    public static final int ICC_PROFILE = 34675;

    static {
        register(new EnumRegistration(TiffTag.class, Integer.class) {{
            addValue("NewSubfileType", NEW_SUBFILE_TYPE);
            addValue("SubfileType", SUBFILE_TYPE);
            addValue("ImageWidth", IMAGE_WIDTH);
            addValue("ImageLength", IMAGE_LENGTH);
            addValue("BitsPerSample", BITS_PER_SAMPLE);
            addValue("Compression", COMPRESSION);
            addValue("Photometric", PHOTOMETRIC);
            addValue("Threshholding", THRESHOLDING);
            addValue("FillOrder", FILL_ORDER);
            addValue("DocumentName", DOCUMENT_NAME);
            addValue("ImageDescription", IMAGE_DESCRIPTION);
            addValue("Make", MAKE);
            addValue("Model", MODEL);
            addValue("StripOffsets", STRIP_OFFSETS);
            addValue("Orientation", ORIENTATION);
            addValue("SamplesPerPixel", SAMPLES_PER_PIXEL);
            addValue("RowsPerStrip", ROWS_PER_STRIP);
            addValue("StripByteCounts", STRIP_BYTE_COUNTS);
            addValue("XResolution", X_RESOLUTION);
            addValue("YResolution", Y_RESOLUTION);
            addValue("PlanarConfig", PLANAR_CONFIG);
            addValue("PageName", PAGE_NAME);
            addValue("Group3Options", GROUP3_OPTIONS);
            addValue("Group4Options", GROUP4_OPTIONS);
            addValue("ResolutionUnit", RESOLUTION_UNIT);
            addValue("PageNumber", PAGE_NUMBER);
            addValue("Software", SOFTWARE);
            addValue("DateTime", DATE_TIME);
            addValue("Artist", ARTIST);
            addValue("HostComputer", HOST_COMPUTER);
            addValue("Predictor", PREDICTOR);
            addValue("ColorMap", COLOR_MAP);
            addValue("TileWidth", TILE_WIDTH);
            addValue("TileLength", TILE_LENGTH);
            addValue("TileOffsets", TILE_OFFSETS);
            addValue("TileByteCounts", TILE_BYTE_COUNTS);
            addValue("InkNames", INK_NAMES);
            addValue("ExtraSamples", EXTRA_SAMPLES);
            addValue("SampleFormat", SAMPLE_FORMAT);
            addValue("JpegTables", JPEG_TABLES);
            addValue("YCbCrCoefficients", YCBCR_COEFFICIENTS);
            addValue("YCbCrSubsampling", YCBCR_SUBSAMPLING);
            addValue("ReferenceBlackWhite", REFERENCE_BLACK_WHITE);
            addValue("Xmp", XMP);
            addValue("Copyright", COPYRIGHT);
            addValue("ExifIfd", EXIF_IFD);
            addValue("IccProfile", ICC_PROFILE);
        }});
    }

    private TiffTag() {
    }
}
