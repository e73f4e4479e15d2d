package com.aspose.barcode.internal.modes;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.collections2.ArrayStack;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;

/**
 * Mutable working state of the PDF417 decoder for a single decode operation;
 * not part of the public API.
 */
class DecodeState
{

    /**
     * Field codes used while decoding a macro.
     * */
     static final class MacroField extends EnumBase
    {
         /**
          * Values index the switch in Pdf417Decoder.applyField; NONE routes the buffer to the main
          * text.
          */
         public static final int NONE = 0;
         public static final int CONTROL_HEADER = 1;
         public static final int FILE_NAME = 2;
         public static final int SEGMENTS_COUNT = 3;
         public static final int TIME_STAMP = 4;
         public static final int SENDER = 5;
         public static final int ADDRESSEE = 6;
         public static final int FILE_SIZE = 7;
         public static final int CHECKSUM = 8;

         /**
         * Initializes a new instance of the <see cref="MacroField"/> class.
         * */
        private MacroField()
        {
        }

        static
        {
            // Registers display names so the EnumBase helpers can map these int constants to
            // names.
            EnumBase.register(new EnumBase.EnumRegistration(MacroField.class, Integer.class) {{
                addConstant("None", 0L); 
                addConstant("ControlHeader", 1L); 
                addConstant("FileName", 2L); 
                addConstant("SegmentsCount", 3L); 
                addConstant("TimeStamp", 4L); 
                addConstant("Sender", 5L); 
                addConstant("Addressee", 6L); 
                addConstant("FileSize", 7L); 
                addConstant("Checksum", 8L);
            }});
        }
    }

    // The status of the decoding state machine
    public Mode mode = Mode.Start;

    // Mode to return to after an ECI sequence
    public Mode previousMode = Mode.Start;

    // Text charset indexes kept across an ECI or byte shift
    public ArrayStack<Integer> shiftStack = null;

    // Macro field number
    public int fieldCode = 0;

    // Macro PDF417 specific data information
    MacroInfo macroInfo = null;

    // Value of current field
    public StringBuilder fieldBuffer = new StringBuilder();

    // Current buffer data
    public StringBuilder charBuffer = new StringBuilder();

    // Current ECI index
    public int eciValue = 0;

    /**
     * Decoded main text, set only when a field is applied while fieldCode is NONE; stays null if
     * that never happens.
     */
    String text;

    /**
     * Stays -1 unless a macro control block supplies a segment index.
     */
    public int segmentIndex = -1;

    // Macro id
    public String macroId = "";

    /**
     * Set once a macro terminator codeword is handled; reported as readOnly in the result.
     */
    public boolean terminated = false;

    /**
     * Flags set from the reader-init, linked and GS1 composite codewords; they never reset during
     * one decode.
     */
    boolean readerInitialised = false;
    boolean linked = false;
    boolean gs1Composite = false;
}
