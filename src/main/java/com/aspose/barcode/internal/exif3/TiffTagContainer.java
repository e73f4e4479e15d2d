/*
 * Keeps a TIFF frame's tag values in the inherited TagValueStore under group numbers 0, 1 and 2,
 * and wraps the store's typed accessors in protected get...Tag and setTagValue helpers for
 * subclasses. The constructors and the array getters each address one group by number, while
 * interoperability tags and the in-memory flag live in plain fields outside the store.
 */
package com.aspose.barcode.internal.exif3;

import com.aspose.barcode.internal.tiff7.RationalLong;
import com.aspose.barcode.internal.tiff7.TiffDataType;

/**
 * Tag store of a TIFF frame whose values fall in three groups: the main IFD (0), the EXIF IFD (1)
 * and the GPS IFD (2).
 */
public class TiffTagContainer extends TagValueStore
{
    private TiffDataType[] interopTags;
    private boolean inMemory;

    public TiffTagContainer()
    {
    }

    public TiffTagContainer(TiffDataType[] mainTags)
    {
        // Only group 0 is filled; the EXIF and GPS groups keep whatever the store starts with.
        setValues(0, mainTags);
    }

    public TiffTagContainer(TiffDataType[] mainTags, TiffDataType[] exifTags, TiffDataType[] gpsTags)
    {
        setValues(0, mainTags);
        setValues(1, exifTags);
        setValues(2, gpsTags);
    }

    public TiffDataType[] getMainTags()
    {
        return getValues(0);
    }

    public TiffDataType[] getExifTags()
    {
        return getValues(1);
    }

    public TiffDataType[] getGpsTags()
    {
        return getValues(2);
    }

    /**
     * Replaces every tag; each one is filed under its default group.
     */
    public void setExifTags(TiffDataType[] tags)
    {
        // Group -1 is passed rather than 1, so this call also affects what groups 0 and 2 hold.
        setValues(-1, tags);
    }

    public void setGpsTags(TiffDataType[] tags)
    {
        setValues(2, tags);
    }

    /**
     * Kept apart from the groups, since interoperability tag numbers overlap the GPS ones.
     */
    public void setInteropTags(TiffDataType[] tags)
    {
        interopTags = tags;
    }

    public void setInMemory(boolean value)
    {
        inMemory = value;
    }

    protected String getStringTag(int tag) { return getString(tag); }

    protected int getIntTag(int tag, int defaultValue) { return getInt(tag, defaultValue); }

    protected int[] getIntArrayTag(int tag) { return getInts(tag); }

    /**
     * An absent tag reads as 0, because getLong's second argument is the default, as in getIntTag.
     */
    protected long getLongTag(int tag) { return getLong(tag, 0); }

    /**
     * Rational tags go through the store's signed-rational accessors, both here and in the
     * setTagValue overloads below.
     */
    protected RationalLong getRationalTag(int tag) { return getSRational(tag); }

    protected RationalLong[] getRationalArrayTag(int tag) { return getSRationals(tag); }

    protected void setTagValue(int tag, String value, int group) { setString(tag, value, group); }

    protected void setTagValue(int tag, int value, int group) { setInt(tag, value, group); }

    protected void setTagValue(int tag, int[] value, int group) { setInts(tag, value, group); }

    protected void setTagValue(int tag, long value, int group) { setLong(tag, value, group); }

    protected void setTagValue(int tag, RationalLong value, int group) { setSRational(tag, value, group); }

    protected void setTagValue(int tag, RationalLong[] value, int group) { setSRationals(tag, value, group); }
}
