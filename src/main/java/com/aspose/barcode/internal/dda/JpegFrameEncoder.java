/*
 * Encodes per-component sample planes into a JPEG frame, baseline or progressive, for the
 * grayscale, colour, four-component and indexed colour types. The constructor copies the source
 * rectangle and calls configure, which builds a DecodeState with the frame header, components,
 * quantisation and Huffman tables and scan list. The constructor then sizes one sample plane per
 * source channel from that layout. encode walks the scans: prepareScan sets the per-scan MCU
 * geometry and Huffman tables, and the planes are then cut into MCUs, quantised and passed to the
 * entropy encoder. All helpers read and mutate the shared frame and its currentIndex, so scans are
 * handled strictly one after another.
 */
package com.aspose.barcode.internal.dda;

import com.aspose.barcode.internal.codec.StandardTables;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ffa.EncoderBase;
import com.aspose.barcode.internal.ffa.OptimizedEntropyEncoder;
import com.aspose.barcode.internal.ffa.OptimizedHuffmanEncoder;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.PixelFormat;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.jpeg4.DownsamplerSelector;
import com.aspose.barcode.internal.jpeg6.QuantTable;
import com.aspose.barcode.internal.jpeg6.DecodeState;
import com.aspose.barcode.internal.jpeg6.ComponentInfo;
import com.aspose.barcode.internal.jpeg6.Block;
import com.aspose.barcode.internal.jpeg6.ScanInfo;
import com.aspose.barcode.internal.jpeg6.ByteWriter;
import com.aspose.barcode.internal.jpeg6.FrameHeader;
import com.aspose.barcode.internal.jpeg6.HuffmanTable;
import com.aspose.barcode.internal.jpeg6.MarkerWriter;
import com.aspose.barcode.internal.jpeg6.Mcu;
import com.aspose.barcode.internal.jpeg7.IntMath;
import com.aspose.barcode.internal.tiff4.EncoderOptions;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.CodecNotSupportedException;
import com.aspose.barcode.internal.exceptions3.FrameworkException;
import com.aspose.barcode.internal.exceptions3.CodecArgumentOutOfRangeException;
import com.aspose.barcode.internal.arrays.MathUtil;

public class JpegFrameEncoder {
    /**
     * Each plane is laid out as rows of frame.getDataOffset() block-widths of 8 samples. The MCU
     * builders index the planes by the component index the current scan lists. This class only
     * allocates them; it never writes samples into them.
     */
    private short[][] componentSamples;
    /**
     * This is an owned instance: the constructor and setSourceBounds copy into it rather than keep
     * the caller's object, and configure reads its width and height.
     */
    private Rectangle2 sourceBounds = new Rectangle2();
    /**
     * configure rebuilds it for each new frame. encode and gatherHuffmanTables use it to load the
     * quantisation tables and turn each Mcu into quantised blocks.
     */
    private com.aspose.barcode.internal.ssa.McuDctQuantizer quantizer;
    /**
     * Rebuilt by prepareScan for the current scan's components. buildInterleavedMcu picks one
     * entry per component id from it.
     */
    private DownsamplerSelector downsamplers;
    /**
     * configure chooses the optimised Huffman encoder for baseline and the other encoder for
     * progressive. The same instance serves both the gathering pass and the writing pass.
     */
    private EncoderBase entropyEncoder;
    /**
     * When true, prepareScan runs a full gathering pass before each scan and stores the tables
     * built from the data. The grayscale and colour baseline paths keep it false and use the
     * standard tables.
     */
    private boolean optimizeHuffmanTables;
    private EncoderOptions settings;
    private DecodeState frame;
    /**
     * Row bound for interleaved scans, set at the end of configure from the frame height and the
     * frame's maximum vertical factor.
     */
    private int mcuRows;

    /**
     * Same as the other constructor, but also gives the frame a MarkerWriter built from baseTable.
     */
    public JpegFrameEncoder( Rectangle2 sourceRect, EncoderOptions settings, ByteWriter baseTable,
              PixelFormat srcPixels ) {
        this( sourceRect.copy(), settings, srcPixels );
        // This is set after delegation because the other constructor's configure call replaces
        // frame with a new DecodeState. prepareScan later writes Huffman tables to this writer's
        // stream.
        this.frame.setScanHeader( new MarkerWriter( baseTable ) );
    }

    public JpegFrameEncoder( Rectangle2 sourceRect, EncoderOptions settings,  PixelFormat srcPixels ) {
        // Copies the rectangle into sourceBounds instead of keeping the caller's object.
        sourceRect.copyTo( sourceBounds );
        // configure reads width and height from sourceBounds, so the copy above has to come first.
        configure( settings );
        // One sample buffer per source component. It is sized from the frame's block layout, so
        // configure(EncoderOptions) must run before this allocation.
        setComponentSamples( new short[srcPixels.getChannelCount()][] );
        try {
            for ( int i = 0; i < srcPixels.getChannelCount(); i++ ) {
                // Example: a 100x50 source with frame maxima of 2 gets a height of 8 block rows
                // and a data offset of 14 block-widths, so each plane holds 8 * 14 *
                // Constants.maxDepth samples.
                getComponentSamples()[ i ] = new short[getFrame().getHeight() * getFrame().getDataOffset() * Constants.maxDepth];
            }
        } catch ( OutOfMemoryError e ) {
            // Allocation failure is reported as a framework exception with the original error
            // attached.
            throw new FrameworkException( "FrameworkException: Not enough memory to process jpeg file.", e );
        }
    }

    public DecodeState getFrame() {
        return frame;
    }

    public void setFrame( DecodeState imageFrame ) {
        frame = imageFrame;
    }

    /**
     * Callers reach the planes through this getter. Their contents are what buildInterleavedMcu
     * and buildSingleBlockMcu copy from.
     */
    public short[][] getComponentSamples() {
        return componentSamples;
    }

    public void setComponentSamples( short[][] value ) {
        componentSamples = value;
    }

    public Rectangle2 getSourceBounds() {
        return sourceBounds;
    }

    /**
     * Copies into the existing rectangle, so the object returned by getSourceBounds() earlier sees the new
     * values.
     */
    public void setSourceBounds( Rectangle2 value ) {
        value.copyTo( sourceBounds );
    }

