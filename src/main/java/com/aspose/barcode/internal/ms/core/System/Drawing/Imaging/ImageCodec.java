/*
 * Wraps one javax.imageio reader or writer in a codec object that reads image frames as ImageFrame
 * values and writes frames singly or as sequences. Static factories pick the codec: open inspects
 * the stream header, while createDecoder and createEncoder map an ImageFormat to an identifier
 * through toGuid. Each tries a built-in reader or writer first and falls back to ImageIO providers
 * found by MIME type. Identifier, MIME, signature, naming and resolution tables are set up in the
 * static initializer and feed lazily built decoder and encoder catalogs of ImageCodecInfo, in
 * which built-in entries take precedence over ImageIO ones. A codec needs setInput before any
 * reading or writing, and sequence writing needs beginSequence, setSequenceActive(true),
 * appendFrame calls and then endSequence.
 */
package com.aspose.barcode.internal.ms.core.System.Drawing.Imaging;

import com.aspose.barcode.internal.graphics.ArrayConverter;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.KeyValuePair;
import com.aspose.barcode.internal.imaging3.FrameDimension;
import com.aspose.barcode.internal.imaging3.EntryList;
import com.aspose.barcode.internal.imaging3.ImageCodecInfo;
import com.aspose.barcode.internal.imaging3.ImageFormat;
import com.aspose.barcode.internal.imaging3.ImageFrame;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.IOException2;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.bitmap4.BmpImageReader;
import com.aspose.barcode.internal.bitmap4.BmpImageWriter;
import com.aspose.barcode.internal.util.Holder;
import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.ObjectConverter;
import com.aspose.barcode.internal.arrays.StringUtil;

import com.aspose.barcode.internal.indexedimage.IndexedImageReader;
import com.aspose.barcode.internal.indexedimage.IndexedImageWriter;
import com.aspose.barcode.internal.icon.IconImageReader;
import com.aspose.barcode.internal.icon.IconImageWriter;
import com.aspose.barcode.internal.imageio.JpegImageWriter;
import com.aspose.barcode.internal.imageio.JpegImageReader;
import com.aspose.barcode.internal.pngdecoder.PngImageReader;
import com.aspose.barcode.internal.pngimage.PngImageWriter;
import com.aspose.barcode.internal.tiff.TiffImageReader;
import com.aspose.barcode.internal.metadata2.TiffImageWriter;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.spi.ImageReaderWriterSpi;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * An instance made by this class's factories holds either a reader or a writer, never both, plus
 * the object passed to setInput and the state for frame reading and sequence writing. dispose
 * releases whichever of the two is present.
 */
public class ImageCodec implements CloseableIterator {
    /**
     * Set through setReader, which also tries to derive formatId from the provider's MIME types;
     * null after dispose.
     */
    private ImageReader reader;
    private ImageWriter writer;
    /**
     * Shared target of reading and writing: setInput hands it to the reader as input and to the
     * writer as output. readImageAt, getMetadataAt and writeImage refuse to run while it is null,
     * and readFrame casts it to ImageInputStream when it needs to look up a resolution.
     */
    private Object input;
    /**
     * First set by setReader or setWriter from provider MIME types, then overwritten by the
     * built-in factories from the identifier. It stays null when neither finds a format, and in
     * that case getDpiUnit falls back to the page dimension.
     */
    private ImageFormat formatId;
    /**
     * Index of the frame that readFrame reads. It starts at 0, only nextFrame moves it, one step
     * per call, and it has no upper bound.
     */
    private int frameIndex;
    /**
     * Gate for appendFrame and endSequence. Only setSequenceActive sets it; endSequence and the
     * fallback branch of writeSequence clear it.
     */
    private boolean sequenceActive;
    /**
     * Naming, extension and version data for the six built-in formats, keyed by identifier; emf
     * and wmf have no entry here.
     */
    private static HashMap<AssemblyRef, ImageCodec.FormatInfo> formatInfos = new HashMap(6);
    /**
     * Lazy caches built on the first call to getDecoderFormats or getEncoderFormats and reused
     * afterward. Each maps an identifier to an ImageCodecInfo.
     */
    private static HashMap decoderFormats;
    private static HashMap encoderFormats;
    /**
     * Format identifiers assigned in the static block. toGuid returns these instances directly,
     * and the factories call copy on what it returns.
     */
    static AssemblyRef bmpGuid;
    static AssemblyRef jpegGuid;
    static AssemblyRef gifGuid;
    static AssemblyRef emfGuid;
    static AssemblyRef wmfGuid;
    static AssemblyRef tiffGuid;
    static AssemblyRef pngGuid;
    static AssemblyRef iconGuid;
    /**
     * All eight identifiers in the same order as their declarations.
     */
    private static final AssemblyRef[] allGuids;
    /**
     * Maps MIME strings to identifiers; some keys list several types separated by commas. Both
     * catalogs and SpiLookupBase.buildFormatMap iterate this map, and two of its keys map to the
     * wmf identifier.
     */
    private static final ByteKeyMap<String, AssemblyRef> mimeTypeMap;
    /**
     * Default resolution per format name, keyed by the text that ImageFormat.toString yields.
     * defaultResolution reads it only when neither the image properties nor the stream give a
     * resolution.
     */
    private static final ByteKeyMap<String, ResolutionInfo> resolutionDefaults;
    /**
     * Signature patterns and their masks, handed out in pairs per format by fillSignatures. For
     * every format, the pattern table and the mask table have the same number of arrays, and the
     * paired arrays have the same lengths.
     */
    static byte[][] bmpSignatureA;
    static byte[][] bmpSignatureB;
    static byte[][] jpegSignatureA;
    static byte[][] jpegSignatureB;
    static byte[][] pngSignature;
    static byte[][] pngSignatureB;
    static byte[][] gifSignatures;
    static byte[][] gifSignatureTrailers;
    static byte[][] iconSignature;
    static byte[][] iconSignatureB;
    static byte[][] tiffSignatures;
    static byte[][] tiffSignatureTrailers;
    static byte[][] emfSignatureB;
    static byte[][] emfSignature;
    static byte[][] tiffHeaderPadding;
    static byte[][] tiffHeaderPaddingB;
    private static final boolean unusedFlag = false;
    /**
     * When true, createReader returns the alternative JPEG reader class. It is toggled by
     * enableLegacyJpeg and disableLegacyJpeg and is read only when a reader is created.
     */
    private static boolean legacyJpegDecoder = false;

    /**
     * Starts with no reader, writer, input or format, at frame 0 and outside a sequence; the
     * factories fill in the reader or writer afterward.
     */
    protected ImageCodec() {
        this.reader = null;
        this.writer = null;
        this.input = null;
        this.formatId = null;
        this.frameIndex = 0;
        this.sequenceActive = false;
    }

