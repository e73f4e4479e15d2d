/*
 * Reads a JPEG stream's marker segments up to the first start-of-scan, collecting JFIF, Exif, XMP,
 * Adobe, ICC, JPEG-LS preset and comment data. It then picks a color space and pixel layout from
 * the frame header and builds a scan decoder wrapped in a BarcodeRenderer. parse walks the markers
 * in file order through ByteReader, so only metadata seen before the frame marker feeds
 * color-space detection, and the start position of every marker is recorded. loadImage turns the
 * resulting ScanContext into a JpegImage, links the renderer to it through ImageAdapter and
 * publishes the offset map to a static field shared by all instances. readMarker and seekToScan
 * work directly on an OffsetStream and take no part in the parse path.
 */
package com.aspose.barcode.internal.jpeg3;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.binaryio2.BinaryStreamAccessor;
import com.aspose.barcode.internal.binaryio3.BigEndianReader;
import com.aspose.barcode.internal.binaryio3.EndianReader;
import com.aspose.barcode.internal.streamsource.ImageBuffer;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentOutOfRangeException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;
import com.aspose.barcode.internal.exif2.ExifMetadata;
import com.aspose.barcode.internal.exif2.JpegDensityInfo;
import com.aspose.barcode.internal.jpeg11.ColorSpace2;
import com.aspose.barcode.internal.imaging.IccProfiles;
import com.aspose.barcode.internal.imaging.OffsetStream;
import com.aspose.barcode.internal.imaging.PixelFormat;
import com.aspose.barcode.internal.imaging.RasterImage;
import com.aspose.barcode.internal.imaging.RasterImage2;
import com.aspose.barcode.internal.imaging.RasterImageHolder;
import com.aspose.barcode.internal.imaging.RawDataSettings;
import com.aspose.barcode.internal.imaging.RenderState;
import com.aspose.barcode.internal.jpeg11.AdobeMarker;
import com.aspose.barcode.internal.jpeg11.ByteReader;
import com.aspose.barcode.internal.jpeg11.ComponentInfo;
import com.aspose.barcode.internal.jpeg11.FrameHeader;
import com.aspose.barcode.internal.jpeg11.JfifHeader;
import com.aspose.barcode.internal.jpeg11.JpegImage;
import com.aspose.barcode.internal.jpeg11.JpegLsPresetParameters;
import com.aspose.barcode.internal.jpeg11.ScanCollector;
import com.aspose.barcode.internal.jpeg11.ScanHeader;
import com.aspose.barcode.internal.jpeg11.ScanState;
import com.aspose.barcode.internal.jpeg5.JpegColorModelException;
import com.aspose.barcode.internal.jpeg5.JpegSegmentException;
import com.aspose.barcode.internal.jpeg7.JpegMarker;
import com.aspose.barcode.internal.jpeg9.JpegScanDecoder2;
import com.aspose.barcode.internal.jpeg9.ScanlineReader;
import com.aspose.barcode.internal.jfif.JfifInfo;
import com.aspose.barcode.internal.rendering3.ElementFactory;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.render5.BarcodeRenderer;
import com.aspose.barcode.internal.render5.JpegHeaderReader;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.nnt.ByteBuffer2;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.tiff.IfdParser;
import com.aspose.barcode.internal.xmp.XmpCharsetException;
import com.aspose.barcode.internal.xmp.XmpException;
import com.aspose.barcode.internal.xmp3.XmpStreamParser;
import com.aspose.barcode.internal.xmp6.XmpDocument;

/**
 * Serves as the ElementFactory for JPEG input; all decoding work is static, and the only instance
 * state is the JfifHeader behind the frame accessors.
 */
public class JpegDecoder implements ElementFactory {
    private JfifHeader frame;
    /**
     * Holds the marker offsets of the most recently loaded image. loadImage swaps in a whole new
     * map under lock rather than adding to this one, so the map only ever reflects one stream;
     * being static, it is shared by every JpegDecoder.
     */
    private static ByteKeyMap<Byte, ObjectList<Integer>> markerOffsets = new ByteKeyMap<>();
    private static final Object lock = new Object();

    /**
     * Returns the static map, so every instance sees whatever image loadImage handled last, not
     * anything tied to this object.
     */
    public final ByteKeyMap<Byte, ObjectList<Integer>> getMarkerOffsets() {
        return markerOffsets;
    }

    protected final JfifHeader getFrame() {
        return this.frame;
    }

    protected final void setFrame(JfifHeader value) {
        this.frame = value;
    }