    /**
     * Writes every scan in the order the frame lists them, and frame.currentIndex is the current scan index
     * throughout. prepareScan() must run first because it rebuilds the MCU layout and Huffman tables for
     * that scan. quantizer.loadQuantTables() and entropyEncoder.prepareScan() then reset per-scan state before the scan header goes out, and
     * entropyEncoder.finish() closes the scan before the index advances.
     */
    public void encode( ByteWriter dstStream ) {
        frame.currentIndex = 0;
        while ( frame.currentIndex < frame.getScans().size() ) {
            prepareScan();
            // These per-scan reloads come after prepareScan, which may already have used the
            // quantizer and entropy encoder for a gathering pass over the same scan.
            quantizer.loadQuantTables();
            entropyEncoder.prepareScan();
            // A scan that lists more than one component is interleaved and is cut into multi-block
            // MCUs by buildInterleavedMcu(int,int). A single-component scan is cut into single 8x8 blocks by
            // buildSingleBlockMcu(int,int).
            boolean use420Sampling = ( frame.getCurrentScan().componentIds.length == 1 ) ? false : true;

            // The scan header goes out before any entropy-coded block data of that scan.
            ScanInfo.write( dstStream, getFrame().getFrameHeader(), getFrame().getScans().getItem( frame.currentIndex ) );

            // For interleaved scans the row count mcuRows was fixed in configure(EncoderOptions). A single-component scan
            // instead counts rows of 8 lines over the frame height.
            int mcuHeight = use420Sampling == true
                    ? mcuRows
                    : IntMath.ceilDiv( frame.getFrameHeader().getHeight() & 0xFFFF, 8 );

            // Example: for a 50-line frame, a single-component scan runs ceilDiv(50, 8) = 7 rows,
            // while an interleaved scan with a vertical maximum of 2 runs mcuRows = ceilDiv(50,
            // 16) = 4.
            for ( int mcuRow = 0; mcuRow < mcuHeight; mcuRow++ ) {
                // prepareScan set mcusPerLine for this scan. It uses width/8 rounded up for a
                // single-component scan and width/(8 * horizontal maximum) rounded up otherwise.
                for ( int mcuCol = 0; mcuCol < frame.getFrameHeader().mcusPerLine; mcuCol++ ) {
                    Mcu mcu = use420Sampling == true ? buildInterleavedMcu( mcuCol, mcuRow )
                            : buildSingleBlockMcu( mcuCol, mcuRow );

                    // Every MCU is quantised and encoded as soon as it is built, so no whole-scan
                    // block buffer is kept.
                    Block[] data = quantizer.quantize( mcu );
                    entropyEncoder.encodeBlocks( data );
                }
            }
            entropyEncoder.finish();
            frame.currentIndex++;
        }

        g();
    }