    public ImageReader getReader() {
        return this.reader;
    }

    /**
     * Also tries to set formatId by matching the provider's MIME types against the decoder
     * catalog, which builds that catalog on first use. A null reader, or a reader without a
     * provider, leaves formatId as it was, so dispose keeps the format.
     */
    void setReader(ImageReader reader) {
        this.reader = reader;
        if (reader != null) {
            if (this.reader.getOriginatingProvider() != null) {
                this.formatId = findFormatByMime(this.reader.getOriginatingProvider().getMIMETypes());
            }

        }
    }

    public ImageWriter getWriter() {
        return this.writer;
    }

    /**
     * Like setReader, but for the writer; the MIME match still goes through the decoder catalog,
     * not the encoder one.
     */
    void setWriter(ImageWriter writer) {
        this.writer = writer;
        if (writer != null) {
            if (this.writer.getOriginatingProvider() != null) {
                this.formatId = findFormatByMime(this.writer.getOriginatingProvider().getMIMETypes());
            }

        }
    }

    Object getInput() {
        return this.input;
    }

    /**
     * Must come before any reading or writing. The same object goes to the reader and to the
     * writer when they are present. A null argument is stored but not forwarded, so a reader or
     * writer keeps the input it was given earlier.
     */
    public void setInput(Object input) {
        this.input = input;
        if (input != null) {
            if (this.getReader() != null) {
                this.getReader().setInput(input);
            }

            if (this.getWriter() != null) {
                this.getWriter().setOutput(input);
            }

        }
    }

    /**
     * Header inspection picks a built-in reader first. When the header matches no known signature
     * or cannot be read, the first ImageIO reader for the stream is used, and null is returned if
     * there is none. The stream is not attached to the codec, so setInput is still required.
     */
    public static ImageCodec open(ImageInputStream stream) {
        ImageCodec codec = detectFormat(stream);
        if (codec == null) {
            codec = firstReader(ImageIO.getImageReaders(stream));
        }

        return codec;
    }

    /**
     * Reads eight bytes between mark and reset, so the reader later starts at the original
     * position. Each branch compares fixed byte positions with one format's signature. A stream
     * shorter than eight bytes makes readFully throw, and the method then returns null. Emf and
     * wmf are never detected here.
     */
    private static ImageCodec detectFormat(ImageInputStream stream) {
        AssemblyRef guid;

        try {
            // identify the format by its leading magic bytes
            byte[] header = new byte[8];
            stream.mark();
            stream.readFully(header);
            stream.reset();
            if (header[0] == 66 && header[1] == 77) {
                guid = bmpGuid.copy();
            } else if (header[0] == -119 && header[1] == 80 && header[2] == 78 && header[3] == 71 && header[4] == 13 && header[5] == 10 && header[6] == 26 && header[7] == 10) {
                guid = pngGuid.copy();
            } else if (header[0] == -1 && header[1] == -40) {
                guid = jpegGuid.copy();
            } else if (header[0] == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56 && (header[4] == 55 || header[4] == 57) && header[5] == 97) {
                guid = gifGuid.copy();
            } else if (header[0] == 73 && header[1] == 73 && header[2] == 42 && header[3] == 0 || header[0] == 77 && header[1] == 77 && header[2] == 0 && header[3] == 42) {
                guid = tiffGuid.copy();
            } else {
                // Icon branch: bytes 0, 1 and 3 must be zero, byte 2 must be 1 or 2, and byte 4
                // must lie between 1 and 127 because Java bytes are signed. Any other header ends
                // detection with null.
                if (header[0] != 0 || header[1] != 0 || header[3] != 0 || header[2] != 1 && header[2] != 2 || header[4] <= 0) {
                    return null;
                }

                guid = iconGuid.copy();
            }
        } catch (IOException ex) {
            return null;
        }

        // Every identifier chosen above has a built-in reader in createReader, so a codec is
        // returned whenever one of the branches matched.
        return createReaderCodec(guid);
    }

    /**
     * Tries the built-in reader first, then an ImageIO reader found through the decoder catalog's
     * MIME type. A null or unrecognised format becomes AssemblyRef.EMPTY through toGuid; neither
     * path then finds a reader, and the call ends in NotSupportedException.
     */
    public static ImageCodec createDecoder(ImageFormat format) {
        AssemblyRef guid = toGuid(format).copy();
        ImageCodec codec = createReaderCodec(guid);
        if (codec == null) {
            codec = createReaderCodecOrThrow(guid);
        }

        return codec;
    }

    /**
     * After setReader, formatId is overwritten from the identifier, so the result does not depend
     * on the MIME match inside setReader. A null return tells callers to try ImageIO.
     */
    private static ImageCodec createReaderCodec(AssemblyRef guid) {
        ImageReader reader = createReader(guid);
        if (reader != null) {
            ImageCodec codec = new ImageCodec();
            codec.setReader(reader);
            codec.formatId = toFormatId(guid);
            return codec;
        } else {
            return null;
        }
    }

    /**
     * Any exception from the catalog lookup is swallowed, including the NotSupportedException that
     * getDecoderInfo throws for a missing entry, so only one message shape reaches the caller.
     * That message names the ImageFormat when the identifier is known and the identifier text
     * otherwise.
     */
    private static ImageCodec createReaderCodecOrThrow(AssemblyRef guid) {
        ImageCodec codec = null;

        try {
            codec = firstReader(ImageIO.getImageReadersByMIMEType(getDecoderInfo(guid.copy()).getMimeType()));
        } catch (Exception ex) {
            // fall through to the error below
        }

        if (codec == null) {
            ImageFormat format = toFormatId(guid.copy());
            String formatName = format != null ? format.toString() : guid.toString();
            throw new NotSupportedException(StringUtil.format("The '{0}' format decoder is not installed.", new Object[]{formatName}));
        } else {
            return codec;
        }
    }

    /**
     * Wraps only the first reader from the iterator and returns null when it is empty. formatId
     * then comes solely from the MIME match in setReader and may stay null.
     */
    private static ImageCodec firstReader(Iterator iterator) {
        if (!iterator.hasNext()) {
            return null;
        } else {
            ImageCodec codec = new ImageCodec();
            codec.setReader((ImageReader) iterator.next());
            return codec;
        }
    }

    /**
     * Maps the format with toGuid, so a null or unrecognised format arrives at createEncoderByGuid
     * as AssemblyRef.EMPTY.
     */
    public static ImageCodec createEncoder(ImageFormat format) {
        return createEncoderByGuid(toGuid(format).copy());
    }

