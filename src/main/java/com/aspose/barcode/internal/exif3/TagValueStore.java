/*
 * Keeps TIFF values for a set of tags in a map keyed by tag number, where each entry also carries
 * a group id used for filtering. The nested TagEntry.add is the single write path. Every typed
 * setter wraps its argument in a fresh TiffDataType carrying the tag, and add stores it under that
 * tag, replacing any earlier entry and resolving the group. Typed getters read through getValue
 * and return data only when the stored object has the expected class; otherwise they return null
 * or the caller's default. getValues and setValues read and replace whole groups, with -1 standing
 * for all entries.
 */
package com.aspose.barcode.internal.exif3;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.tiffvalue2.ByteArrayValue;
import com.aspose.barcode.internal.tiffvalue2.ByteArrayValue2;
import com.aspose.barcode.internal.tiffvalue2.RationalArrayValue;
import com.aspose.barcode.internal.tiffvalue2.RationalArrayValue2;
import com.aspose.barcode.internal.tiffvalue2.StringValue;
import com.aspose.barcode.internal.tiffvalue2.UIntArrayValue;
import com.aspose.barcode.internal.tiffvalue2.UShortArrayValue;
import com.aspose.barcode.internal.tiff7.RationalInt;
import com.aspose.barcode.internal.tiff7.RationalLong;
import com.aspose.barcode.internal.tiff7.TiffDataType;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.arrays.CloseableIterator;

import java.util.Iterator;

public class TagValueStore
{
    /**
     * Pairs one stored value with the group id it belongs to. The tag number comes from the value
     * itself, not from this entry.
     */
    private static class TagEntry
    {
        /**
         * Group id of the entry. getValues compares against it, and add fills it from the caller,
         * from an existing entry or from ExifTagGroups.defaultGroups.
         */
        private int tagId;
        private TiffDataType value;

        public int getTagId()
        {
            return tagId;
        }

        private void setTagId(int value)
        {
            tagId = value;
        }

        public TiffDataType getValue()
        {
            return value;
        }

        private void setValue(TiffDataType value2)
        {
            value = value2;
        }

        /**
         * Returns the value object's own payload, or null when there is no value. Entries made by
         * add always have one, because add rejects null.
         */
        public Object getRawValue()
        {
            Object raw = null;
            if (getValue() != null)
            {
                raw = getValue().getValue();
            }
            return raw;
        }


        /**
         * Stores value under value.getTag(), overwriting any entry for that tag, and records tagId
         * as its group. Passing -1 keeps the previous group on a re-set: a tag already stored in
         * group 2 stays in group 2 when it is set again with -1.
         */
        public static void add(ByteKeyMap<Integer, TagEntry> entries, TiffDataType value, int tagId)
        {
            if (value == null)
            {
                throw new ArgumentNullException("value");
            }
            int valueTag = value.getTag();
            // -1 keeps the group of an existing entry, else the tag's default group, else 0
            if (tagId == -1)
            {
                if (entries.hasKey(Integer.valueOf(valueTag)))
                {
                    tagId = entries.getItem(Integer.valueOf(valueTag)).getTagId();
                }
                else if (ExifTagGroups.defaultGroups.hasKey(Integer.valueOf(valueTag)))
                {
                    tagId = ExifTagGroups.defaultGroups.getItem(Integer.valueOf(valueTag)).intValue();
                }
                else
                {
                    tagId = 0;
                }
            }
            TagEntry entry = new TagEntry();
            entry.setValue(value);
            entry.setTagId(tagId);
            // Keyed by the value's tag, not by the tagId argument, so a tag can exist only once
            // across all groups.
            entries.setItem(Integer.valueOf(value.getTag()), entry);
        }


        @Override
        public String toString()
        {
            return BitUtil.as(getRawValue(), String.class);
        }
    }

    /**
     * Maps tag number to entry, one entry per tag; it is shared by all the typed getters and
     * setters.
     */
    private final ByteKeyMap<Integer, TagEntry> entries = new ByteKeyMap<Integer, TagEntry>();

    /**
     * Looks up by tag number and ignores the group.
     */
    protected boolean hasTag(int tag)
    {
        return entries.hasKey(Integer.valueOf(tag));
    }