    /**
     * Configures the frame for the colour type settings.getColorType() and compression settings.getCompressionType(). This covers the
     * component definitions, quantisation tables, default Huffman tables, and the scan list. Any
     * other value throws CodecArgumentOutOfRangeException.
     */
    public void configure( EncoderOptions settingsRef ) {
        settings = settingsRef;
        // Every call starts a fresh DecodeState, so tables and scans from an earlier configure are
        // discarded and a previously fetched getFrame() result no longer reflects the encoder.
        setFrame( new DecodeState() );    // Set frame to work
        frame.setImageSettings( settings );

        // The quantizer is built after the new frame exists because it is bound to that frame
        // instance.
        quantizer = new com.aspose.barcode.internal.ssa.McuDctQuantizer( getFrame() );
        switch ( settings.getColorType() ) {
            case 0: // 8-bit Grayscale
                // This also creates empty quantisation and Huffman maps, which
                // addDefaultHuffmanTables below needs as a place to put the standard tables.
                initGrayAndColorQuantTables();
                optimizeHuffmanTables = false;
                switch ( settings.getCompressionType() ) {
                    case 0: // Default
                        entropyEncoder = new OptimizedHuffmanEncoder( getFrame() );
                        // 0xC0 and 0xC2 are the JPEG start-of-frame markers for baseline and
                        // progressive coding.
                        frame.setFrameHeader( new FrameHeader( ( byte ) 0xC0, new ComponentInfo[1] ) );
                        // The single grayscale component gets the same 2x2 factors as colour luma,
                        // so the frame maxima and the plane layout align to 16 lines. Its only
                        // scan is single-component, so prepareScan still cuts it into single 8x8
                        // blocks.
                        optimizeHuffmanTables = false; frame.getFrameHeader().getComponents()[0] = new ComponentInfo( ( byte ) 1, ( byte ) 2, ( byte ) 2, ( byte ) 0, ( byte ) 0, ( byte ) 0 );
                        frame.setScans( new ObjectList<ScanInfo>() );
                        frame.getScans().addItem( new ScanInfo() );
                        ( frame.getScans().getItem( 0 ) ).componentIds = new int[]{0};
                        // Only the standard tables are used here, because optimizeHuffmanTables
                        // stays false on this path.
                        addDefaultHuffmanTables();
                        break;
                    case 1: // Progressive
                        // Progressive output is rejected for grayscale.
                        throw new CodecNotSupportedException();
                    default:
                        throw new CodecArgumentOutOfRangeException( "CompressionType" );
                }
                break;
            case 1: // 24-bit Color
                initGrayAndColorQuantTables();
                optimizeHuffmanTables = false;
                switch ( settings.getCompressionType() ) {
                    case 0: // Default
                        entropyEncoder = new OptimizedHuffmanEncoder( getFrame() );
                        frame.setFrameHeader( new FrameHeader( ( byte ) 0xC0, createSubsampledYCbCrComponents() ) );
                        optimizeHuffmanTables = false;
                        frame.setScans( createColorBaselineScans() );
                        addDefaultHuffmanTables();
                        break;
                    case 1: // Progressive
                        // Progressive colour uses the other encoder and tables gathered from the
                        // data instead of the defaults, so there is no addDefaultHuffmanTables
                        // call.
                        entropyEncoder = new OptimizedEntropyEncoder( getFrame() );
                        frame.setFrameHeader( new FrameHeader( ( byte ) 0xC2, createSubsampledYCbCrComponents() ) );
                        // createColorProgressiveScans returns an array, which is wrapped back into
                        // an ObjectList here.
                        frame.setScans( new ObjectList<ScanInfo>( java.util.Arrays.asList( createColorProgressiveScans() )) );
                        optimizeHuffmanTables = true;
                        break;
                    default:
                        throw new CodecArgumentOutOfRangeException( "CompressionType" );
                }
                break;
            case 2: // 32-bit ARGB(CMYK Color)
                initArgbQuantTables();
                // The four-component, CMYK and indexed paths install no default Huffman tables.
                // Each relies on prepareScan filling the map from the gathering pass.
                optimizeHuffmanTables = true;
                switch ( settings.getCompressionType() ) {
                    case 0: // Default
                        entropyEncoder = new OptimizedHuffmanEncoder( getFrame() );
                        frame.setFrameHeader( new FrameHeader( ( byte ) 0xC0, createYcckComponents() ) );
                        frame.setScans( createCmykBaselineScans() );
                        break;
                    case 1: // Progressive
                        entropyEncoder = new OptimizedEntropyEncoder( frame );
                        frame.setFrameHeader( new FrameHeader( ( byte ) 0xC2, createYcckComponents() ) );
                        frame.setScans( createCmykProgressiveScans() );
                        break;
                    default:
                        throw new CodecArgumentOutOfRangeException( "CompressionType" );
                }
                break;
            case 3: // 32-bit CMYK Color)
                // CMYK output needs both ICC profiles. Without them the code skips the inner
                // switch and reaches the throw below.
                if ( this.settings.getRgbProfile() != null && this.settings.getCmykProfile() != null ) {
                    initCmykQuantTables();
                    optimizeHuffmanTables = true;
                    switch ( settings.getCompressionType() ) {
                        case 0: // Default
                            entropyEncoder = new OptimizedHuffmanEncoder( getFrame() );
                            frame.setFrameHeader( new FrameHeader( ( byte ) 0xC0, createYcckComponents() ) );
                            frame.setScans( createCmykBaselineScans() );
                            break;
                        case 1: // Progressive
                            entropyEncoder = new OptimizedEntropyEncoder( frame );
                            frame.setFrameHeader( new FrameHeader( ( byte ) 0xC2, createYcckComponents() ) );
                            frame.setScans( createCmykProgressiveScans() );
                            break;
                        default:
                            throw new CodecArgumentOutOfRangeException( "CompressionType" );
                    }
                    break;
                }

                throw new ArgumentException( "Icc profiles needed to perform saving in CMYK format." );
            case 4: // Indexed
                initIndexedQuantTables();
                // As with the four-component paths, Huffman tables come only from gathering, and
                // the quantisation map holds table 0 alone.
                optimizeHuffmanTables = true;
                switch ( settings.getCompressionType() ) {
                    case 0: // Default
                        entropyEncoder = new OptimizedHuffmanEncoder( frame );
                        frame.setFrameHeader( new FrameHeader( ( byte ) 0xC0, createIndexedComponents() ) );
                        frame.setScans( createIndexedBaselineScans() );
                        break;
                    case 1: // Progressive
                        entropyEncoder = new OptimizedEntropyEncoder( frame );
                        frame.setFrameHeader( new FrameHeader( ( byte ) 0xC2, createIndexedComponents() ) );
                        frame.setScans( createIndexedProgressiveScans() );
                        break;
                    default:
                        throw new CodecArgumentOutOfRangeException( "CompressionType" );
                }
                break;
            default:
                throw new CodecArgumentOutOfRangeException( "ColorType" );
        }

        // Frame size comes from the source rectangle. The 0xFFFF masks read the values as unsigned
        // 16-bit numbers.
        frame.getFrameHeader().setWidth( ( getSourceBounds().getWidth() & 0xFFFF ) );
        // The masks make a Rectangle2 size read as 0 to 65535. This matches the 0xFFFF reads of
        // the header width and height elsewhere in this class.
        frame.getFrameHeader().setHeight( ( getSourceBounds().getHeight() & 0xFFFF ) );

        // Folds each component's factors into the frame's maximum horizontal and vertical sampling
        // factors, which the MCU sizes below depend on.
        for ( ComponentInfo component : frame.getFrameHeader().getComponents() ) {
            frame.getFrameHeader().setMaxHorizontalSampling( MathUtil.max( frame.getFrameHeader().getMaxHorizontalSampling(), component.getSamplingHighNibble() & 0xFF ) );
            frame.getFrameHeader().setMaxVerticalSampling( MathUtil.max( frame.getFrameHeader().getMaxVerticalSampling(), component.getLowNibble() & 0xFF ) );
        }

        // mcuRows is the number of interleaved MCU rows, counted in units of 8 lines times the maximum
        // vertical factor, and encode(ByteWriter) uses it as the row bound.
        mcuRows = IntMath.ceilDiv( frame.getFrameHeader().getHeight() & 0xFFFF, frame.getFrameHeader().getMaxVerticalSampling() * 8 );
        // tmpMcuWidth holds the height rounded up to a multiple of 8 times the vertical maximum.
        // For example, 50 with maximum 2 gives 64, so frame.setHeight below receives 8 block rows.
        int tmpMcuWidth = IntMath.alignUp( frame.getFrameHeader().getHeight() & 0xFFFF, frame.getFrameHeader().getMaxVerticalSampling() * 8 );
        // mcuW rounds the width the same way. For example, 100 with horizontal maximum 2 gives
        // 112, which makes the data offset 14 block-widths per row.
        int mcuW = IntMath.alignUp( frame.getFrameHeader().getWidth() & 0xFFFF, frame.getFrameHeader().getMaxHorizontalSampling() * 8 );
        frame.setHeight( IntMath.ceilDiv( tmpMcuWidth, 8 ) );
        frame.setDataOffset( IntMath.ceilDiv( mcuW, 8 ) );

    }

    /**
     * Four components with ids 1 to 4. Every sampling factor is 1, and the Cb and Cr entries refer
     * to table 1 while Y and K use table 0.
     */
    private static ComponentInfo[] createYcckComponents() {
        ComponentInfo[] components = new ComponentInfo[4];
        // 1 component: Y(Y,Cb,Cr,K)
        components[0] = new ComponentInfo( ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );
        // 2 component: Cb(Y,Cb,Cr,K)
        components[1] = new ComponentInfo( ( byte ) 2, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 1, ( byte ) 1 );
        // 3 component: Cr(Y,Cb,Cr,K)
        components[2] = new ComponentInfo( ( byte ) 3, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 1, ( byte ) 1 );
        // 4 component: K(Y,Cb,Cr,K)
        components[3] = new ComponentInfo( ( byte ) 4, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );
        return components;
    }