    /**
     * Finds the next marker code: it drops bytes until a 0xFF, then drops any further 0xFF fill
     * bytes and takes the first other byte as the code. End of data at any point gives -1, and a
     * code not defined in JpegMarker gives (byte) 255, which is the same byte value, so callers
     * cannot tell the two apart. For input 0x12 0xFF 0xFF 0xDA the result is (byte) 0xDA, that is
     * -38.
     */
    public static byte readMarker(OffsetStream offsetStream) {
        int i = 0;
        byte[] holder = new byte[]{0};
        boolean failed = !tryReadByte(offsetStream, holder);
        byte value = holder[0];
        if (failed) {
            return -1;
        }
        // skip everything up to the next 0xFF
        while ((value & 255) != 255) {
            holder[0] = value;
            failed = !tryReadByte(offsetStream, holder);
            value = holder[0];
            if (failed) {
                return -1;
            }
        }
        // skip 0xFF fill bytes; the first other byte is the marker code
        do {
            holder[0] = value;
            failed = !tryReadByte(offsetStream, holder);
            value = holder[0];
            // Running out of data inside a run of 0xFF fill bytes also ends the search with -1.
            if (failed) {
                return -1;
            }
        } while ((value & 255) == 255);
        return EnumBase.isDefined(BitUtil.typeOf(JpegMarker.class), value) ? value : (byte) 255;
    }

    /**
     * Reads an APP1 segment whose length word counts its own two bytes, buffers the rest of the
     * payload and hands it to parseApp1Data. The holders carry the caller's current Exif and XMP
     * values in and out, so a payload of one kind leaves the other entry untouched. For a length
     * of 258 the loop collects 256 payload bytes.
     */
    public static void readApp1Segment(ByteReader byteReader, JpegDensityInfo[] exifHolder, XmpDocument[] xmpHolder) {
        int i = 0;
        int[] lengthHolder = new int[]{0};
        byteReader.readUInt16(lengthHolder);
        i = lengthHolder[0];
        int dataLength = i - 2;
        // A length below 2 cannot even cover its own length field, so it is rejected before any
        // payload is read.
        if (dataLength < 0) {
            throw new XmpException("Cannot parse file.", new XmpCharsetException("Invalid segment length."));
        }
        ByteBuffer2 byteBuffer2 = new ByteBuffer2();
        i = 0;
        int read;
        // readBytes may return fewer bytes than requested, so the loop keeps reading until the
        // whole payload is buffered, each pass asking only for the bytes still missing.
        for (int remaining = dataLength; remaining > 0; remaining -= read) {
            byte[] chunk = new byte[dataLength];
            // Fails with an exception instead of looping forever when the reader runs dry while
            // payload bytes are still owed.
            if (!byteReader.hasAvailable()) {
                throw new XmpException("Cannot parse file.", new XmpCharsetException("Not enough data in stream."));
            }
            read = byteReader.readBytes(chunk, 0, remaining);
            byteBuffer2.write(chunk, 0, read);
            i += read;
        }
        parseApp1Data(byteBuffer2, exifHolder, xmpHolder);
    }

    /**
     * Compares two successive values from available() with 0xFF and 0xD8, the SOI bytes; parse
     * calls it right after rewinding to the start of the stream.
     */
    public static boolean isJpeg(OffsetStream offsetStream) {
        // SOI marker is 0xFF 0xD8
        int first = offsetStream.available();
        int second = offsetStream.available();
        return first == 255 || second == 216;
    }

    /**
     * Parses the headers, then builds a JpegImage of the detected size and color space around the
     * chosen renderer. The renderer's canvas is set to an ImageAdapter so decoded data reaches
     * this image, and the metadata found in the headers is copied onto it. A tag from renderState
     * is copied only when both the state and its tag are non-null.
     */
    public static JpegImage loadImage(OffsetStream offsetStream, RenderState renderState) {
        ScanContext scanContext = parse(offsetStream, renderState);
        JpegImage jpegImage = JpegImage.create(scanContext.getWidth(), scanContext.getHeight(), scanContext.getColorSpace(), scanContext.getRenderer());
        scanContext.getRenderer().setCanvas(new ImageAdapter(jpegImage));
        // The static offset map is replaced as a whole under the shared lock, using the map built
        // during this parse.
        synchronized (lock) {
            markerOffsets = scanContext.getMarkerOffsets();
        }
        jpegImage.setExif(scanContext.getDensityInfo());
        jpegImage.setRgbProfile(scanContext.getIccProfile());
        jpegImage.setMetadata(scanContext.getXmpDocument());
        jpegImage.setJfif(scanContext.getJfifHeader());
        // The ImageBuffer set by the setup methods goes to setCmykProfile and the decoded comment
        // to setFileName. The context gets no buffer when the scan-state stream was empty, and no
        // comment when no COM segment was found.
        jpegImage.setCmykProfile(scanContext.getSource());
        jpegImage.setFileName(scanContext.getComment());
        if (!(renderState == null || renderState.getTag() == null)) {
            jpegImage.setTag(renderState.getTag());
        }
        return jpegImage;
    }