    /**
     * A built-in format gets the codec from createWriterCodec. Any other format takes its MIME
     * type from getEncoderInfo. Because getEncoderInfo falls back to the PNG entry, an unknown
     * identifier ends up with the first ImageIO writer for image/png. NotSupportedException is
     * thrown only when no writer is found or the lookup throws.
     */
    public static ImageCodec createEncoderByGuid(AssemblyRef guid) {
        ImageCodec codec = createWriterCodec(guid);
        if (codec == null) {
            try {
                codec = firstWriter(ImageIO.getImageWritersByMIMEType(getEncoderInfo(guid.copy()).getMimeType()));
            } catch (Exception ex) {
                // fall through to the error below
            }

            if (codec == null) {
                ImageFormat format = toFormatId(guid.copy());
                String formatName = format != null ? format.toString() : guid.toString();
                throw new NotSupportedException(StringUtil.format("The '{0}' format encoder is not installed.", new Object[]{formatName}));
            }
        }

        return codec;
    }

    /**
     * Writer counterpart of createReaderCodec: formatId is taken from the identifier, and null
     * means no built-in writer exists.
     */
    private static ImageCodec createWriterCodec(AssemblyRef guid) {
        ImageWriter writer = createWriter(guid);
        if (writer != null) {
            ImageCodec codec = new ImageCodec();
            codec.setWriter(writer);
            codec.formatId = toFormatId(guid);
            return codec;
        } else {
            return null;
        }
    }

    /**
     * Wraps only the first writer from the iterator, or returns null when it is empty; formatId
     * comes from the MIME match in setWriter.
     */
    private static ImageCodec firstWriter(Iterator iterator) {
        if (!iterator.hasNext()) {
            return null;
        } else {
            ImageCodec codec = new ImageCodec();
            codec.setWriter((ImageWriter) iterator.next());
            return codec;
        }
    }

    /**
     * Built on the first call in two passes. First come built-in readers, keyed by identifier.
     * Then come ImageIO reader entries from ReaderSpiLookup, added only for identifiers not
     * already present, so built-in entries win. Entries without a filename extension are left out.
     */
    public static HashMap getDecoderFormats() {
        if (decoderFormats == null) {
            HashMap formats = new HashMap(10);
            Iterator entries = mimeTypeMap.entryIterator();

            while (entries.hasNext()) {
                KeyValuePair entry = (KeyValuePair) entries.next();
                AssemblyRef guid = (AssemblyRef) entry.getValue();
                // buildFormatInfo returns null for emf and wmf because createReader has no reader
                // for them, so those identifiers can only enter through the ImageIO pass below.
                ImageCodecInfo info = buildFormatInfo(guid, (String) entry.getKey(), true);
                if (info != null && info.getFilenameExtension() != null) {
                    formats.put(guid.copy(), info);
                }
            }

            // The ImageIO pass builds its own map with one entry per identifier that has a
            // registered provider.
            HashMap systemFormats = (new ReaderSpiLookup()).buildFormatMap();
            Iterator keys = systemFormats.keySet().iterator();

            while (keys.hasNext()) {
                AssemblyRef key = (AssemblyRef) keys.next();
                if (!formats.containsKey(key.clone())) {
                    formats.put(key.clone(), systemFormats.get(key));
                }
            }

            decoderFormats = formats;
        }

        return decoderFormats;
    }

    /**
     * Same two passes as getDecoderFormats, but with built-in writers and WriterSpiLookup.
     * getEncoderInfo, and through it createEncoderByGuid, read this map.
     */
    public static HashMap getEncoderFormats() {
        if (encoderFormats == null) {
            HashMap formats = new HashMap(10);
            Iterator entries = mimeTypeMap.entryIterator();

            while (entries.hasNext()) {
                KeyValuePair entry = (KeyValuePair) entries.next();
                AssemblyRef guid = (AssemblyRef) entry.getValue();
                ImageCodecInfo info = buildFormatInfo(guid, (String) entry.getKey(), false);
                if (info != null && info.getFilenameExtension() != null) {
                    formats.put(guid.copy(), info);
                }
            }

            HashMap systemFormats = (new WriterSpiLookup()).buildFormatMap();
            Iterator keys = systemFormats.keySet().iterator();

            while (keys.hasNext()) {
                AssemblyRef key = (AssemblyRef) keys.next();
                if (!formats.containsKey(key.clone())) {
                    formats.put(key.copy(), systemFormats.get(key));
                }
            }

            encoderFormats = formats;
        }

        return encoderFormats;
    }

    /**
     * Fills an ImageCodecInfo for one identifier from the built-in tables. It returns null when
     * there is no built-in reader or writer, and that happens before formatInfos is consulted, so
     * the missing emf and wmf entries are never read. The reader or writer created here is used
     * only to test presence and to choose the flag bit.
     */
    private static ImageCodecInfo buildFormatInfo(AssemblyRef guid, String mimeType, boolean forReading) {
        ImageCodecInfo info = new ImageCodecInfo();
        info.copyClsidTo(guid.copy());
        info.copyFormatIdTo(toFormatId(guid.copy()).getGuid().copy());
        info.setMimeType(mimeType);
        ImageReader reader = null;
        ImageWriter writer = null;
        if (forReading) {
            reader = createReader(guid.copy());
        } else {
            writer = createWriter(guid.copy());
        }

        if (reader == null && writer == null) {
            return null;
        } else {
            FormatInfo formatInfo = formatInfos.get(guid.copy());
            // names[0] holds the reader's name and names[1] the writer's.
            info.setCodecName(forReading ? formatInfo.names[0] : formatInfo.names[1]);
            String[] extensions = formatInfo.extensions;
            int count = formatInfo.extensions.length;

            // Joins the extensions into a filter. For jpeg, {"jpg", "jpeg"} becomes
            // "*.jpg;*.jpeg", and bmp gives "*.bmp".
            for (int index = 0; index < count; ++index) {
                String extension = extensions[index];
                if (info.getFilenameExtension() != null) {
                    info.setFilenameExtension(info.getFilenameExtension() + ";*." + extension);
                } else {
                    info.setFilenameExtension("*." + extension);
                }
            }

            // built-in codec supporting bitmaps; 2 marks a decoder, 1 an encoder
            info.setFlags(65540);
            // Only one of reader and writer is created above, so exactly one bit is added to the
            // base flags.
            if (reader != null) {
                info.setFlags(info.getFlags() | 2);
            } else {
                info.setFlags(info.getFlags() | 1);
            }

            Holder masks = new Holder(null);
            Holder patterns = new Holder(null);
            // toFormatId is non-null here for every identifier in mimeTypeMap, so fillSignatures
            // always fills both holders.
            fillSignatures(toFormatId(guid), masks, patterns);
            info.setSignatureMasks((byte[][]) masks.value);
            info.setSignaturePatterns((byte[][]) patterns.value);
            info.setFormatDescription(StringUtil.joinStrings(";", formatInfo.formatNames));
            info.setVersion(formatInfo.version);
            return info;
        }
    }