    /**
     * Removes only when the tag is present, so calling it for an absent tag does nothing.
     */
    protected void removeTag(int tag)
    {
        if (entries.hasKey(Integer.valueOf(tag)))
        {
            entries.removeKey(Integer.valueOf(tag));
        }
    }

    /**
     * Collects the values whose group equals tagId, or all values when tagId is -1, in whatever
     * order entries.getValues() iterates. It returns an empty array, never null, when nothing
     * matches.
     */
    protected TiffDataType[] getValues(int tagId)
    {
        ObjectList values = new ObjectList<TiffDataType>();
        Iterator iterator = entries.getValues().getIterator();
        try
        {
            while (iterator.hasNext())
            {
                TagEntry entry = (TagEntry) iterator.next();
                if (tagId == -1 || entry.getTagId() == tagId)
                {
                    values.addItem(entry.getValue());
                }
            }
        } finally
        {
            // Done in finally, so the iterator is still disposed when the loop throws.
            if (BitUtil.is(iterator, CloseableIterator.class))
            {
                ((CloseableIterator) iterator).dispose();
            }
        }

        return (TiffDataType[])values.toArray(new TiffDataType[0]);
    }

    /**
     * With -1, all entries are cleared first and each value is added with group -1. Because the
     * map is then empty, each value's group comes from ExifTagGroups.defaultGroups or falls back
     * to 0. With any other id, existing entries are kept, and the given values go into that group,
     * replacing same-tag entries from any group.
     */
    protected void setValues(int tagId, TiffDataType[] value)
    {
        if (tagId == -1)
        {
            entries.clear();
        }
        // A null array only clears (for -1) or does nothing. A null element makes add throw
        // ArgumentNullException, and the elements before it stay stored.
        if (value != null)
        {
            for (TiffDataType tiffDataType : value)
            {
                TagEntry.add(entries, tiffDataType, tagId);
            }
        }
    }


