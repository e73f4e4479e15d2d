package com.aspose.barcode.internal.decoding4;

/**
 * Code 128 decoding state: the current code set and the FNC4 shift and latch flags.
 */
class CodeSetState
{
    private int level;
    private boolean verbose;
    private boolean enabled;

    public int getLevel() { return level; }

    public void setLevel(int value) { level = value; }

    public boolean isVerbose() { return verbose; }

    public void setVerbose(boolean value) { verbose = value; }

    public boolean isEnabled() { return enabled; }

    public void setEnabled(boolean value) { enabled = value; }
}