    /**
     * Falls back to the PNG encoder entry instead of failing; the result is null only if that PNG
     * entry is missing as well.
     */
    public static ImageCodecInfo getEncoderInfo(AssemblyRef guid) {
        ImageCodecInfo info = (ImageCodecInfo) getEncoderFormats().get(guid.copy());
        if (info == null) {
            info = (ImageCodecInfo) getEncoderFormats().get(pngGuid.copy());
        }

        return info;
    }

    /**
     * Unlike getEncoderInfo, this throws NotSupportedException when the identifier has no decoder
     * entry.
     */
    static ImageCodecInfo getDecoderInfo(AssemblyRef guid) {
        ImageCodecInfo info = (ImageCodecInfo) getDecoderFormats().get(guid.copy());
        if (info == null) {
            ImageFormat format = toFormatId(guid.copy());
            String formatName = format != null ? format.toString() : guid.toString();
            throw new NotSupportedException(StringUtil.format("The '{0}' format decoder is not installed.", new Object[]{formatName}));
        } else {
            return info;
        }
    }

    /**
     * Walks the decoder catalog in HashMap order and returns the format of the first entry whose
     * MIME string contains any of the given types as a substring. A provider listing image/x-icon,
     * for instance, matches the icon entry, whose MIME string lists two types. Returns null when
     * nothing matches.
     */
    private static ImageFormat findFormatByMime(String[] mimeTypes) {
        for (ImageCodecInfo info : (Collection<ImageCodecInfo>) getDecoderFormats().values()) {
            for (String mimeType : mimeTypes) {
                if (info.getMimeType().contains(mimeType)) {
                    return toFormatId(info.getClsid());
                }
            }
        }

        return null;
    }

    /**
     * Compares the identifier with each of the eight known identifiers and returns the matching
     * ImageFormat, or null for any other value.
     */
    public static ImageFormat toFormatId(AssemblyRef guid) {
        if (guid.equals(bmpGuid.copy())) {
            return ImageFormat.bmp();
        } else if (guid.equals(jpegGuid.copy())) {
            return ImageFormat.jpeg();
        } else if (guid.equals(gifGuid.copy())) {
            return ImageFormat.gif();
        } else if (guid.equals(emfGuid.copy())) {
            return ImageFormat.emf();
        } else if (guid.equals(wmfGuid.copy())) {
            return ImageFormat.wmf();
        } else if (guid.equals(tiffGuid.copy())) {
            return ImageFormat.tiff();
        } else if (guid.equals(pngGuid.copy())) {
            return ImageFormat.png();
        } else {
            return guid.equals(iconGuid.copy()) ? ImageFormat.icon() : null;
        }
    }

    /**
     * Reverse of toFormatId, comparing format GUIDs. It returns the shared static identifier
     * instances, and AssemblyRef.EMPTY for a null or unmatched format.
     */
    public static AssemblyRef toGuid(ImageFormat format) {
        if (format == null) {
            return AssemblyRef.EMPTY;
        } else if (format.getGuid().equals(ImageFormat.bmp().getGuid().copy())) {
            return bmpGuid;
        } else if (format.getGuid().equals(ImageFormat.jpeg().getGuid().copy())) {
            return jpegGuid;
        } else if (format.getGuid().equals(ImageFormat.gif().getGuid().copy())) {
            return gifGuid;
        } else if (format.getGuid().equals(ImageFormat.emf().getGuid().copy())) {
            return emfGuid;
        } else if (format.getGuid().equals(ImageFormat.wmf().getGuid().copy())) {
            return wmfGuid;
        } else if (format.getGuid().equals(ImageFormat.tiff().getGuid().copy())) {
            return tiffGuid;
        } else if (format.getGuid().equals(ImageFormat.png().getGuid().copy())) {
            return pngGuid;
        } else {
            return format.getGuid().equals(ImageFormat.icon().getGuid().copy()) ? iconGuid : AssemblyRef.EMPTY;
        }
    }

    /**
     * Puts the mask and pattern tables for a format into the two holders, and unknown formats get
     * empty tables. A null format returns before touching the holders, so they keep whatever
     * values they held.
     */
    public static void fillSignatures(ImageFormat format, Holder<byte[][]> masks, Holder<byte[][]> patterns) {
        if (format == null) {
            return;
        }

        if (format.getGuid().equals(ImageFormat.bmp().getGuid().copy())) {
            masks.value = bmpSignatureB;
            patterns.value = bmpSignatureA;
        } else if (format.getGuid().equals(ImageFormat.jpeg().getGuid().copy())) {
            masks.value = jpegSignatureB;
            patterns.value = jpegSignatureA;
        } else if (format.getGuid().equals(ImageFormat.gif().getGuid().copy())) {
            masks.value = gifSignatureTrailers;
            patterns.value = gifSignatures;
        } else if (format.getGuid().equals(ImageFormat.emf().getGuid().copy())) {
            masks.value = tiffHeaderPaddingB;
            patterns.value = tiffHeaderPadding;
        } else if (format.getGuid().equals(ImageFormat.wmf().getGuid().copy())) {
            masks.value = emfSignature;
            patterns.value = emfSignatureB;
        } else if (format.getGuid().equals(ImageFormat.tiff().getGuid().copy())) {
            masks.value = tiffSignatureTrailers;
            patterns.value = tiffSignatures;
        } else if (format.getGuid().equals(ImageFormat.png().getGuid().copy())) {
            masks.value = pngSignatureB;
            patterns.value = pngSignature;
        } else if (format.getGuid().equals(ImageFormat.icon().getGuid().copy())) {
            masks.value = iconSignatureB;
            patterns.value = iconSignature;
        } else {
            masks.value = new byte[0][];
            patterns.value = new byte[0][];
        }

    }