    /**
     * Returns the first element of a UIntArrayValue stored for the tag. A missing tag, another
     * value class or an empty array yields defaultValue. Example: after setLong(256, 640, -1),
     * getLong(256, 0) returns 640; for a tag never set, it returns 0.
     */
    protected long getLong(int tagId, long defaultValue)
    {
        long result = defaultValue;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType,  UIntArrayValue.class))
        {
            UIntArrayValue array = ((UIntArrayValue) dataType);
            if (array.getValues().length > 0)
            {
                result = array.getValues()[0];
            }
        }
        return result;
    }


    /**
     * tagId is the tag number given to the new UIntArrayValue, and tagId1 is the group passed to
     * add. The value is wrapped as a one-element array and replaces any earlier entry for the tag.
     */
    protected void setLong(int tagId, long value, int tagId1)
    {
        UIntArrayValue array = new UIntArrayValue(tagId);
        array.setValues(new long[]{value});
        TagEntry.add(entries, array, tagId1);
    }


    /**
     * Matches ByteArrayValue2 only; getRawBytes checks the ByteArrayValue class instead.
     */
    protected byte[] getBytes(int tagId)
    {
        byte[] bytes = null;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType,  ByteArrayValue2.class))
        {
            bytes = ((ByteArrayValue2) dataType).getValues();
        }
        return bytes;
    }


    protected void setBytes(int tagId, byte[] value, int tagId1)
    {
        ByteArrayValue2 array = new ByteArrayValue2(tagId);
        array.setValues(value);
        TagEntry.add(entries, array, tagId1);
    }

    /**
     * Returns the first RationalInt of a RationalArrayValue, or null when the tag is missing,
     * holds another class or holds an empty array.
     */
    protected RationalInt getRational(int tagId)
    {
        RationalInt result = null;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType,  RationalArrayValue.class ))
        {
            RationalArrayValue array = ((RationalArrayValue) dataType);
            if (array.getValues().length > 0)
            {
                result = array.getValues()[0];
            }
        }
        return result;
    }


    protected void setRational(int tagId, RationalInt value, int tagId1)
    {
        RationalArrayValue array = new RationalArrayValue(tagId);
        array.setValues(new RationalInt[]{value});
        TagEntry.add(entries, array, tagId1);
    }

    /**
     * Returns the whole RationalLong array, which may be empty. getSRational, by contrast, returns
     * only the first element or null.
     */
    protected RationalLong[] getSRationals(int tagId)
    {
        RationalLong[] result = null;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType, RationalArrayValue2.class))
        {
            RationalArrayValue2 rationalArrayValue = ((RationalArrayValue2) dataType);
            result = rationalArrayValue.getValues();
        }
        return result;
    }

    protected void setSRationals(int tagId, RationalLong[] value, int tagId1)
    {
        RationalArrayValue2 array = new RationalArrayValue2(tagId);
        array.setValues(value);
        TagEntry.add(entries, array, tagId1);
    }

    protected RationalLong getSRational(int tagId)
    {
        RationalLong result = null;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType, RationalArrayValue2.class))
        {
            RationalArrayValue2 rationalArrayValue = ((RationalArrayValue2) dataType);
            if (rationalArrayValue.getValues().length > 0)
            {
                result = rationalArrayValue.getValues()[0];
            }
        }
        return result;
    }

    protected void setSRational(int tagId, RationalLong value, int tagId1)
    {
        RationalArrayValue2 array = new RationalArrayValue2(tagId);
        array.setValues(new RationalLong[]{value});
        TagEntry.add(entries, array, tagId1);
    }

    /**
     * Null unless the tag holds a StringValue, in which case the result of its getText is
     * returned.
     */
    protected String getString(int tagId)
    {
        String result = null;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType,  StringValue.class))
        {
            result = ((StringValue) dataType).getText();
        }
        return result;
    }


    protected void setString(int tagId, String text, int tagId1)
    {
        StringValue array = new StringValue(tagId);
        array.setText(text);
        TagEntry.add(entries, array, tagId1);
    }

    protected byte[] getRawBytes(int tagId)
    {
        byte[] bytes = null;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType,  ByteArrayValue.class))
        {
            bytes = ((ByteArrayValue) dataType).getValues();
        }
        return bytes;
    }

    protected void setRawBytes(int tagId, byte[] value, int tagId1)
    {
        ByteArrayValue array = new ByteArrayValue(tagId);
        array.setValues(value);
        TagEntry.add(entries, array, tagId1);
    }

    /**
     * Reads the first int of a UShortArrayValue and falls back to defaultValue in the same cases
     * as getLong.
     */
    protected int getInt(int tagId, int defaultValue)
    {
        int result = defaultValue;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType,  UShortArrayValue.class))
        {
            UShortArrayValue array = ((UShortArrayValue) dataType);
            if (array.getValues().length > 0)
            {
                result = array.getValues()[0];
            }
        }
        return result;
    }

    protected void setInt(int tagId, int value, int tagId1)
    {
        UShortArrayValue array = new UShortArrayValue(tagId);
        array.setValues(new int[]{value});
        TagEntry.add(entries, array, tagId1);
    }

    /**
     * Returns the whole int array of a UShortArrayValue, so a value stored by setInt comes back as
     * a one-element array.
     */
    protected int[] getInts(int tagId)
    {
        int[] result = null;
        TiffDataType dataType = getValue(tagId);
        if (BitUtil.isInstance(dataType,  UShortArrayValue.class))
        {
            result = ((UShortArrayValue) dataType).getValues();
        }
        return result;
    }


    protected void setInts(int tagId, int[] value, int tagId1)
    {
        UShortArrayValue array = new UShortArrayValue(tagId);
        array.setValues(value);
        TagEntry.add(entries, array, tagId1);
    }

    /**
     * Shared lookup for all the typed getters. It returns the stored TiffDataType for the tag
     * number regardless of group, or null when the tag is absent.
     */
    protected TiffDataType getValue(int tagId)
    {
        TiffDataType result = null;
        if (entries.hasKey(Integer.valueOf(tagId)))
        {
            result = entries.getItem(Integer.valueOf(tagId)).getValue();
        }
        return result;
    }

    /**
     * Takes a ready-made value whose own tag becomes the key. Unlike the typed setters, the
     * arguments come value first, then group.
     */
    protected void setValue(TiffDataType value, int tagId)
    {
        TagEntry.add(entries, value, tagId);
    }
}
