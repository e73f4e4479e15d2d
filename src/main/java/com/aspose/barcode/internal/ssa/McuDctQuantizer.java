/*
 * Performs the forward DCT and quantization of one MCU at a time, using tables from a DecodeState.
 * loadQuantTables must run first, and again whenever the current scan changes, because quantize
 * indexes the cached tables by block position. quantize then level-shifts each block, transforms
 * it with one shared DctTransform, and divides each coefficient by the matching table entry.
 */
package com.aspose.barcode.internal.ssa;

import com.aspose.barcode.internal.jpeg6.Block;
import com.aspose.barcode.internal.jpeg6.DecodeState;
import com.aspose.barcode.internal.jpeg6.Mcu;
import com.aspose.barcode.internal.jpeg6.QuantTable;
import com.aspose.barcode.internal.jpeg12.Constants;
import com.aspose.barcode.internal.transform.DctTransform;

/**
 * Turns the sample blocks of an MCU into quantized DCT coefficients in natural order, each with
 * the quantization table of the component the current scan assigns to that block.
 */
public class McuDctQuantizer {
    private final DecodeState state;
    private final DctTransform dct = new DctTransform();
    /**
     * Entry i is the table for block i of the MCU. It is null until loadQuantTables runs, so
     * calling quantize earlier throws NullPointerException.
     */
    private QuantTable[] quantTables;

    public McuDctQuantizer( DecodeState state ) {
        this.state = state;
    }

    /**
     * Looks up the table of every block of the current scan's MCU; runs once per scan.
     */
    public void loadQuantTables() {
        quantTables = new QuantTable[state.getPrecision()];
        for ( int i = 0; i < quantTables.length; i++ ) {
            int component = state.getCurrentScan().getComponentIndices()[ i ];
            // Block i maps to the scan's i-th component index, then to that component's table id
            // in the frame header, then to the table stored under that id, boxed as a Byte key.
            quantTables[ i ] = state.getQuantTables().get( Byte.valueOf( state.getFrameHeader().getComponents()[ component ].getQuantTableId() ) );
        }
    }

    /**
     * Samples are 0..255 and are level-shifted by 128 before the transform.
     */
    public Block[] quantize( Mcu mcu ) {
        Block[] blocks = new Block[mcu.getBlocks().length];
        // One scratch array is reused for every block and overwritten in full before each
        // transform.
        short[] samples = new short[Constants.maxDepth];
        for ( int i = 0; i < blocks.length; i++ ) {
            short[] values = mcu.getBlocks()[ i ].getValues();
            for ( int k = 0; k < samples.length; k++ ) {
                // For example, sample 200 becomes 72 and sample 0 becomes -128.
                samples[ k ] = ( short ) ( values[ k ] - 128 );
            }
            double[] transformed = dct.transform( samples );
            int[] quant = quantTables[ i ].coefficients;
            blocks[ i ] = new Block();
            for ( int k = 0; k < samples.length; k++ ) {
                // Math.round rounds halves toward positive infinity: 100 over 16 is 6.25 and gives
                // 6, and -10 over 4 is -2.5 and gives -2.
                blocks[ i ].setValue( k, ( short ) Math.round( transformed[ k ] / quant[ k ] ) );
            }
        }
        return blocks;
    }
}