    /**
     * Chooses the frame dimension passed to ImageFrame: time for gif, resolution for icon, and
     * page for every other format and for a null format.
     */
    private FrameDimension getDpiUnit() {
        if (this.getFormatId() == null) {
            return FrameDimension.getPage();
        } else if (this.getFormatId().getGuid().equals(ImageFormat.bmp().getGuid().copy())) {
            return FrameDimension.getPage();
        } else if (this.getFormatId().getGuid().equals(ImageFormat.jpeg().getGuid().copy())) {
            return FrameDimension.getPage();
        } else if (this.getFormatId().getGuid().equals(ImageFormat.gif().getGuid().copy())) {
            return FrameDimension.getTime();
        } else if (this.getFormatId().getGuid().equals(ImageFormat.emf().getGuid().copy())) {
            return FrameDimension.getPage();
        } else if (this.getFormatId().getGuid().equals(ImageFormat.wmf().getGuid().copy())) {
            return FrameDimension.getPage();
        } else if (this.getFormatId().getGuid().equals(ImageFormat.tiff().getGuid().copy())) {
            return FrameDimension.getPage();
        } else if (this.getFormatId().getGuid().equals(ImageFormat.png().getGuid().copy())) {
            return FrameDimension.getPage();
        } else {
            return this.getFormatId().getGuid().equals(ImageFormat.icon().getGuid().copy()) ? FrameDimension.getResolution() : FrameDimension.getPage();
        }
    }

    /**
     * Reads the frame at frameIndex and returns null once the index passes the last frame.
     * Resolution comes from the dpiX and dpiY image properties when present, otherwise from the
     * input stream through JavaImageHelper, otherwise from defaultResolution. A runtime failure
     * while reading metadata leaves it null, while failures reading the image itself propagate.
     */
    public ImageFrame readFrame() {
        Image image = this.readImageAt(this.frameIndex);
        if (image == null) {
            return null;
        } else {
            Image[] thumbnails = null;
            IIOMetadata metadata = null;

            try {
                metadata = this.getMetadataAt(this.frameIndex);
            } catch (RuntimeException ex) {
                // metadata is optional
            }

            float[] resolution;
            // BufferedImage.getProperty returns Image.UndefinedProperty for a missing name, so the
            // equals check compares against that marker rather than null.
            Object property = ((BufferedImage) image).getProperty("dpiX");
            if (!property.equals(Image.UndefinedProperty)) {
                float dpiX = (Float) property;
                // dpiY is read without its own check, so it must be present whenever dpiX is.
                float dpiY = (Float) ((BufferedImage) image).getProperty("dpiY");
                resolution = new float[]{dpiX, dpiY};
            } else {
                // This cast requires the input to be an ImageInputStream whenever the image has no
                // dpiX property.
                resolution = JavaImageHelper.getResolution((ImageInputStream) this.getInput());
                if (resolution.length == 0) {
                    resolution = this.defaultResolution();
                }
            }

            ImageFrame frame = new ImageFrame(image, thumbnails, this.getFormatId(), resolution[0], resolution[1], this.getDpiUnit());
            frame.setMetadata(metadata);
            // A bits-per-pixel property above 32 sets pixelFormat: 48 selects one code, and any
            // other depth above 32, such as 64, selects the other. Depths of 32 or less add
            // nothing.
            property = ((BufferedImage) image).getProperty("bitspPixel");
            if (!property.equals(Image.UndefinedProperty)) {
                int bitsPerPixel = (Integer) property;
                if (bitsPerPixel > 32) {
                    frame.setProperty("pixelFormat", bitsPerPixel == 48 ? 2498570 : 3424269);
                }
            }

            return frame;
        }
    }

    /**
     * Looks up resolutionDefaults by the format's string form, so it needs a non-null formatId.
     */
    private float[] defaultResolution() {
        ResolutionInfo[] found = new ResolutionInfo[]{null};
        resolutionDefaults.tryGetValue(this.getFormatId().toString(), found);
        ResolutionInfo resolution = found[0];
        if (resolution == null) {
            return new float[]{0.0F, 0.0F};
        } else {
            // Worked example: Bmp gives 96 * 1.0 = 96 on each axis, while Jpeg gives 72 *
            // 1.0 = 72. A format missing from the table gets 0 on both axes.
            float[] result = new float[]{(float) resolution.pixelWidth * resolution.unitScale, (float) resolution.pixelHeight * resolution.unitScale};
            return result;
        }
    }

    /**
     * Advances before reading, so after readFrame has returned frame 0, the first nextFrame
     * returns frame 1. Past the end it returns null but still advances the index.
     */
    public ImageFrame nextFrame() {
        ++this.frameIndex;
        return this.readFrame();
    }

    /**
     * Throws if no input was set, returns null for an index at or beyond the frame count, and
     * wraps reader IOExceptions in IOException2.
     */
    private Image readImageAt(int index) {
        if (this.getInput() == null) {
            throw new RuntimeException("Input stream not specified");
        } else if (!this.hasFrame(index)) {
            return null;
        } else {
            try {
                return this.getReader().read(index);
            } catch (IOException ex) {
                throw new IOException2(ex.getMessage(), ex);
            }
        }
    }

    /**
     * Passes true to getNumImages so the reader may scan the stream to count frames when the count
     * is not stored up front.
     */
    private boolean hasFrame(int index) {
        try {
            return index < this.getReader().getNumImages(true);
        } catch (IOException ex) {
            throw new IOException2(ex.getMessage(), ex);
        }
    }

    /**
     * Null or empty lists do nothing. Outside a sequence, the frame at the list's current position
     * is written as a single image. Inside a sequence, a writer that supports sequences gets a
     * fresh prepareWriteSequence and only the first frame. Otherwise the flag is cleared and the
     * first frame is written on its own.
     */
    public void writeSequence(EntryList frames) {
        if (frames != null && frames.size() != 0) {
            if (this.sequenceActive) {
                if (this.getWriter().canWriteSequence()) {
                    try {
                        this.getWriter().prepareWriteSequence(null);
                        IIOImage image = this.toIIOImage(frames.get(0));
                        this.getWriter().writeToSequence(image, null);
                    } catch (IOException ex) {
                        throw new IOException2(ex.getMessage(), ex);
                    }
                } else {
                    this.setSequenceActive(false);
                    this.writeFrame(frames.get(0));
                }
            } else {
                this.writeFrame(frames.get(frames.getPosition()));
            }

        }
    }

    /**
     * Only prepares the writer and leaves sequenceActive alone, so setSequenceActive(true) is also
     * needed before appendFrame or endSequence will accept the call.
     */
    public void beginSequence() {
        try {
            this.getWriter().prepareWriteSequence(null);
        } catch (IOException ex) {
            throw new IOException2(ex.getMessage(), ex);
        }
    }

    /**
     * Rejects a null frame before checking the state. Each accepted frame is converted with
     * toIIOImage and appended to the open sequence.
     */
    public void appendFrame(ImageFrame frame) {
        if (frame == null) {
            throw new ArgumentNullException("pic");
        } else if (this.sequenceActive) {
            try {
                IIOImage image = this.toIIOImage(frame);
                this.getWriter().writeToSequence(image, null);
            } catch (IOException ex) {
                throw new IOException2(ex.getMessage(), ex);
            }
        } else {
            throw new InvalidOperationException("Can't write to sequence");
        }
    }