    /**
     * Walks the marker segments from the start of the stream until the first SOS, dispatching on
     * each marker code. Metadata is kept in locals and passed to the frame-setup method at the
     * moment a frame marker appears, so only segments before the frame header affect color-space
     * detection. All of it is stored in the ScanContext once the loop ends. The loop exits only
     * through SOS or an exception.
     */
    public static ScanContext parse(OffsetStream offsetStream, RenderState renderState) {
        ScanContext scanContext = new ScanContext();
        // Maps each marker code to the reader positions where that marker was found; it is handed
        // to the ScanContext and later published by loadImage.
        ByteKeyMap byteKeyMap = new ByteKeyMap<>();
        ScanCollector scanCollector = new ScanCollector();
        synchronized (offsetStream.copy()) {
            // Rewinds to the absolute start (origin 0), so detection and marker parsing always
            // begin at byte 0 whatever position the caller left.
            offsetStream.seek(0, 0);
            if (isJpeg(offsetStream)) {
                ByteReader byteReader = new ByteReader(offsetStream);
                ScanState scanState = new ScanState(byteReader);
                // When renderState is a JfifInfo it is attached to the scan state; the setup
                // methods make the same cast and use its color space code instead of detecting
                // one.
                scanState.setJfifInfo(BitUtil.tryCast(renderState, JfifInfo.class));
                scanState.setColorModel(scanCollector.getBuffer());
                XmpDocument xmpDocument = null;
                JpegDensityInfo jpegDensityInfo = null;
                JfifHeader jfifHeader = null;
                AdobeMarker adobeMarker = null;
                int i = 0;
                byte[] commentBytes = null;
                // i is the exit flag; only the SOS case sets it, so every other marker keeps the
                // walk going.
                while (i == 0) {
                    int position = byteReader.getPosition();
                    byte marker = byteReader.readMarkerCode();
                    // The position is taken before the marker code is read, so each recorded
                    // offset points at the marker itself; a repeated marker appends another
                    // position to its list.
                    addMarkerOffset(byteKeyMap, marker, position);
                    switch (marker) {
                        // SOF0, SOF1: baseline and extended sequential DCT
                        case (byte) -64:
                        // SOF1 is read with the SOF0 code, so both kinds of frame end up with the
                        // same marker in the frame header.
                        case (byte) -63:
                            scanState.setFrameHeader(FrameHeader.read(byteReader, (byte) -64));
                            setupBaselineDecoder(scanContext, renderState, scanState, adobeMarker, jfifHeader, jpegDensityInfo, xmpDocument);
                            break;
                        // SOF2: progressive DCT
                        case (byte) -62:
                            scanState.setFrameHeader(FrameHeader.read(byteReader, (byte) -62));
                            setupBaselineDecoder(scanContext, renderState, scanState, adobeMarker, jfifHeader, jpegDensityInfo, xmpDocument);
                            break;
                        // SOF3: lossless
                        case (byte) -61:
                            scanState.setFrameHeader(FrameHeader.read(byteReader, (byte) -61));
                            setupLosslessDecoder(scanContext, renderState, scanState, adobeMarker, jfifHeader, jpegDensityInfo, xmpDocument);
                            break;
                        // SOF5 to SOF7, SOF9 to SOF11 and SOF13 to SOF15, the differential and
                        // arithmetic-coded frame types, are rejected with the marker's JpegMarker
                        // name in the message.
                        case (byte) -59:
                        case (byte) -58:
                        case (byte) -57:
                        case (byte) -55:
                        case (byte) -54:
                        case (byte) -53:
                        case (byte) -51:
                        case (byte) -50:
                        case (byte) -49:
                            throw new XmpException(StringUtil.format("Format {0} is not supported", new Object[]{EnumUtil.format(JpegMarker.class, marker)}), new NotSupportedException());
                        // EOI before any scan
                        case (byte) -39:
                            // Reaching EOI means no scan follows; the components of the frame
                            // header read so far are attached to the exception.
                            JpegSegmentException segmentException = new JpegSegmentException("Not enough data in stream.", 1);
                            segmentException.setSegments(scanState.getFrameHeader().getComponents());
                            throw new XmpException("Cannot parse file.", segmentException);
                        // SOS
                        case (byte) -38:
                            // Only JPEG-LS frames have their scan header read here; for the other
                            // frame types the SOS header is left unread at this point.
                            if (scanState.getFrameHeader().getMarker() == (byte) -9) {
                                scanState.setScanHeader(ScanHeader.read(byteReader, scanState.getFrameHeader()));
                            }
                            // Ends the walk; what follows is scan data for the decoder.
                            i = 1;
                            break;
                        // APP0
                        case (byte) -32:
                            // Only the first APP0 is parsed as the JFIF header; later APP0
                            // segments are skipped by their length.
                            if (jfifHeader == null) {
                                jfifHeader = JpegHeaderReader.readJpegHeader(byteReader);
                                break;
                            }
                            skipSegment(byteReader);
                            break;
                        // APP1: Exif or XMP
                        case (byte) -31:
                            try {
                                // A new APP1 is parsed while either Exif or XMP is still missing;
                                // once both are found, further APP1 segments are skipped.
                                if (jpegDensityInfo == null || xmpDocument == null) {
                                    JpegDensityInfo[] exifHolder = new JpegDensityInfo[]{jpegDensityInfo};
                                    XmpDocument[] xmpHolder = new XmpDocument[]{xmpDocument};
                                    readApp1Segment(byteReader, exifHolder, xmpHolder);
                                    jpegDensityInfo = exifHolder[0];
                                    xmpDocument = xmpHolder[0];
                                    break;
                                }
                                skipSegment(byteReader);
                                break;
                            } catch (RuntimeException e) {
                                // Any runtime failure while reading APP1 is ignored: the Exif and
                                // XMP values found so far are kept and the marker walk continues.
                                break;
                            }
                        // APP2
                        case (byte) -30:
                            // APP2 content goes to the ScanCollector, whose buffer was set as the
                            // scan state's color model before the loop.
                            scanCollector.readIccProfile(byteReader);
                            break;
                        // APP14: Adobe
                        case (byte) -18:
                            // A later APP14 replaces an earlier one; whichever was read last
                            // before the frame marker is what color detection sees.
                            adobeMarker = AdobeMarker.read(byteReader);
                            break;
                        // APP15 is skipped by its length word.
                        case (byte) -17:
                            skipSegment(byteReader);
                            break;
                        // SOF55: JPEG-LS
                        case (byte) -9:
                            scanState.setFrameHeader(FrameHeader.read(byteReader, (byte) -9));
                            setupJpegLsDecoder(scanContext, renderState, scanState, adobeMarker, jfifHeader, jpegDensityInfo, xmpDocument);
                            break;
                        // LSE: JPEG-LS preset parameters
                        case (byte) -8:
                            // The two skipped bytes are the segment length; the next byte is the
                            // LSE type. Type 1 is the only one accepted, and its five 16-bit
                            // fields are then read by readPresetParameters.
                            byteReader.skip(2);
                            int typeValue = 0;
                            int[] typeHolder = new int[]{0};
                            byteReader.readUInt8(typeHolder);
                            int lseType = typeHolder[0];
                            if (lseType != 1) {
                                String message = StringUtil.concat(new String[]{"Unknown/unsupported LSE type ", Int32Utils.formatInt(lseType), " encountered. Only X'01' is supported."});
                                throw new XmpException(message);
                            }
                            // The preset parameters are stored on the scan state for the JPEG-LS
                            // decoder; a later LSE replaces them.
                            scanState.setLseMarker(readPresetParameters(byteReader));
                            break;
                        // COM
                        case (byte) -2:
                            // The length word counts itself, so a length of 7 yields a 5-byte
                            // comment. Bytes are read one at a time, and a later COM segment
                            // replaces an earlier one.
                            int commentValue = 0;
                            int[] commentLengthHolder = new int[]{0};
                            byteReader.readUInt16(commentLengthHolder);
                            int commentLength = commentLengthHolder[0];
                            commentLength -= 2;
                            if (commentLength < 0) {
                                throw new XmpException("Cannot parse file.", new XmpCharsetException("Invalid segment length."));
                            }
                            commentBytes = new byte[commentLength];
                            for (int index = 0; index < commentBytes.length; index++) {
                                int byteValue = 0;
                                int[] byteHolder = new int[]{0};
                                byteReader.readUInt8(byteHolder);
                                commentBytes[index] = (byte) byteHolder[0];
                            }
                            break;
                        // A 0xFF code is treated like any other unhandled marker and skipped by
                        // its length word.
                        case (byte) -1:
                            skipSegment(byteReader);
                            break;
                        // Every other marker, including DQT and DHT, is skipped by its length word
                        // here.
                        default:
                            skipSegment(byteReader);
                            break;
                    }
                }
                // Metadata collected anywhere before SOS is stored, including segments that came
                // after the frame marker and so played no part in color detection.
                scanContext.setMarkerOffsets(byteKeyMap);
                scanContext.setJfifHeader(jfifHeader);
                scanContext.setDensityInfo(jpegDensityInfo);
                scanContext.setXmpDocument(xmpDocument);
                if (commentBytes != null) {
                    // The comment is decoded as UTF-8 only after the walk, so the last COM segment
                    // wins.
                    scanContext.setComment(Encoding.getUTF8().getString(commentBytes, 0, commentBytes.length));
                }
            } else {
                // A stream that fails isJpeg is rejected before any ByteReader is created.
                throw new XmpException("Cannot parse file.", new XmpCharsetException("Not a jpeg data."));
            }
        }
        return scanContext;
    }

