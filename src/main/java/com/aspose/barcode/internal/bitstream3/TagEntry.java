/*
 * Holds a byte tag, a byte type, an int value and a CloneableState. Entries come only from the
 * three static factories, since the constructor is private. Each factory fills a fresh state and
 * passes a copy, which the constructor copies again into the entry's own state object. toString
 * renders the tag as a TagType name followed by the value.
 */
package com.aspose.barcode.internal.bitstream3;

import com.aspose.barcode.internal.arrays.EnumUtil;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.imaging.CloneableState;
import com.aspose.barcode.internal.tags.TagType;

public class TagEntry
{
    /**
     * Created once per entry and filled by copyTo. getMetadata returns this very instance, so
     * changes made through it alter the entry.
     */
    private final CloneableState metadata = new CloneableState();
    private byte tag;
    private byte type;
    private int value;

    private TagEntry(byte tag, byte type, int value, CloneableState metadata)
    {
        this.tag = tag;
        this.type = type;
        this.value = value;
        metadata.copyTo(this.metadata);
    }

    public static TagEntry createEmpty()
    {
        CloneableState state = new CloneableState();
        state.flag = true;
        state.label = null;
        return new TagEntry((byte) 12, (byte) 0, 0, state.copy());
    }

    public final CloneableState getMetadata()
    {
        return this.metadata;
    }

    public final byte getTag()
    {
        return this.tag;
    }

    public final void setTag(byte tag)
    {
        this.tag = tag;
    }

    public final byte getType()
    {
        return this.type;
    }

    public final void setType(byte type)
    {
        this.type = type;
    }

    public final int getValue()
    {
        return this.value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    public static TagEntry fromString(String label)
    {
        CloneableState state = new CloneableState();
        state.label = label;
        // Only this factory leaves the flag false; createEmpty and fromArray set it.
        state.flag = false;
        return new TagEntry((byte) 0, (byte) 0, 0, state.copy());
    }

    public static TagEntry fromArray(int[] table, int index)
    {
        index *= 3;
        // Tag and type are cast to byte, so table values above 127 wrap; for example, 200 becomes
        // -56.
        byte tag = (byte) table[index];
        byte type = (byte) table[index + 1];
        int value = table[index + 2];
        CloneableState state = new CloneableState();
        state.flag = true;
        return new TagEntry(tag, type, value, state.copy());
    }

    @Override
    public String toString()
    {
        return StringUtil.concat(new String[] {EnumUtil.format(TagType.class, this.tag), Int32Utils.formatInt(this.value)});
    }
}