    /**
     * Closes the writer's sequence. The finally block clears the flag even when endWriteSequence
     * throws, so a failed close cannot leave the codec marked as inside a sequence.
     */
    public void endSequence() {
        if (!this.sequenceActive) {
            throw new InvalidOperationException("Not started");
        } else {
            try {
                this.getWriter().endWriteSequence();
            } catch (IOException ex) {
                throw new IOException2(ex.getMessage(), ex);
            } finally {
                this.sequenceActive = false;
            }

        }
    }

    /**
     * Writes all frames into one prepared and closed sequence when the writer supports it;
     * otherwise only frames.get(0) is written.
     */
    private void writeFrames(EntryList frames) {
        try {
            if (this.getWriter().canWriteSequence()) {
                this.getWriter().prepareWriteSequence(null);

                for (int index = 0; index < frames.size(); ++index) {
                    IIOImage image = this.toIIOImage(frames.get(index));
                    this.getWriter().writeToSequence(image, null);
                }

                this.getWriter().endWriteSequence();
            } else {
                this.writeFrame(frames.get(0));
            }

        } catch (IOException ex) {
            throw new IOException2(ex.getMessage(), ex);
        }
    }

    /**
     * Writes one frame as a standalone image with the writer's default parameters.
     */
    public void writeFrame(ImageFrame frame) {
        try {
            this.writeImage(this.toIIOImage(frame), null);
        } catch (IOException ex) {
            throw new IOException2(ex.getMessage(), ex);
        }
    }

    /**
     * Same as the one-argument form, but the given parameters reach the three-argument write in
     * writeImage.
     */
    public void writeFrame(ImageFrame frame, ImageWriteParam param) {
        try {
            this.writeImage(this.toIIOImage(frame), param);
        } catch (IOException ex) {
            throw new IOException2(ex.getMessage(), ex);
        }
    }

    /**
     * Checks the object set through setInput, which for a writer is its output. A null param takes
     * the simple write; otherwise the param is passed along with the image's metadata.
     */
    private void writeImage(IIOImage image, ImageWriteParam param) throws IOException {
        if (this.getInput() == null) {
            throw new RuntimeException("Output stream not specified");
        } else {
            if (param == null) {
                this.getWriter().write(image);
            } else {
                this.getWriter().write(image.getMetadata(), image, param);
            }

        }
    }

    /**
     * When the frame carries properties, a new BufferedImage is built on the same color model and
     * raster with those properties attached, so values such as pixelFormat set in readFrame travel
     * with the image. Without properties the frame's image is used as it is.
     */
    private IIOImage toIIOImage(ImageFrame frame) {
        Image[] thumbnails = frame.getThumbnails();
        Image image = frame.getImage();
        if (frame.getProperties().size() > 0) {
            boolean premultiplied = ((BufferedImage) image).isAlphaPremultiplied();
            image = new BufferedImage(((BufferedImage) image).getColorModel(), ((BufferedImage) image).getRaster(), premultiplied, frame.getProperties());
        }

        return this.buildIIOImage(image, thumbnails, frame.getMetadata());
    }

    /**
     * Copies the thumbnail array into a list, or leaves it null when there are none. An image that
     * is not a BufferedImage is refused with NotSupportedException.
     */
    private IIOImage buildIIOImage(Image image, Image[] thumbnails, IIOMetadata metadata) {
        ArrayList thumbnailList = null;
        if (thumbnails != null) {
            thumbnailList = new ArrayList(thumbnails.length);

            for (int index = 0; index < thumbnails.length; ++index) {
                thumbnailList.add(thumbnails[index]);
            }
        }

        if (image instanceof BufferedImage) {
            return new IIOImage((BufferedImage) image, thumbnailList, metadata);
        } else {
            throw new NotSupportedException("Only raster formats are supported");
        }
    }

    /**
     * Same input check as readImageAt; readFrame catches the runtime exceptions thrown here and
     * continues without metadata.
     */
    private IIOMetadata getMetadataAt(int index) {
        if (this.getInput() == null) {
            throw new RuntimeException("Input stream not specified");
        } else {
            try {
                return this.getReader().getImageMetadata(index);
            } catch (IOException ex) {
                throw new IOException2(ex.getMessage(), ex);
            }
        }
    }

    public ImageFormat getFormatId() {
        return this.formatId;
    }

    /**
     * Disposes and clears the reader and writer. Because setReader and setWriter skip the MIME
     * lookup for null, formatId survives disposal.
     */
    @Override
    public void dispose() {
        if (this.getReader() != null) {
            this.getReader().dispose();
            this.setReader((ImageReader) null);
        }

        if (this.getWriter() != null) {
            this.getWriter().dispose();
            this.setWriter((ImageWriter) null);
        }

    }

    /**
     * The only way to enter sequence mode, which appendFrame and endSequence require.
     */
    public void setSequenceActive(boolean active) {
        this.sequenceActive = active;
    }

    /**
     * Affects only readers created afterward; existing codecs keep their reader, and JPEG writers
     * are unaffected.
     */
    public static void enableLegacyJpeg() {
        legacyJpegDecoder = true;
    }

    public static void disableLegacyJpeg() {
        legacyJpegDecoder = false;
    }

    /**
     * Returns a new built-in reader on each call for bmp, png, jpeg, gif, tiff and icon, and null
     * for emf, wmf and any other identifier. A null return is what sends the factories and
     * catalogs to ImageIO.
     */
    private static ImageReader createReader(AssemblyRef guid) {
        if (bmpGuid.equals(guid)) {
            return new BmpImageReader(null);
        } else if (pngGuid.equals(guid)) {
            return new PngImageReader(null);
        } else {
            if (jpegGuid.equals(guid)) {
                if (legacyJpegDecoder) {
                    return new com.aspose.barcode.internal.imagecodec2.JpegImageReader(null);
                }

                return new JpegImageReader(null);
            } else if (gifGuid.equals(guid)) {
                return new IndexedImageReader(null);
            } else if (tiffGuid.equals(guid)) {
                return new TiffImageReader(null);
            } else {
                return iconGuid.equals(guid) ? new IconImageReader(null) : null;
            }
        }
    }