    /**
     * Three components with ids starting at 0, all sharing table 0.
     */
    private static ComponentInfo[] createIndexedComponents() {
        // The ids here start at 0, unlike the other layouts. buildInterleavedMcu selects
        // downsamplers by component id, so the id matters beyond the header.
        ComponentInfo[] components = new ComponentInfo[3];

        // 1 component: Y(Y,Cb,Cr)
        components[0] = new ComponentInfo( ( byte ) 0, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        // 2 component: Cb(Y,Cb,Cr)
        components[1] = new ComponentInfo( ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        // 3 component: Cr(Y,Cb,Cr)
        components[2] = new ComponentInfo( ( byte ) 2, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        return components;
    }

    /**
     * Y is sampled at 2x2 and Cb and Cr at 1x1, each of the chroma components referring to table
     * 1.
     */
    private static ComponentInfo[] createSubsampledYCbCrComponents() {
        ComponentInfo[] components = new ComponentInfo[3];

        // 1 component: Y(Y,Cb,Cr)
        components[0] = new ComponentInfo( ( byte ) 1, ( byte ) 2, ( byte ) 2, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        // 2 component: Cb(Y,Cb,Cr)
        components[1] = new ComponentInfo( ( byte ) 2, ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 1 );

        // 3 component: Cr(Y,Cb,Cr)
        components[2] = new ComponentInfo( ( byte ) 3, ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 1 );

        return components;
    }

    /**
     * Builds one interleaved MCU. For each scan component it copies 8*getMaxVerticalSampling() pixel
     * rows of 8*getMaxHorizontalSampling() samples, splits them into 8x8 blocks, and places the
     * blocks in scan-component order.
     */
    private Mcu buildInterleavedMcu( int mcuColl, int mcuRow ) {
        // The scan's maximum factors come from prepareScan, so prepareScan must already have run
        // for this scan.
        ScanInfo scanSettings = frame.getScans().getItem( frame.currentIndex );
        // frame.getPrecision() holds the block count prepareScan accumulated, giving the Mcu one
        // slot per block of the scan.
        Mcu mcu = new Mcu( frame.getPrecision() );
        // Indexed by component id rather than by position in the scan, so every component id must
        // be below Constants.threshold.
        short[][] mcuRGBdata = new short[Constants.threshold][];

        // zagPos is the write position inside each component buffer. It advances by one pixel row
        // of 8 * horizontal maximum samples per cRow and is shared by all components.
        int zagPos = 0;

        // allocate a buffer for each component of the scan
        for ( int collIndex = 0; collIndex < scanSettings.componentIds.length; collIndex++ ) {
            int currentColl = scanSettings.componentIds[ collIndex ];
            // A component listed twice in one scan reuses its buffer instead of getting a second
            // one.
            if ( mcuRGBdata[ currentColl ] == null ) {
                // Each buffer holds one MCU-sized area of its component at full resolution: maxV *
                // maxH blocks of Constants.maxDepth samples.
                mcuRGBdata[ currentColl ] = new short[scanSettings.getMaxVerticalSampling() * scanSettings.getMaxHorizontalSampling() * Constants.maxDepth];
            }
        }

        // copy the MCU rows of every component
        for ( int cRow = mcuRow * 8 * scanSettings.getMaxVerticalSampling(); cRow < ( mcuRow + 1 ) * 8 * scanSettings.getMaxVerticalSampling(); cRow++ ) {
            // Every component copies the same row span to the same zagPos, which keeps all
            // component buffers aligned row for row.
            for ( int collIndex = 0; collIndex < scanSettings.componentIds.length; collIndex++ ) {
                int currentColl = scanSettings.componentIds[ collIndex ];
                // The source offset treats each component plane as rows of frame.getDataOffset() block-widths,
                // each block 8 samples wide.
                System.arraycopy( componentSamples[ currentColl ], ( cRow * frame.getDataOffset() + mcuColl * scanSettings.getMaxHorizontalSampling() ) * 8,
                        mcuRGBdata[ scanSettings.componentIds[ collIndex ] ], zagPos, 8 * scanSettings.getMaxHorizontalSampling() );
            }

            zagPos += 8 * scanSettings.getMaxHorizontalSampling();
        }

        // mcuInd walks the Mcu's block slots in the same component-grouped order prepareScan
        // recorded in getComponentIndices.
        int mcuInd = 0;
        for ( int collIndex = 0; collIndex < scanSettings.componentIds.length; collIndex++ ) {
            int currentColl = scanSettings.componentIds[ collIndex ];
            // The header entry for this scan slot supplies the MCU width and height that decide
            // how many 8x8 blocks are cut out below.
            ComponentInfo component = frame.getFrameHeader().getComponents()[ scanSettings.componentIds[ collIndex ] ];

            // logically split MCU on to 8x8 blocks per component
            short[][] mcuBlocks = new short[8 * scanSettings.getMaxVerticalSampling()][];
            for ( int i = 0; i < ( 8 * scanSettings.getMaxVerticalSampling() ); i++ ) {
                mcuBlocks[ i ] = new short[8 * scanSettings.getMaxHorizontalSampling()];
                System.arraycopy( mcuRGBdata[ currentColl & 0xFF ],
                        ( i * ( 8 * scanSettings.getMaxVerticalSampling() ) ), mcuBlocks[ i ], 0, ( 8 * scanSettings.getMaxHorizontalSampling() ) );
            }

            // Runs the block rows through the transform chosen by the component's id before
            // they are cut into blocks.
            mcuBlocks = downsamplers.getDownsampler( component.getComponentId() & 0xFF ).downsample( mcuBlocks );

            // blocks 8x8 per component
            for ( int i = 0; i < component.getMcuHeight(); i++ ) {
                for ( int j = 0; j < component.getMcuWidth(); j++ ) {
                    mcu.getBlocks()[ mcuInd ] = new Block();
                    int zBlock = 0;
                    // Each block is stored row-major, with 8 samples per row and 64 in total.
                    for ( int rowPos = 0; rowPos < 8; rowPos++ ) {
                        for ( int collPos = 0; collPos < 8; collPos++ ) {
                            // Example: block i = 1, j = 0 of a 2x2 component takes rows 8 to 15
                            // and columns 0 to 7 of mcuBlocks.
                            mcu.getBlocks()[ mcuInd ].getValues()[ zBlock++ ] = mcuBlocks[ i * 8 + rowPos ][ j * 8 + collPos ];
                        }
                    }
                    mcuInd++;
                }
            }
        }
        return mcu;
    }

    /**
     * Builds a one-block MCU for a single-component scan from 8 consecutive rows of the scan's
     * only component.
     */
    private Mcu buildSingleBlockMcu( int mcuCol, int mcuRow ) {
        int currentComponent = ( frame.getScans().getItem( frame.currentIndex ) ).componentIds[ 0 ];
        int zagPos = 0;

        // The Mcu is sized for one block, matching the precision of 1 that prepareScan sets for
        // single-component scans.
        Mcu mcu = new Mcu( 1 );
        short[] mcuRGBdata = new short[Constants.maxDepth];
        for ( int cRow = mcuRow * 8; cRow < ( mcuRow + 1 ) * 8; cRow++ ) {
            // Example: mcuCol 2 and mcuRow 1 with a data offset of 14 start at row 8. The first
            // copy begins at (8 * 14 + 2) * 8 = 912, and each row copies 8 samples.
            System.arraycopy( componentSamples[ currentComponent ], ( cRow * frame.getDataOffset() + mcuCol ) * 8,
                    mcuRGBdata, zagPos, 8 );
            zagPos += 8;
        }
        mcu.getBlocks()[ 0 ] = new Block();
        // The 64 samples are already row-major, the same order buildInterleavedMcu writes into its
        // blocks, so the array is handed over as is.
        mcu.getBlocks()[ 0 ].setValues( mcuRGBdata );
        return mcu;
    }

    private void g() {
    }

    /**
     * Dry-run pass over every MCU of the current scan. It uses entropyEncoder.resetStats() and entropyEncoder.encodeGathering(...) instead of the
     * writing calls, and its mcuHeight choice must match the one in encode(ByteWriter) so that it sees the
     * same blocks.
     */
    private HuffmanTable[] gatherHuffmanTables() {
        // The tables are loaded here so the dry run quantises exactly as the writing pass in
        // encode will.
        quantizer.loadQuantTables();
        // Statistics are cleared first, so the returned tables reflect this scan's blocks only.
        entropyEncoder.resetStats();
        boolean use420Sampling = ( frame.getCurrentScan().componentIds.length == 1 ) ? false : true;
        int mcuHeight = use420Sampling == true ? mcuRows : IntMath.ceilDiv( frame.getFrameHeader().getHeight() & 0xFFFF, 8 );

        for ( int mcuRow = 0; mcuRow < mcuHeight; mcuRow++ ) {
            for ( int mcuCol = 0; mcuCol < frame.getFrameHeader().mcusPerLine; mcuCol++ ) {
                Mcu mcu = use420Sampling == true ? buildInterleavedMcu( mcuCol, mcuRow )
                        : buildSingleBlockMcu( mcuCol, mcuRow );

                Block[] data = quantizer.quantize( mcu );
                entropyEncoder.encodeGathering( data );
            }
        }

        return entropyEncoder.buildTables();
    }

    /**
     * Baseline multi-component output with one single-component scan per component, four scans in
     * all.
     */
    private ObjectList<ScanInfo> createCmykBaselineScans() {
        ObjectList<ScanInfo> scans = new ObjectList<ScanInfo>();
        // Scan i names component index i, so the four YCCK components are written one after
        // another, each non-interleaved.
        for ( int i = 0; i < 4; i++ ) {
            ScanInfo scan = new ScanInfo();
            scan.componentIds = new int[]{i};
            scans.addItem( scan );
        }
        return scans;
    }

    private ObjectList<ScanInfo> createIndexedBaselineScans() {
        ObjectList<ScanInfo> scans = new ObjectList<ScanInfo>();

        // single all scan
        ScanInfo allScan = new ScanInfo();
        // All three indexed components share one scan, so prepareScan takes its interleaved branch
        // for this layout.
        allScan.componentIds = new int[]{0, 1, 2};
        scans.addItem( allScan );
        return scans;
    }

    /**
     * Progressive script repeated for each of four components, one component per scan. First the
     * DC band, then the AC bands 1 to 5 and 6 to 63, then refinement scans. A refinement scan must
     * follow the first scan of the same band.
     */
    private ObjectList<ScanInfo> createCmykProgressiveScans() {
        // Scans are grouped by pass, not by component: every component finishes one pass before
        // the next begins, 24 scans in all.
        ObjectList<ScanInfo> scans = new ObjectList<ScanInfo>();

        // first scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            ScanInfo zeroScan = new ScanInfo( ( byte ) 0, ( byte ) 0, 0, 1, 1 );
            zeroScan.componentIds = new int[]{componentIndex};
            scans.addItem( zeroScan );
        }

        // second scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            ScanInfo firstScan = new ScanInfo( ( byte ) 1, ( byte ) 5, 0, 2, 1 );
            firstScan.componentIds = new int[]{componentIndex};
            scans.addItem( firstScan );
        }

        // third scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            ScanInfo secondScan = new ScanInfo( ( byte ) 6, ( byte ) 63, 0, 2, 1 );
            secondScan.componentIds = new int[]{componentIndex};
            scans.addItem( secondScan );
        }

        // forth scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            ScanInfo backFirstScan = new ScanInfo( ( byte ) 1, ( byte ) 63, 2, 1, 1 );
            backFirstScan.componentIds = new int[]{componentIndex};
            scans.addItem( backFirstScan );
        }

        // backward fifth scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            ScanInfo backZeroScan = new ScanInfo( ( byte ) 0, ( byte ) 0, 1, 0, 1 );
            backZeroScan.componentIds = new int[]{componentIndex};
            scans.addItem( backZeroScan );
        }