    /**
     * Moves the stream to just after the first SOS marker, skipping every other segment by its
     * big-endian length word. Returns true when SOS is found and false when the position reaches
     * the end of the stream first.
     */
    public static boolean seekToScan(OffsetStream offsetStream) {
        boolean z = false;
        while (offsetStream.getPosition() < offsetStream.getLength()) {
            if (readMarker(offsetStream) != (byte) -38) {
                // When the marker read ended exactly at the end of the stream there is no length
                // word left, so the data is reported as malformed. Otherwise the seek with origin
                // 1 is relative: for length bytes 0x00 0x10 the length is 16 and the stream moves
                // forward 14 bytes.
                if (offsetStream.getPosition() < offsetStream.getLength()) {
                    // skip the segment body; its length includes the two length bytes
                    offsetStream.seek(((offsetStream.available() << 8) | offsetStream.available()) - 2, 1);
                    continue;
                }
                throw new RuntimeSystemException("Incorrect file format");
            }
            z = true;
            break;
        }
        return z;
    }

    @Override
    public final RasterImage create(OffsetStream offsetStream, RenderState renderState) {
        // Delegates to loadImage, so each call also replaces the static marker-offset map.
        return loadImage(offsetStream, renderState);
    }

    /**
     * Looks up the offsets recorded for marker b; the holder starts as null, so the result is null
     * unless tryGetValue stores a list, and callers must check before iterating.
     */
    public static ObjectList<Integer> findMarkerOffsets(byte b, ByteKeyMap<Byte, ObjectList<Integer>> byteKeyMap) {
        ObjectList[] listHolder = new ObjectList[]{null};
        byteKeyMap.tryGetValue(Byte.valueOf(b), listHolder);
        return listHolder[0];
    }

