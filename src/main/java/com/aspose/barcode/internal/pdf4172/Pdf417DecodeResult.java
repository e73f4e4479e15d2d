package com.aspose.barcode.internal.pdf4172;

/**
 * Text decoded from PDF417 codewords, the flags of the special codewords met on the way and the
 * macro control block, if any.
 */
public class Pdf417DecodeResult
{
    /**
     * Plain public fields with Java defaults (null text and macroControl, false flags) until a
     * decoder sets them.
     */
    public String text;
    public boolean separatorMode;
    public boolean modeSwitch;
    public boolean byteTag;
    public boolean mixedSwitch;
    public boolean shiftLower;
    public MacroControl macroControl;
}