    /**
     * Covers the same formats as createReader, but jpeg always gets the same writer class whatever
     * the legacy flag says.
     */
    private static ImageWriter createWriter(AssemblyRef guid) {
        if (bmpGuid.equals(guid)) {
            return new BmpImageWriter(null);
        } else if (pngGuid.equals(guid)) {
            return new PngImageWriter(null);
        } else if (jpegGuid.equals(guid)) {
            return new JpegImageWriter(null);
        } else if (gifGuid.equals(guid)) {
            return new IndexedImageWriter(null);
        } else if (tiffGuid.equals(guid)) {
            return new TiffImageWriter(null);
        } else {
            return iconGuid.equals(guid) ? new IconImageWriter(null) : null;
        }
    }

    static {
        // Fixed identifiers for the eight formats; the comparisons in toFormatId, toGuid,
        // createReader and createWriter all go through these values.
        bmpGuid = new AssemblyRef("557cf400-1a04-11d3-9a73-0000f81ef32e");
        jpegGuid = new AssemblyRef("557cf401-1a04-11d3-9a73-0000f81ef32e");
        gifGuid = new AssemblyRef("557cf402-1a04-11d3-9a73-0000f81ef32e");
        emfGuid = new AssemblyRef("557cf403-1a04-11d3-9a73-0000f81ef32e");
        wmfGuid = new AssemblyRef("557cf404-1a04-11d3-9a73-0000f81ef32e");
        tiffGuid = new AssemblyRef("557cf405-1a04-11d3-9a73-0000f81ef32e");
        pngGuid = new AssemblyRef("557cf406-1a04-11d3-9a73-0000f81ef32e");
        iconGuid = new AssemblyRef("557cf407-1a04-11d3-9a73-0000f81ef32e");
        allGuids = new AssemblyRef[]{bmpGuid, jpegGuid, gifGuid, emfGuid, wmfGuid, tiffGuid, pngGuid, iconGuid};
        // Some keys list several MIME types in one string, so an ImageIO query by key finds only
        // providers registered under that exact text, while findFormatByMime matches any type the
        // key contains.
        mimeTypeMap = new ByteKeyMap<String, AssemblyRef>() {
            {
                this.add("image/bmp, image/x-bmp, image/x-windows-bmp", ImageCodec.bmpGuid);
                this.add("image/png", ImageCodec.pngGuid);
                this.add("image/gif", ImageCodec.gifGuid);
                this.add("image/jpeg", ImageCodec.jpegGuid);
                this.add("image/tiff", ImageCodec.tiffGuid);
                this.add("image/x-emf", ImageCodec.emfGuid);
                this.add("windows/metafile", ImageCodec.wmfGuid);
                this.add("image/x-wmf", ImageCodec.wmfGuid);
                this.add("image/vnd.microsoft.icon, image/x-icon", ImageCodec.iconGuid);
            }
        };
        // Keys must equal the ImageFormat string forms for defaultResolution to find them; gif and
        // icon have no entry and fall back to zero.
        resolutionDefaults = new ByteKeyMap<String, ResolutionInfo>() {
            {
                this.add("Bmp", new ResolutionInfo(96, 96, 1.0F));
                this.add("Jpeg", new ResolutionInfo(72, 72, 1.0F));
                this.add("Png", new ResolutionInfo(96, 96, 1.0F));
                this.add("Tiff", new ResolutionInfo(96, 96, 1.0F));
            }
        };
        // Built with ArrayConverter.toBytes from int values; each pattern table is paired in
        // fillSignatures with the mask table of matching shape.
        bmpSignatureA = new byte[][]{ArrayConverter.toBytes(new int[]{66, 77}, (byte[]) null)};
        bmpSignatureB = new byte[][]{ArrayConverter.toBytes(new int[]{255, 255}, (byte[]) null)};
        jpegSignatureA = new byte[][]{ArrayConverter.toBytes(new int[]{255, 216}, (byte[]) null)};
        jpegSignatureB = new byte[][]{ArrayConverter.toBytes(new int[]{255, 255}, (byte[]) null)};
        pngSignature = new byte[][]{ArrayConverter.toBytes(new int[]{137, 80, 78, 71, 13, 10, 26, 10}, (byte[]) null)};
        pngSignatureB = new byte[][]{ArrayConverter.toBytes(new int[]{255, 255, 255, 255, 255, 255, 255, 255}, (byte[]) null)};
        gifSignatures = new byte[][]{ArrayConverter.toBytes(new int[]{71, 73, 70, 56, 57, 97}, (byte[]) null), ArrayConverter.toBytes(new int[]{71, 73, 70, 56, 55, 97}, (byte[]) null)};
        gifSignatureTrailers = new byte[][]{ArrayConverter.toBytes(new int[]{255, 255, 255, 255, 255, 255}, (byte[]) null), ArrayConverter.toBytes(new int[]{255, 255, 255, 255, 255, 255}, (byte[]) null)};
        iconSignature = new byte[][]{ArrayConverter.toBytes(new int[]{0, 0, 1, 0}, (byte[]) null)};
        iconSignatureB = new byte[][]{ArrayConverter.toBytes(new int[]{255, 255, 255, 255}, (byte[]) null)};
        tiffSignatures = new byte[][]{ArrayConverter.toBytes(new int[]{73, 73}, (byte[]) null), ArrayConverter.toBytes(new int[]{77, 77}, (byte[]) null)};
        tiffSignatureTrailers = new byte[][]{ArrayConverter.toBytes(new int[]{255, 255}, (byte[]) null), ArrayConverter.toBytes(new int[]{255, 255}, (byte[]) null)};
        emfSignatureB = new byte[][]{ArrayConverter.toBytes(new int[]{215, 205, 198, 154}, (byte[]) null)};
        emfSignature = new byte[][]{ArrayConverter.toBytes(new int[]{255, 255, 255, 255}, (byte[]) null)};
        tiffHeaderPadding = new byte[][]{ArrayConverter.toBytes(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 32, 69, 77, 70}, (byte[]) null)};
        tiffHeaderPaddingB = new byte[][]{ArrayConverter.toBytes(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 255, 255, 255, 255}, (byte[]) null)};
        // Each entry holds the reader and writer names, version 1, the extensions for the filename
        // filter, the format names joined into the description, and MIME types.
        formatInfos.put(bmpGuid, new FormatInfo(new String[]{"Aspose BMP image reader", "Aspose BMP image writer"}, 1, new String[]{"bmp"}, new String[]{"bmp", "BMP"}, new String[]{"image/bmp"}));
        formatInfos.put(pngGuid, new FormatInfo(new String[]{"Aspose PNG image reader", "Aspose PNG image writer"}, 1, new String[]{"png"}, new String[]{"png", "PNG"}, new String[]{"image/png", "image/x-png"}));
        formatInfos.put(jpegGuid, new FormatInfo(new String[]{"Aspose JPEG image reader", "Aspose JPEG image writer"}, 1, new String[]{"jpg", "jpeg"}, new String[]{"JPEG", "jpeg", "JPG", "jpg"}, new String[]{"image/jpeg", "image/jpg"}));
        formatInfos.put(gifGuid, new FormatInfo(new String[]{"Aspose GIF image reader", "Aspose GIF image writer"}, 1, new String[]{"gif"}, new String[]{"gif", "GIF"}, new String[]{"image/gif"}));
        formatInfos.put(tiffGuid, new FormatInfo(new String[]{"Aspose TIFF image reader", "Aspose TIFF image writer"}, 1, new String[]{"tif", "tiff"}, new String[]{"tif", "TIF", "tiff", "TIFF"}, new String[]{"image/tiff"}));
        formatInfos.put(iconGuid, new FormatInfo(new String[]{"Aspose ICON image reader", "Aspose ICON image writer"}, 1, new String[]{"ico"}, new String[]{"ico", "ICO"}, new String[]{"image/vnd.microsoft.icon, image/x-icon"}));
    }

    /**
     * Immutable-by-convention record of built-in codec data read by buildFormatInfo; names holds
     * the reader name at index 0 and the writer name at index 1.
     */
    private static class FormatInfo {
        String[] names;
        int version;
        String[] extensions;
        String[] formatNames;
        String[] mimeTypes;

        private FormatInfo(String[] names, int version, String[] extensions, String[] formatNames, String[] mimeTypes) {
            this.names = names;
            this.version = version;
            this.extensions = extensions;
            this.formatNames = formatNames;
            this.mimeTypes = mimeTypes;
        }
    }

    /**
     * Writer side of the ImageIO lookup, used for the encoder catalog.
     */
    private static class WriterSpiLookup extends SpiLookupBase {
        @Override
        protected Iterator getSpiIterator(String mimeType) {
            return ImageIO.getImageWritersByMIMEType(mimeType);
        }

        @Override
        protected ImageReaderWriterSpi getFirstSpi(Iterator iterator) {
            // Takes only the first writer from the iterator; its provider describes the whole
            // entry.
            return ((ImageWriter) iterator.next()).getOriginatingProvider();
        }
    }

    /**
     * Reader side of the ImageIO lookup, used for the decoder catalog; like the writer side, it
     * describes an entry by the provider of the first reader.
     */
    private static class ReaderSpiLookup extends SpiLookupBase {
        @Override
        protected Iterator getSpiIterator(String mimeType) {
            return ImageIO.getImageReadersByMIMEType(mimeType);
        }

        @Override
        protected ImageReaderWriterSpi getFirstSpi(Iterator iterator) {
            return ((ImageReader) iterator.next()).getOriginatingProvider();
        }
    }

    /**
     * Template shared by the reader and writer lookups. Subclasses supply the ImageIO query by
     * MIME type and the way to get a provider from its first result, and buildFormatMap turns each
     * mimeTypeMap entry into an ImageCodecInfo.
     */
    abstract static class SpiLookupBase {
        protected abstract Iterator getSpiIterator(String mimeType);

        protected abstract ImageReaderWriterSpi getFirstSpi(Iterator iterator);

        /**
         * Returns null if the ImageIO query throws a runtime exception. Otherwise it fills the
         * entry from the first provider's description, suffixes, format names and version, and
         * takes signatures from fillSignatures.
         */
        private ImageCodecInfo buildInfo(AssemblyRef clsid, AssemblyRef formatGuid, String mimeType) {
            ImageCodecInfo info = new ImageCodecInfo();
            clsid.copyTo(info.getClsid());
            formatGuid.copyTo(info.getFormatId());
            info.setMimeType(mimeType);
            Iterator iterator;

            try {
                iterator = this.getSpiIterator(mimeType);
            } catch (RuntimeException ex) {
                return null;
            }

            // With no provider, the entry comes back without an extension, and buildFormatMap then
            // discards it.
            if (!iterator.hasNext()) {
                return info;
            } else {
                ImageReaderWriterSpi spi = this.getFirstSpi(iterator);
                info.setCodecName(spi.getDescription(java.util.Locale.getDefault()));
                String[] suffixes = spi.getFileSuffixes();
                int count = suffixes.length;

                for (int index = 0; index < count; ++index) {
                    String suffix = suffixes[index];
                    if (info.getFilenameExtension() != null) {
                        info.setFilenameExtension(info.getFilenameExtension() + ";*." + suffix);
                    } else {
                        info.setFilenameExtension("*." + suffix);
                    }
                }

                // Uses the same base flags as the built-in path, but here the added bits follow
                // the provider's type, so a provider that implements both interfaces would get
                // both bits.
                info.setFlags(65540);
                if (spi instanceof ImageReaderSpi) {
                    info.setFlags(info.getFlags() | 2);
                }

                if (spi instanceof ImageWriterSpi) {
                    info.setFlags(info.getFlags() | 1);
                }

                Holder masks = new Holder(null);
                Holder patterns = new Holder(null);
                ImageCodec.fillSignatures(ImageCodec.toFormatId(clsid), masks, patterns);
                info.setSignatureMasks((byte[][]) masks.value);
                info.setSignaturePatterns((byte[][]) patterns.value);
                info.setFormatDescription(StringUtil.joinStrings(";", spi.getFormatNames()));

                try {
                    info.setVersion((int) ObjectConverter.toDouble(spi.getVersion()));
                } catch (RuntimeException ex) {
                    info.setVersion(1);
                }

                return info;
            }
        }

        /**
         * Entries are keyed by identifier. Since two MIME keys share the wmf identifier, the entry
         * from whichever key is iterated later replaces the other when both produce one.
         */
        HashMap buildFormatMap() {
            HashMap formats = new HashMap(10);
            Iterator entries = ImageCodec.mimeTypeMap.entryIterator();

            while (entries.hasNext()) {
                KeyValuePair entry = (KeyValuePair) entries.next();
                AssemblyRef guid = (AssemblyRef) entry.getValue();
                ImageCodecInfo info = this.buildInfo(guid, ImageCodec.toFormatId(guid.copy()).getGuid(), (String) entry.getKey());
                if (info != null && info.getFilenameExtension() != null) {
                    formats.put(guid.copy(), info);
                }
            }

            return formats;
        }
    }

    /**
     * Default resolution data: each axis value is multiplied by unitScale in defaultResolution.
     */
    private static class ResolutionInfo {
        public int pixelWidth;
        public int pixelHeight;
        public float unitScale;

        private ResolutionInfo(int pixelWidth, int pixelHeight, float unitScale) {
            this.pixelWidth = pixelWidth;
            this.pixelHeight = pixelHeight;
            this.unitScale = unitScale;
        }
    }
}