    /**
     * Reads one byte through available(), treating -1 as end of data. On the end it stores 0 and
     * returns false; otherwise the value is narrowed to a signed byte, so 0xFF is stored as -1.
     */
    private static boolean tryReadByte(OffsetStream offsetStream, byte[] holder) {
        int available = offsetStream.available();
        if (available == -1) {
            holder[0] = (byte) 0;
            return false;
        }
        holder[0] = (byte) available;
        return true;
    }

    /**
     * Picks a color space code that the setup methods map to grayscale (0), RGB (1 or 2), YCbCr
     * (3), CMYK (4) or YccK (5). A JFIF header decides for 1 or 3 components. An Adobe marker
     * decides by its transform byte and component count and throws when no rule fits. Otherwise
     * the component count and component ids decide. Example: no JFIF, Adobe transform 2 and four
     * components give 5.
     */
    public static int detectColorSpace(FrameHeader frameHeader, AdobeMarker adobeMarker, JfifHeader jfifHeader, ByteStream byteStream, ExifMetadata exifMetadata, XmpDocument xmpDocument) {
        ComponentInfo[] components = frameHeader.getComponents();
        int length = frameHeader.getComponents().length;
        // With JFIF and a component count other than 1 or 3, the JFIF header decides nothing, and
        // the Adobe and component checks below still run.
        if (jfifHeader != null) {
            if (length == 1) {
                return 0;
            }
            if (length == 3) {
                return 3;
            }
        }
        if (adobeMarker != null) {
            // The transform byte is masked to 0..255 before comparing: transform 2 with four
            // components gives 5, transform 1 with three gives 3.
            if ((adobeMarker.getTransform() & 255) == 2 && length == 4) {
                return 5;
            }
            if ((adobeMarker.getTransform() & 255) == 1 && length == 3) {
                return 3;
            }
            // Transform 0: one component gives 0, three give 2 (folded into RGB by the setup
            // methods) and four give 4.
            if ((adobeMarker.getTransform() & 255) == 0) {
                if (length == 1) {
                    return 0;
                }
                if (length == 3) {
                    return 2;
                }
                if (length == 4) {
                    return 4;
                }
            }
            // Reached when an Adobe marker is present but its transform and component count match
            // no rule, for example transform 1 with four components.
            throw new JpegColorModelException(frameHeader, byteStream, adobeMarker, jfifHeader, exifMetadata, xmpDocument);
        } else if (length == 1) {
            return 0;
        } else {
            if (length == 3) {
                // component ids 1, 2, 3 or 'R', 'G', 'B'
                if ((components[0].getPrecision() & 255) == 1 && (components[1].getPrecision() & 255) == 2 && (components[2].getPrecision() & 255) == 3) {
                    // Ids 1, 2, 3 give 3, the same code the JFIF path uses for three components.
                    return 3;
                }
                // Ids 82, 71, 66 give 2, which the setup methods treat as RGB.
                if ((components[0].getPrecision() & 255) == 82 && (components[1].getPrecision() & 255) == 71 && (components[2].getPrecision() & 255) == 66) {
                    return 2;
                }
            }
            // subsampled is set when any component's getSamplingHigh or getSampleLowNibble value
            // exceeds 1.
            int subsampled = 0;
            for (int index = 0; index < length; index++) {
                if ((components[index].getSamplingHigh() & 255) > 1 || (components[index].getSampleLowNibble() & 255) > 1) {
                    subsampled = 1;
                    break;
                }
            }
            // Both branches give 3 for three components and 4 for four, so only other counts, such
            // as 2 or 5, reach the exception.
            if (subsampled != 0) {
                if (length == 3) {
                    return 3;
                }
                if (length == 4) {
                    return 4;
                }
            } else if (length == 3) {
                return 3;
            } else {
                if (length == 4) {
                    return 4;
                }
            }
            throw new JpegColorModelException(frameHeader, byteStream, adobeMarker, jfifHeader, exifMetadata, xmpDocument);
        }
    }

    /**
     * Appends position i to the list kept for marker b, creating and storing the list on the
     * marker's first appearance.
     */
    private static void addMarkerOffset(ByteKeyMap<Byte, ObjectList<Integer>> byteKeyMap, byte b, int i) {
        ObjectList[] listHolder = new ObjectList[]{null};
        boolean z = !byteKeyMap.tryGetValue(Byte.valueOf(b), listHolder);
        ObjectList objectList = listHolder[0];
        if (z) {
            objectList = new ObjectList<>();
            byteKeyMap.put(Byte.valueOf(b), objectList);
        }
        objectList.add(Integer.valueOf(i));
    }

