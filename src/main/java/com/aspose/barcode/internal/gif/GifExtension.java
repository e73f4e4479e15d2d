/*
 * Base for GIF extension blocks: carries the introducer byte value for extensions and one boolean
 * flag, leaving writeTo to subclasses.
 */
package com.aspose.barcode.internal.gif;

public abstract class GifExtension implements BlockWriter
{
    public static final byte extensionIntroducer = (byte)33;

    private boolean flag;
    public boolean getFlag() { return flag; }
    public void setFlag(boolean value) { flag = value; }

}
