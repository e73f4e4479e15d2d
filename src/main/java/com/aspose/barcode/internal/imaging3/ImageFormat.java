package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.AssemblyRef;

/**
 Specifies the file format of the image.

*/
public final class ImageFormat {
    /**
     * Replaced, never mutated, by the private constructor, so the shared format instances each get
     * their own identifier object.
     */
    private AssemblyRef guid = new AssemblyRef();
    private String label;

    private final static String BMP_GUID        = "b96b3cab-0728-11d3-9d7b-0000f81ef32e";
    private final static String EMF_GUID        = "b96b3cac-0728-11d3-9d7b-0000f81ef32e";
    private final static String EXIF_GUID       = "b96b3cb2-0728-11d3-9d7b-0000f81ef32e";
    private final static String GIF_GUID        = "b96b3cb0-0728-11d3-9d7b-0000f81ef32e";
    private final static String TIFF_GUID       = "b96b3cb1-0728-11d3-9d7b-0000f81ef32e";
    private final static String PNG_GUID        = "b96b3caf-0728-11d3-9d7b-0000f81ef32e";
    private final static String MEMORY_BMP_GUID = "b96b3caa-0728-11d3-9d7b-0000f81ef32e";
    private final static String ICON_GUID       = "b96b3cb5-0728-11d3-9d7b-0000f81ef32e";
    private final static String JPEG_GUID       = "b96b3cae-0728-11d3-9d7b-0000f81ef32e";
    private final static String WMF_GUID        = "b96b3cad-0728-11d3-9d7b-0000f81ef32e";
    private final static Object syncRoot = new Object();
    private  static ImageFormat bmpFormat;
    private static ImageFormat emfFormat;
    private static ImageFormat exifFormat;
    private static ImageFormat gifFormat;
    private static ImageFormat iconFormat;
    private static ImageFormat jpegFormat;
    private static ImageFormat memoryBmpFormat;
    private static ImageFormat pngFormat;
    private static ImageFormat tiffFormat;
    private static ImageFormat wmfFormat;

    /**
     Initializes a new instance of the class by using the specified Guid
     structure.
     @param guid
     The Guid this object is to encapsulate.
     
    */
    public ImageFormat(AssemblyRef guid) {
        // Copies the caller's value into this instance's own identifier, so later changes to the
        // argument are not seen here; a null argument throws.
        guid.copyTo(this.guid);
    }

    /**
     * Used only by the lazy accessors below; the label is what toString returns for the known
     * formats.
     */
    private ImageFormat(String label, String guid) {
        this.label = label;
        this.guid = new AssemblyRef(guid);
    }

    /**
     Indicates whether the specified object is an ImageFormat object
     that is equivalent to this ImageFormat object.
     @param o
     The ImageFormat object to test.
     @return This method returns true if the ImageFormat objects are equal; otherwise, false.
     
    */
    @Override
    public boolean equals(Object o) {
        // Anything that is not an ImageFormat, including null, compares unequal instead of
        // throwing.
        ImageFormat imageFormat = (o instanceof ImageFormat) ? (ImageFormat)o : (ImageFormat)null;
        // Equality rests only on the identifier, never the label, so a format built from a
        // matching identifier equals the labelled instance.
        return imageFormat != null && imageFormat.getGuid().equals(this.guid);
    }