    /**
     * Sets up the DCT path for SOF0, SOF1 and SOF2 frames: records the image size, settles the
     * color space and pixel format, and wraps a jpeg8 JpegDecoder in the BarcodeRenderer stored in
     * the context. It must run after the frame header is set on scanState, since every value here
     * comes from it.
     */
    private static void setupBaselineDecoder(ScanContext scanContext, RenderState renderState, ScanState scanState, AdobeMarker adobeMarker, JfifHeader jfifHeader, ExifMetadata exifMetadata, XmpDocument xmpDocument) {
        // Width and height are masked to 0..65535, so a 16-bit size above 32767 is not taken as
        // negative.
        scanContext.setWidth(scanState.getFrameHeader().getImageWidth() & 65535);
        scanContext.setHeight(scanState.getFrameHeader().getImageHeight() & 65535);
        JfifInfo jfifInfo = BitUtil.tryCast(renderState, JfifInfo.class);
        // A JfifInfo render state overrides detection through mapColorSpace; otherwise
        // detectColorSpace uses the metadata seen so far and may throw JpegColorModelException.
        int colorSpace = jfifInfo != null ? mapColorSpace(jfifInfo.getColorSpaceCode()) : detectColorSpace(scanState.getFrameHeader(), adobeMarker, jfifHeader, scanState.getStream(), exifMetadata, xmpDocument);
        int precision = scanState.getFrameHeader().getPrecision() & 255;
        PixelFormat format;
        switch (colorSpace) {
            case 0:
                format = PixelFormat.ofGrayscale(precision);
                break;
            case 1:
            case 2:
                // Code 2 is folded into 1, so the decoder and the context only ever see 1 for RGB.
                colorSpace = 1;
                format = PixelFormat.ofRgb(precision);
                break;
            case 3:
                format = PixelFormat.ofYCbCr(precision);
                break;
            case 4:
                format = PixelFormat.ofCmyk(precision);
                break;
            case 5:
                format = PixelFormat.ofYccK(precision);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
        com.aspose.barcode.internal.jpeg8.JpegDecoder baselineScanDecoder = new com.aspose.barcode.internal.jpeg8.JpegDecoder();
        baselineScanDecoder.setHeader(scanState);
        // setBitDepth receives the color space code, not the sample precision.
        baselineScanDecoder.setBitDepth(colorSpace);
        baselineScanDecoder.setSource(new RawDataSettings());
        baselineScanDecoder.getSource().setFormat(null);
        baselineScanDecoder.getSource().setBitsPerPixel(0);
        baselineScanDecoder.getSource().setPalette(null);
        // Line size in bytes, rounded up: width times precision times component count, plus 7,
        // divided by 8. For width 100, precision 8 and three components this is (2400 + 7) / 8 =
        // 300.
        baselineScanDecoder.getSource().setLineSize((((scanState.getFrameHeader().getImageWidth() & 65535) * (precision * scanState.getFrameHeader().getComponents().length)) + 7) / 8);
        baselineScanDecoder.getSource().setDataLayout(format);
        scanContext.setRenderer(new BarcodeRenderer(baselineScanDecoder, jfifInfo));
        scanContext.setColorSpace(colorSpace);
        // A non-empty scan-state stream is rewound and wrapped as the context's image buffer,
        // together with the sRGB profile from IccProfiles; an empty stream leaves both unset.
        if (scanState.getStream().getLength() > 0) {
            scanState.getStream().seek(0, 0);
            scanContext.setSource(new ImageBuffer(scanState.getStream()));
            scanContext.setIccProfile(IccProfiles.loadSrgbProfile());
        }
    }

    /**
     * Same flow as setupBaselineDecoder for SOF3 frames, using JpegScanDecoder2 and naming the
     * ColorSpace2 value in the exception message for an unknown code.
     */
    private static void setupLosslessDecoder(ScanContext scanContext, RenderState renderState, ScanState scanState, AdobeMarker adobeMarker, JfifHeader jfifHeader, ExifMetadata exifMetadata, XmpDocument xmpDocument) {
        scanContext.setWidth(scanState.getFrameHeader().getImageWidth() & 65535);
        scanContext.setHeight(scanState.getFrameHeader().getImageHeight() & 65535);
        JfifInfo jfifInfo = BitUtil.tryCast(renderState, JfifInfo.class);
        int colorSpace = jfifInfo != null ? mapColorSpace(jfifInfo.getColorSpaceCode()) : detectColorSpace(scanState.getFrameHeader(), adobeMarker, jfifHeader, scanState.getStream(), exifMetadata, xmpDocument);
        int precision = scanState.getFrameHeader().getPrecision() & 255;
        PixelFormat format;
        switch (colorSpace) {
            case 0:
                format = PixelFormat.ofGrayscale(precision);
                break;
            case 1:
            case 2:
                colorSpace = 1;
                format = PixelFormat.ofRgb(precision);
                break;
            case 3:
                format = PixelFormat.ofYCbCr(precision);
                break;
            case 4:
                format = PixelFormat.ofCmyk(precision);
                break;
            case 5:
                format = PixelFormat.ofYccK(precision);
                break;
            default:
                throw new ArgumentOutOfRangeException(StringUtil.concat(new String[]{EnumUtil.format(ColorSpace2.class, colorSpace), " color format is not supported yet."}));
        }
        JpegScanDecoder2 jpegScanDecoder = new JpegScanDecoder2();
        jpegScanDecoder.setHeader(scanState);
        jpegScanDecoder.setBitDepth(colorSpace);
        jpegScanDecoder.setSource(new RawDataSettings());
        jpegScanDecoder.getSource().setFormat(null);
        jpegScanDecoder.getSource().setBitsPerPixel(0);
        jpegScanDecoder.getSource().setPalette(null);
        // Here the line size is the plain product of precision, component count and width, with no
        // division by 8: width 100, precision 8 and three components give 2400.
        jpegScanDecoder.getSource().setLineSize(((scanState.getFrameHeader().getPrecision() & 255) * scanState.getFrameHeader().getComponents().length) * (scanState.getFrameHeader().getImageWidth() & 65535));
        jpegScanDecoder.getSource().setDataLayout(format);
        scanContext.setRenderer(new BarcodeRenderer(jpegScanDecoder, jfifInfo));
        scanContext.setColorSpace(colorSpace);
        if (scanState.getStream().getLength() > 0) {
            scanState.getStream().seek(0, 0);
            scanContext.setSource(new ImageBuffer(scanState.getStream()));
            scanContext.setIccProfile(IccProfiles.loadSrgbProfile());
        }
    }

    /**
     * Same flow for JPEG-LS frames with a ScanlineReader. The LSE parameters and, once SOS is
     * reached, the JPEG-LS scan header are set on the same scanState that the reader receives
     * here.
     */
    private static void setupJpegLsDecoder(ScanContext scanContext, RenderState renderState, ScanState scanState, AdobeMarker adobeMarker, JfifHeader jfifHeader, ExifMetadata exifMetadata, XmpDocument xmpDocument) {
        scanContext.setWidth(scanState.getFrameHeader().getImageWidth() & 65535);
        scanContext.setHeight(scanState.getFrameHeader().getImageHeight() & 65535);
        JfifInfo jfifInfo = BitUtil.tryCast(renderState, JfifInfo.class);
        int colorSpace = jfifInfo != null ? mapColorSpace(jfifInfo.getColorSpaceCode()) : detectColorSpace(scanState.getFrameHeader(), adobeMarker, jfifHeader, scanState.getStream(), exifMetadata, xmpDocument);
        int precision = scanState.getFrameHeader().getPrecision() & 255;
        PixelFormat format;
        switch (colorSpace) {
            case 0:
                format = PixelFormat.ofGrayscale(precision);
                break;
            case 1:
            case 2:
                colorSpace = 1;
                format = PixelFormat.ofRgb(precision);
                break;
            case 3:
                format = PixelFormat.ofYCbCr(precision);
                break;
            case 4:
                format = PixelFormat.ofCmyk(precision);
                break;
            case 5:
                format = PixelFormat.ofYccK(precision);
                break;
            default:
                throw new ArgumentOutOfRangeException();
        }
        ScanlineReader scanlineReader = new ScanlineReader();
        scanlineReader.setHeader(scanState);
        scanlineReader.setBitDepth(colorSpace);
        scanlineReader.setSource(new RawDataSettings());
        scanlineReader.getSource().setFormat(null);
        scanlineReader.getSource().setBitsPerPixel(0);
        scanlineReader.getSource().setPalette(null);
        // Line size uses the same unrounded product as the lossless path.
        scanlineReader.getSource().setLineSize(((scanState.getFrameHeader().getPrecision() & 255) * scanState.getFrameHeader().getComponents().length) * (scanState.getFrameHeader().getImageWidth() & 65535));
        scanlineReader.getSource().setDataLayout(format);
        scanContext.setRenderer(new BarcodeRenderer(scanlineReader, jfifInfo));
        scanContext.setColorSpace(colorSpace);
        if (scanState.getStream().getLength() > 0) {
            scanState.getStream().seek(0, 0);
            scanContext.setSource(new ImageBuffer(scanState.getStream()));
            scanContext.setIccProfile(IccProfiles.loadSrgbProfile());
        }
    }

    /**
     * Reads the five 16-bit fields of an LSE type 1 segment in order: maximum sample value,
     * thresholds 1 to 3, and reset value. The one holder is reused, each read overwriting the
     * previous value.
     */
    private static JpegLsPresetParameters readPresetParameters(ByteReader reader) {
        JpegLsPresetParameters jpegLsPresetParameters = new JpegLsPresetParameters();
        int i = 0;
        int[] valueHolder = new int[]{0};
        reader.readUInt16(valueHolder);
        i = valueHolder[0];
        jpegLsPresetParameters.setMaxValue(i);
        valueHolder[0] = i;
        reader.readUInt16(valueHolder);
        i = valueHolder[0];
        jpegLsPresetParameters.setThreshold1(i);
        valueHolder[0] = i;
        reader.readUInt16(valueHolder);
        i = valueHolder[0];
        jpegLsPresetParameters.setThreshold2(i);
        valueHolder[0] = i;
        reader.readUInt16(valueHolder);
        i = valueHolder[0];
        jpegLsPresetParameters.setThreshold3(i);
        valueHolder[0] = i;
        reader.readUInt16(valueHolder);
        jpegLsPresetParameters.setReset(valueHolder[0]);
        return jpegLsPresetParameters;
    }

    /**
     * Converts a JfifInfo color space code into the detector's codes: 0 stays 0, 1 becomes 3, 2
     * becomes 4, 3 becomes 5, 4 becomes 2, and any other value becomes 1, which the setup methods
     * treat as RGB.
     */
    private static int mapColorSpace(int i) {
        switch (i) {
            case 0:
                return 0;
            case 1:
                return 3;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Tells Exif from XMP by the text at the start of the payload. Exif data is read from offset 6
     * through IfdParser; XMP is the UTF-8 text after the 29-byte namespace header, parsed by
     * XmpStreamParser. A payload that matches neither leaves both holders as they were.
     */
    private static void parseApp1Data(ByteBuffer2 byteBuffer2, JpegDensityInfo[] exifHolder, XmpDocument[] xmpHolder) {
        byteBuffer2.seek(0, 0);
        String str = "Exif";
        // "Exif" followed by two padding bytes
        int exifHeaderLength = str.length() + 2;
        // XMP namespace followed by a terminating zero
        int xmpHeaderLength = "http://ns.adobe.com/xap/1.0/".length() + 1;
        // The header read is 29 bytes when the payload is longer than that, otherwise 6; a 20-byte
        // payload therefore reads only 6 bytes, and one of exactly 29 bytes can only match Exif.
        byte[] header = new byte[(int) byteBuffer2.getLength() > xmpHeaderLength ? xmpHeaderLength : exifHeaderLength];
        byteBuffer2.read(header, 0, header.length);
        String string = Encoding.getUTF8().getString(header, 0, header.length);
        if (StringUtil.startsWith(string, str)) {
            try {
                // openExif starts reading after the 6-byte Exif header.
                EndianReader endianReader = IfdParser.openExif(byteBuffer2.toArray(), exifHeaderLength);
                exifHolder[0] = IfdParser.readMetadata(endianReader);
                if (exifHolder[0] != null) {
                    // The reader used for the IFDs is kept on the result through a cast to
                    // BigEndianReader.
                    exifHolder[0].setSourceReader(BitUtil.cast(endianReader, BigEndianReader.class));
                }
            } catch (RuntimeException e) {
                // Exif failures are only logged through Diagnostics; the holder keeps any value
                // already assigned, and parsing of the file continues.
                Diagnostics.writeNote(StringUtil.concat(new String[]{"Exception on JpegLoader.GetMetadata: ", e.toString()}));
            }
        } else if (StringUtil.startsWith(string, "http://ns.adobe.com/xap/1.0/")) {
            BinaryStreamAccessor binaryStreamAccessor = new BinaryStreamAccessor(Encoding.getUTF8());
            byteBuffer2.seek(xmpHeaderLength, 0);
            // Reads everything after the 29-byte header, that is the payload length minus 29
            // bytes, as one UTF-8 string.
            String readString = binaryStreamAccessor.readString(byteBuffer2, (int) byteBuffer2.getLength() - xmpHeaderLength);
            xmpHolder[0] = new XmpStreamParser(readString).parse();
        }
    }

    /**
     * Skips a segment whose length word counts its own two bytes: a length of 2 skips nothing and
     * a length of 16 skips 14 bytes.
     */
    private static void skipSegment(ByteReader reader) {
        int i = 0;
        int[] lengthHolder = new int[]{0};
        reader.readUInt16(lengthHolder);
        i = lengthHolder[0];
        reader.skip(i - 2);
    }

    /**
     * Exposes a JpegImage through the RasterImageHolder interface that the renderer's canvas
     * expects; every accessor forwards to the wrapped image.
     */
    private static class ImageAdapter implements RasterImageHolder {
        private JpegImage image;

        public ImageAdapter(JpegImage jpegImage) {
            this.image = jpegImage;
        }

        @Override
        public final ImageBuffer getSize() {
            // getSize and setSize forward to the image's CMYK profile accessors, which loadImage
            // filled from the context's ImageBuffer.
            return this.image.getCmykProfile();
        }

        @Override
        public final void setSize(ImageBuffer value) {
            this.image.setCmykProfile(value);
        }

        @Override
        public final boolean isLocked() {
            // isLocked and setLocked forward to the image's isDirty3 and setDirty.
            return this.image.isDirty3();
        }

        @Override
        public final void setLocked(boolean value) {
            this.image.setDirty(value);
        }

        @Override
        public final RasterImage2 getImage() {
            return this.image;
        }

        @Override
        public final void setImage(RasterImage2 value) {
            this.image = BitUtil.tryCast(value, JpegImage.class);
        }

        @Override
        public final ImageBuffer getOrigin() {
            // getOrigin and setOrigin forward to the RGB profile, which loadImage set from the
            // context's ICC profile.
            return this.image.getRgbProfile();
        }

        @Override
        public final void setOrigin(ImageBuffer value) {
            this.image.setRgbProfile(value);
        }
    }
}