        // backward sixth scan
        for ( int componentIndex = 0; componentIndex < 4; componentIndex++ ) {
            ScanInfo backSecondScan = new ScanInfo( ( byte ) 1, ( byte ) 63, 1, 0, 1 );
            backSecondScan.componentIds = new int[]{componentIndex};
            scans.addItem( backSecondScan );
        }
        return scans;
    }

    /**
     * The same progressive script as createCmykProgressiveScans(), for three components.
     */
    private ObjectList<ScanInfo> createIndexedProgressiveScans() {
        // Here there are three scans per pass, 18 in total.
        ObjectList<ScanInfo> scans = new ObjectList<ScanInfo>();

        // first scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            ScanInfo zeroScan = new ScanInfo( ( byte ) 0, ( byte ) 0, 0, 1, 1 );
            zeroScan.componentIds = new int[]{componentIndex};
            scans.addItem( zeroScan );
        }

        // second scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            ScanInfo firstScan = new ScanInfo( ( byte ) 1, ( byte ) 5, 0, 2, 1 );
            firstScan.componentIds = new int[]{componentIndex};
            scans.addItem( firstScan );
        }

        // third scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            ScanInfo secondScan = new ScanInfo( ( byte ) 6, ( byte ) 63, 0, 2, 1 );
            secondScan.componentIds = new int[]{componentIndex};
            scans.addItem( secondScan );
        }

        // forth scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            ScanInfo backFirstScan = new ScanInfo( ( byte ) 1, ( byte ) 63, 2, 1, 1 );
            backFirstScan.componentIds = new int[]{componentIndex};
            scans.addItem( backFirstScan );
        }

        // backward fifth scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            ScanInfo backZeroScan = new ScanInfo( ( byte ) 0, ( byte ) 0, 1, 0, 1 );
            backZeroScan.componentIds = new int[]{componentIndex};
            scans.addItem( backZeroScan );
        }

        // backward sixth scan
        for ( int componentIndex = 0; componentIndex < 3; componentIndex++ ) {
            ScanInfo backSecondScan = new ScanInfo( ( byte ) 1, ( byte ) 63, 1, 0, 1 );
            backSecondScan.componentIds = new int[]{componentIndex};
            scans.addItem( backSecondScan );
        }
        return scans;
    }

    private void initIndexedQuantTables() {
        // A single quantisation table keyed 0, set up for indexed output.
        getFrame().setQuantTables( new ByteKeyMap<Byte, QuantTable>() );
        // The Huffman map starts empty because indexed output sets optimizeHuffmanTables, which
        // lets prepareScan fill the map from the gathering pass.
        getFrame().setHuffmanTables( new ByteKeyMap<Byte, HuffmanTable>() );

        getFrame().getQuantTables().put(
            Byte.valueOf( ( byte ) 0 ), QuantTable.createScaled( ( byte ) 0, StandardTables.luminanceQuant, settings.getQualityScale(), true ) );
    }

    /**
     * Default Huffman tables keyed 0, 1, 16 and 17. The keys pair with the two byte arguments
     * passed to each table.
     */
    private void addDefaultHuffmanTables() {
        // Each key equals 16 times the first byte plus the second. For example, (1, 0) gives 16
        // and (1, 1) gives 17.
        getFrame().getHuffmanTables().put(
            Byte.valueOf( ( byte ) 0 ), new HuffmanTable( ( byte ) 0, ( byte ) 0,
                StandardTables.dcLumaBits, StandardTables.dcLumaValues ) );
        getFrame().getHuffmanTables().put(
            Byte.valueOf( ( byte ) 1 ), new HuffmanTable( ( byte ) 0, ( byte ) 1,
                StandardTables.dcChromaBits, StandardTables.dcChromaValues ) );
        getFrame().getHuffmanTables().put(
            Byte.valueOf( ( byte ) 16 ), new HuffmanTable( ( byte ) 1, ( byte ) 0,
                StandardTables.acLumaBits, StandardTables.acLumaValues ) );
        getFrame().getHuffmanTables().put(
            Byte.valueOf( ( byte ) 17 ), new HuffmanTable( ( byte ) 1, ( byte ) 1,
                StandardTables.acChromaBits, StandardTables.acChromaValues ) );
    }

    /**
     * Baseline colour output with all three components interleaved in one scan.
     */
    private ObjectList<ScanInfo> createColorBaselineScans() {
        ObjectList<ScanInfo> scans = new ObjectList<ScanInfo>();

        // single all scan
        ScanInfo allScan = new ScanInfo();
        // Because the scan lists all three components, prepareScan takes the interleaved branch.
        // Each MCU then holds four luma blocks and one block each of Cb and Cr.
        allScan.componentIds = new int[]{0, 1, 2};
        scans.addItem( allScan );
        return scans;
    }

    private void initArgbQuantTables() {
        // Quantisation tables 0 and 1 are built from the standard tables with the quality setting
        // from settings.getQualityScale().
        getFrame().setQuantTables( new ByteKeyMap<Byte, QuantTable>() );
        getFrame().setHuffmanTables( new ByteKeyMap<Byte, HuffmanTable>() );
        getFrame().getQuantTables().put(
            Byte.valueOf( ( byte ) 0 ), QuantTable.createScaled( ( byte ) 0, StandardTables.luminanceQuant, settings.getQualityScale(), true ) );
        getFrame().getQuantTables().put(
            Byte.valueOf( ( byte ) 1 ), QuantTable.createScaled( ( byte ) 1, StandardTables.chrominanceQuant, settings.getQualityScale(), true ) );
    }

    private void initCmykQuantTables() {
        // Same as initArgbQuantTables().
        getFrame().setQuantTables( new ByteKeyMap<Byte, QuantTable>() );
        getFrame().setHuffmanTables( new ByteKeyMap<Byte, HuffmanTable>() );
        getFrame().getQuantTables().put(
            Byte.valueOf( ( byte ) 0 ), QuantTable.createScaled( ( byte ) 0, StandardTables.luminanceQuant, settings.getQualityScale(), true ) );
        getFrame().getQuantTables().put(
            Byte.valueOf( ( byte ) 1 ), QuantTable.createScaled( ( byte ) 1, StandardTables.chrominanceQuant, settings.getQualityScale(), true ) );
    }

    private void setComponent1BaselineScan() {
        frame.setScans( new ObjectList<ScanInfo>() );

        ScanInfo allScan = new ScanInfo();
        allScan.componentIds = new int[]{1};
        frame.getScans().addItem( allScan );
    }

    /**
     * Progressive script for component 1 alone. It also redefines that component with sampling
     * factors of 1.
     */
    private void setComponent1ProgressiveScans() {
        frame.getFrameHeader().getComponents()[ 1 ] = new ComponentInfo( ( byte ) 1, ( byte ) 1, ( byte ) 1, ( byte ) 0, ( byte ) 0, ( byte ) 0 );

        frame.setScans( new ObjectList<ScanInfo>() );

        // first scan
        ScanInfo firstScan = new ScanInfo( ( byte ) 0, ( byte ) 0, 1, 0, 1 );
        firstScan.componentIds = new int[]{1};
        frame.getScans().addItem( firstScan );

        // second scan
        ScanInfo secondScan = new ScanInfo( ( byte ) 1, ( byte ) 5, 0, 0, 1 );
        secondScan.componentIds = new int[]{1};
        frame.getScans().addItem( secondScan );

        // third scan
        ScanInfo thirdScan = new ScanInfo( ( byte ) 6, ( byte ) 63, 0, 0, 1 );
        thirdScan.componentIds = new int[]{1};
        frame.getScans().addItem( thirdScan );

        // forth scan
        ScanInfo forthScan = new ScanInfo( ( byte ) 1, ( byte ) 63, 0, 2, 1 );
        forthScan.componentIds = new int[]{1};
        frame.getScans().addItem( forthScan );

        // backward fifth scan
        ScanInfo fifthScan = new ScanInfo( ( byte ) 0, ( byte ) 0, 1, 1, 1 );
        fifthScan.componentIds = new int[]{1};
        frame.getScans().addItem( fifthScan );

        // backward sixth scan
        ScanInfo sixthScan = new ScanInfo( ( byte ) 1, ( byte ) 63, 0, 1, 1 );
        sixthScan.componentIds = new int[]{1};
        frame.getScans().addItem( sixthScan );
    }

    private void initGrayAndColorQuantTables() {
        // Quantisation tables 0 and 1 are built from the standard luminance and chrominance tables with the quality
        // setting from settings.getQualityScale().
        getFrame().setQuantTables( new ByteKeyMap<Byte, QuantTable>() );
        getFrame().setHuffmanTables( new ByteKeyMap<Byte, HuffmanTable>() );

        getFrame().getQuantTables().put(
            Byte.valueOf( ( byte ) 0 ), QuantTable.createScaled( ( byte ) 0, StandardTables.luminanceQuant, settings.getQualityScale(), true ) );

        getFrame().getQuantTables().put(
            Byte.valueOf( ( byte ) 1 ), QuantTable.createScaled( ( byte ) 1, StandardTables.chrominanceQuant, settings.getQualityScale(), true ) );
    }

    /**
     * Colour progressive script. DC for all three components goes out interleaved first. Then come
     * the AC band scans, each for one component, and finally the refinement scans. Refinements of
     * a band must come after its first scan.
     */
    private ScanInfo[] createColorProgressiveScans() {
        // A capacity of 10 matches the ten scans added below.
        ObjectList<ScanInfo> scans = new ObjectList<ScanInfo>( 10 );

        // first scan
        scans.addItem( new ScanInfo( ( byte ) 0, ( byte ) 0, 0, 1, new int[]{0, 1, 2} ) );

        // second scan
        scans.addItem( new ScanInfo( ( byte ) 1, ( byte ) 5, 0, 2, new int[]{0} ) );
        // Chroma AC goes out as one full 1 to 63 band per component, Cr (index 2) before Cb (index
        // 1). Luma AC is split into 1 to 5 and 6 to 63.
        scans.addItem( new ScanInfo( ( byte ) 1, ( byte ) 63, 0, 1, new int[]{2} ) );
        scans.addItem( new ScanInfo( ( byte ) 1, ( byte ) 63, 0, 1, new int[]{1} ) );

        // third scan
        scans.addItem( new ScanInfo( ( byte ) 6, ( byte ) 63, 0, 2, new int[]{0} ) );

        // backward first scan
        scans.addItem( new ScanInfo( ( byte ) 1, ( byte ) 63, 2, 1, new int[]{0} ) );

        // backward second scan
        scans.addItem( new ScanInfo( ( byte ) 0, ( byte ) 0, 1, 0, new int[]{0, 1, 2} ) );

        // backward sixth scan
        scans.addItem( new ScanInfo( ( byte ) 1, ( byte ) 63, 1, 0, new int[]{2} ) );
        // The closing refinement scans cover the full 1 to 63 band for index 2, then 1, then 0.
        scans.addItem( new ScanInfo( ( byte ) 1, ( byte ) 63, 1, 0, new int[]{1} ) );
        scans.addItem( new ScanInfo( ( byte ) 1, ( byte ) 63, 1, 0, new int[]{0} ) );
        return scans.toArray( new ScanInfo[0] );
    }

    /**
     * Sets up the current scan before it is encoded. It rewrites the component sampling fields and
     * the per-scan block list, so it has to run again for every scan rather than once per frame.
     */
    private void prepareScan() {
        // The scan comes from frame.currentIndex, which encode must set before each call.
        ScanInfo scanSettings = frame.getScans().getItem( frame.currentIndex );

        // A single-component scan is non-interleaved. Every sampling count is forced to 1, so each
        // MCU holds exactly one block of that component.
        if ( scanSettings.componentIds.length == 1 ) {
            // Example: a width of 100 gives ceilDiv(100, 8) = 13 MCUs per line.
            frame.getFrameHeader().mcusPerLine = IntMath.ceilDiv( frame.getFrameHeader().getWidth() & 0xFFFF, 8 ); // MCU width
            frame.setMcuCount( frame.getFrameHeader().getComponents()[ scanSettings.componentIds[ 0 ] ].getLowNibble() & 0xFF ); // MCU height

            // These writes change the shared ComponentInfo in place, so the values stay until a
            // later scan overwrites them.
            frame.getFrameHeader().getComponents()[ scanSettings.componentIds[ 0 ] ].setMcuWidth( 1 );
            frame.getFrameHeader().getComponents()[ scanSettings.componentIds[ 0 ] ].setMcuHeight( 1 );
            frame.getFrameHeader().getComponents()[ scanSettings.componentIds[ 0 ] ].setLastColumnBlocks( 1 );
            frame.getFrameHeader().getComponents()[ scanSettings.componentIds[ 0 ] ].setLastRowBlocks( 1 );

            // The block-membership list has one entry because the MCU has a single block. frame.setPrecision(1)
            // records that block count.
            scanSettings.setComponentIndices( new int[1] );
            // The single entry names the scan's component, so block 0 of every MCU belongs to it.
            scanSettings.getComponentIndices()[ 0 ] = scanSettings.componentIds[ 0 ];

            frame.setPrecision( 1 );
            scanSettings.setMaxHorizontalSampling( 1 );
            scanSettings.setMaxVerticalSampling( 1 );
        } else {
            // Example: a width of 100 with a horizontal maximum of 2 gives ceilDiv(100, 16) = 7
            // MCUs per line, and a height of 50 gives 4 MCU rows.
            frame.getFrameHeader().mcusPerLine = IntMath.ceilDiv( frame.getFrameHeader().getWidth() & 0xFFFF, frame.getFrameHeader().getMaxHorizontalSampling() * 8 );
            frame.setMcuCount( IntMath.ceilDiv( frame.getFrameHeader().getHeight() & 0xFFFF, frame.getFrameHeader().getMaxVerticalSampling() * 8 ) );

            //fill scan components

            frame.setPrecision( 0 );
            // Precision and the scan maxima start at zero so the loop below accumulates them from
            // this scan's components only.
            scanSettings.setMaxHorizontalSampling( 0 );
            scanSettings.setMaxVerticalSampling( 0 );

            for ( int i = 0; i < scanSettings.componentIds.length; i++ ) {
                ComponentInfo component = frame.getFrameHeader().getComponents()[ scanSettings.componentIds[ i ] ];

                // The working sampling counts are restored from the component's declared factors,
                // since an earlier single-component scan may have forced them to 1.
                component.setMcuWidth( component.getSamplingHighNibble() & 0xFF );
                component.setMcuHeight( component.getLowNibble() & 0xFF );

                // The scan keeps the largest horizontal and vertical factor among its components.
                scanSettings.setMaxHorizontalSampling( MathUtil.max( scanSettings.getMaxHorizontalSampling(), component.getSamplingHighNibble() & 0xFF ) );
                scanSettings.setMaxVerticalSampling( MathUtil.max( scanSettings.getMaxVerticalSampling(), component.getLowNibble() & 0xFF ) );

                // Example: a 2x2 luma component contributes 4 blocks, and each 1x1 chroma
                // component contributes 1.
                component.setBlocksInMcu( component.getMcuHeight() * component.getMcuWidth() );

                // Block counts across and down for this component, scaled by its factor relative
                // to the frame's maximum factor.
                component.blocksPerLine = IntMath.ceilDiv( ( frame.getFrameHeader().getWidth() & 0xFFFF ) * ( component.getSamplingHighNibble() & 0xFF ), frame.getFrameHeader().getMaxHorizontalSampling() * 8 );
                component.setBlocksPerColumn( IntMath.ceilDiv( ( frame.getFrameHeader().getHeight() & 0xFFFF ) * ( component.getLowNibble() & 0xFF ), frame.getFrameHeader().getMaxVerticalSampling() * 8 ) );

                // The remainder gives how many block columns fall in the last MCU. A remainder of
                // zero means that MCU is full, so the full count is used instead. For example, 12
                // columns with 2 per MCU gives a remainder of 0, so 2 is used, while 13 gives 1.
                int ml = component.blocksPerLine % component.getMcuWidth();
                if ( ml == 0 ) {
                    ml = component.getMcuWidth();
                }
                component.setLastColumnBlocks( ml );

                // The same rule applies down the column. For example, 7 block rows with 2 per MCU
                // leave 1 in the last MCU row, while 8 rows give 2.
                int md = component.getBlocksPerColumn() % component.getMcuHeight();
                if ( md == 0 ) {
                    md = component.getMcuHeight();
                }
                component.setLastRowBlocks( md );

                // Appends the component id once per block it contributes, and frame.getPrecision() counts the
                // MCU's blocks. The list therefore stays in component order with each component's
                // blocks kept together.
                int bi = component.getBlocksInMcu();
                // Example: the colour baseline scan produces the list 0, 0, 0, 0, 1, 2, and
                // precision ends at 6.
                while ( bi-- > 0 ) {
                    int i2 = frame.getPrecision();
                    frame.setPrecision( i2 + 1 );
                    scanSettings.getComponentIndices()[ i2 ] = scanSettings.componentIds[ i ];
                }
            }
        }

        // Calculate Huffman encoder tables for each scan used
        ComponentInfo[] scancomponents = new ComponentInfo[frame.getCurrentScan().componentIds.length];
        // The scan's components are gathered in scan order. The selector is rebuilt every time
        // because the component set changes from scan to scan.
        for ( int i = 0; i < frame.getCurrentScan().componentIds.length; i++ ) {
            scancomponents[ i ] = frame.getFrameHeader().getComponents()[ frame.getCurrentScan().componentIds[ i ] ];
        }

        // The frame-wide maxima are passed rather than the scan's, so single-component scans still
        // see the frame's full sampling layout.
        downsamplers =
                new DownsamplerSelector( scancomponents, frame.getFrameHeader().getMaxHorizontalSampling(), frame.getFrameHeader().getMaxVerticalSampling() );

        // When optimizeHuffmanTables is set, gatherHuffmanTables() makes a full pass over the image to gather Huffman tables before the
        // real encoding. The tables it returns replace entries with the same key. This happens for
        // progressive output and for the CMYK and indexed baseline paths alike.
        if ( optimizeHuffmanTables ) {
            // Add progressive scan huffman data
            for ( HuffmanTable utHuffmanTable : gatherHuffmanTables() ) {
                // Because gathering runs inside prepareScan, every optimised scan makes two passes
                // over the same MCUs: one here to count and one in encode to write.
                frame.getHuffmanTables().put( Byte.valueOf( utHuffmanTable.tableInfo ), utHuffmanTable );
            }
        }
        // Only tables for which isWritten() is false are handed to the builder, so tables already written
        // are left unchanged.
        for ( HuffmanTable utHuffmanTable : frame.getHuffmanTables().getValues() ) {
            if ( !utHuffmanTable.isWritten() ) {
                // Each qualifying table goes to the frame scan header's stream in its own write
                // call.
                HuffmanTable.write( frame.getScanHeader().getStream(), new HuffmanTable[]{utHuffmanTable} );
            }
        }
    }
}