    /**
     Returns a hash code value that represents this object.
     @return An integer value that specifies the hash code value.
     
    */

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, keeping the equals and hashCode contract.
        return this.guid.hashCode();
    }

    /**
     Converts this ImageFormat object to a human-readable string.
     @return A String that represents this ImageFormat object.
     
    */

    @Override
    public String toString() {
        // Formats built from a bare identifier have no label and print the identifier in brackets
        // instead.
        return (this.label != null) ? this.label : "[ImageFormat: " + this.guid.toString() + "]";
    }

    /**
     Gets the structure that identifies this image format.
     @return A Guid structure that identifies this image format.
     
    */
    public AssemblyRef getGuid() {
        return guid;
    }

    /**
     Returns a value indicating whether this instance represents a vector image format.
     @return true if this instance is a vector image format; otherwise, false.
     
    */
    public boolean isVector() {
        // Only the EMF and WMF instances count as vector; comparison is by identifier, so a copy
        // built from one of their identifiers also counts.
        return equals(emf()) || equals(wmf());
    }

    /**
     Returns a value indicating whether this instance represents a raster image format.
     @return true if this instance is a raster image format; otherwise, false.
     
    */
    public boolean isRaster() {
        // The vector check comes first, so no format can be both raster and vector.
        return !isVector() &&
                (equals(bmp()) ||
                        equals(exif()) ||
                        equals(gif()) ||
                        equals(icon()) ||
                        equals(jpeg()) ||
                        equals(memoryBmp()) ||
                        equals(png()) ||
                        equals(tiff()));
    }

    /**
     Returns a value indicating whether this instance is of unknown type.
     @return true if this instance is of unknown type; otherwise, false.
     
    */
    public boolean isUnknown() {
        // True for any identifier outside the ten known ones.
        return !isRaster() && !isVector();
    }

    /**
     Gets the ImageFormat object that identifies the BMP image format.
     
    */

    public final static ImageFormat bmp() {
        // One shared lock guards all ten lazily built instances, so each accessor always returns
        // the same object after the first call.
        synchronized (syncRoot) {
            if (bmpFormat == null) {
                bmpFormat = new ImageFormat(
                        "Bmp",
                        BMP_GUID);
            }
            return bmpFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the EMF (enhanced
     metafile) image format.
     
    */
    public final static ImageFormat emf() {
        synchronized (syncRoot) {
            if (emfFormat == null) {
                emfFormat = new ImageFormat(
                        "Emf",
                        EMF_GUID);
            }
            return emfFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the EXIF image format.
     
    */
    public final static ImageFormat exif() {
        synchronized (syncRoot) {
            if (exifFormat == null) {
                exifFormat = new ImageFormat(
                        "Exif",
                        EXIF_GUID);
            }
            return exifFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the GIF image format.
     
    */
    public final static ImageFormat gif() {
        synchronized (syncRoot) {
            if (gifFormat == null) {
                gifFormat = new ImageFormat(
                        "Gif",
                        GIF_GUID);
            }
            return gifFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the icon image format.
     
    */
    public final static ImageFormat icon() {
        synchronized (syncRoot) {
            if (iconFormat == null) {
                iconFormat = new ImageFormat(
                        "Icon",
                        ICON_GUID);
            }
            return iconFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the JPEG image format.
     
    */
    public final static ImageFormat jpeg() {
        synchronized (syncRoot) {
            if (jpegFormat == null) {
                jpegFormat = new ImageFormat(
                        "Jpeg",
                        JPEG_GUID);
            }
            return jpegFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the memory
     BMP format.
     
    */
    public final static ImageFormat memoryBmp() {
        synchronized (syncRoot) {
            if (memoryBmpFormat == null) {
                memoryBmpFormat = new ImageFormat(
                        "MemoryBMP",
                        MEMORY_BMP_GUID);
            }
            return memoryBmpFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the PNG image format.
     
    */
    public final static ImageFormat png() {
        synchronized (syncRoot) {
            if (pngFormat == null) {
                pngFormat = new ImageFormat(
                        "Png",
                        PNG_GUID);
            }
            return pngFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the TIFF image format.
     
    */
    public final static ImageFormat tiff() {
        synchronized (syncRoot) {
            if (tiffFormat == null) {
                tiffFormat = new ImageFormat(
                        "Tiff",
                        TIFF_GUID);
            }
            return tiffFormat;
        }
    }

    /**
     Gets the ImageFormat object that identifies the WMF (windows
     metafile) image format.
     
    */
    public final static ImageFormat wmf() {
        synchronized (syncRoot) {
            if (wmfFormat == null) {
                wmfFormat = new ImageFormat(
                        "Wmf",
                        WMF_GUID);
            }
            return wmfFormat;
        }
    }
}
