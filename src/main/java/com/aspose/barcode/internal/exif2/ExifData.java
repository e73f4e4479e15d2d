/*
 * Holds a set of tag values, one per tag number, each paired with the number of the IFD it belongs
 * to. Typed getters read the stored TiffDataType for a tag and return its data only when it is the
 * expected field class; otherwise they return null or the caller's default. Typed setters wrap
 * their argument in a new field object and pass it to Entry.store. Entry.store is the single write
 * path: it resolves an IFD of -1 and then replaces whatever entry the tag had. getValues and
 * setValues read or replace whole groups of values by IFD.
 */
package com.aspose.barcode.internal.exif2;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.tiff6.Rational;
import com.aspose.barcode.internal.tiff6.Rational2;
import com.aspose.barcode.internal.tiff6.TiffDataType;
import com.aspose.barcode.internal.tiffvalue.AsciiValue;
import com.aspose.barcode.internal.tiffvalue.ByteArrayField;
import com.aspose.barcode.internal.tiffvalue.ByteArrayValue;
import com.aspose.barcode.internal.tiffvalue.LongArrayValue;
import com.aspose.barcode.internal.tiffvalue.RationalArrayField;
import com.aspose.barcode.internal.tiffvalue.SRationalArrayField;
import com.aspose.barcode.internal.tiffvalue.ShortArrayField;

import java.util.Iterator;

/**
 * A generic Exif tag collection.
 * */
public class ExifData {
    /**
     * Keyed by the tag number read from each value's header, not by IFD, so a tag can sit in only
     * one IFD at a time. Storing the same tag again overwrites the earlier entry.
     */
    private final ByteKeyMap<Integer, Entry> entries = new ByteKeyMap<Integer, Entry>();

    /**
     * Checks whether a tag is present.
     */
    protected final boolean hasEntry(int tag) {
        return entries.containsKey(tag);
    }

    /**
     * Remove tag
     */
    protected final void removeEntry(int tag) {
        // An absent tag is skipped, so removing an unknown tag does nothing.
        if (entries.containsKey(tag)) {
            entries.removeKey(tag);
        }
    }

    /**
     * Gets the tag values of the given IFD, or of all IFDs when -1 is passed.
     */
    protected final TiffDataType[] getValues(int ifd) {
        ObjectList<TiffDataType> result = new ObjectList<TiffDataType>();
        Iterator<Entry> tempVar = entries.getValues().getIterator();

        try {
            while (tempVar.hasNext()) {
                Entry entry = tempVar.next();

                // 0xFFFFFFFF is the int -1, which selects every IFD. For example, getValues(-1)
                // returns every stored value, while getValues(1) keeps only entries whose IFD is
                // 1.
                if (ifd != 0xFFFFFFFF && entry.getIfd() != ifd) {
                    continue;
                }

                result.addItem(entry.getValue());
            }
        } finally {
            // Runs in finally, so a CloseableIterator is disposed even if reading an entry throws.
            if (BitUtil.is(tempVar, CloseableIterator.class)) {
                ((CloseableIterator)tempVar).dispose();
            }
        }

        return result.toArray(new TiffDataType[0]);
    }

    /**
     * Sets tag values into the given IFD; -1 clears all entries first.
     */
    protected final void setValues(int ifd, TiffDataType[] values) {
        // With -1, all entries are dropped before storing, and Entry.store resolves each value's
        // IFD. If a tag appears twice in the array, its second copy keeps the IFD resolved for the
        // first. With any other IFD, values merge into the existing set and replace entries with
        // the same tag.
        if (ifd == 0xFFFFFFFF) {
            entries.clear();
        }

        // A null array stores nothing, so setValues(-1, null) just empties the collection. A null
        // element throws ArgumentNullException after the earlier elements are already stored.
        if (values != null) {
            for (TiffDataType value : values) {
                Entry.store(entries, value, ifd);
            }
        }
    }

    /**
     * Get long tag
     */
    protected final long getLong(int tag, long value) {
        long result = value;
        TiffDataType data = getValue(tag);

        // Only a LongArrayValue with at least one element overrides the default, and only its
        // first element is read. A tag stored as a ShortArrayField yields the caller's value here,
        // not a converted number.
        if (BitUtil.isInstanceOf(data, LongArrayValue.class)) {
            LongArrayValue longField = (LongArrayValue)data;

            if (longField.getValues().length > 0) {
                result = longField.getValues()[0];
            }
        }

        return result;
    }

    /**
     * Sets long value
     */
    protected final void setLong(int tag, long value, int ifd) {
        // Each setter builds a new one-element field instead of editing the old one, so the whole
        // entry is replaced. With an ifd of -1, a tag that is already stored keeps its IFD.
        LongArrayValue longField = new LongArrayValue(tag);
        longField.setValues(new long[] {value});
        Entry.store(entries, longField, ifd);
    }

    /**
     * Get byte array
     */
    protected final byte[] getBytes(int tag) {
        byte[] bytes = null;
        TiffDataType data = getValue(tag);

        if (BitUtil.isInstanceOf(data, ByteArrayValue.class)) {
            // Returns the field's array as is, with no length check. ByteArrayValue is not the
            // ByteArrayField class read by getUndefined, so bytes written by setBytes read as null
            // there, and the reverse also holds.
            bytes = ((ByteArrayValue)data).getValues();
        }

        return bytes;
    }

    /**
     * Sets byte array
     */
    protected final void setBytes(int tag, byte[] bytes, int ifd) {

        ByteArrayValue byteField = new ByteArrayValue(tag);
        byteField.setValues(bytes);
        Entry.store(entries, byteField, ifd);

    }

    /**
     * Get signed rational tag.
     */
    protected final Rational2 getSRational(int tag) {
        Rational2 result = null;
        TiffDataType data = getValue(tag);

        // Follows the same first-element rule as getLong, but a missing, mistyped or empty value
        // gives null instead of a default.
        if (BitUtil.isInstanceOf(data, SRationalArrayField.class)) {
            SRationalArrayField srationalField = (SRationalArrayField)data;

            if (srationalField.getValues().length > 0) {
                result = srationalField.getValues()[0];
            }
        }

        return result;
    }

    /**
     * Sets signed rational value
     */
    protected final void setSRational(int tag, Rational2 value, int ifd) {
        SRationalArrayField srationalField = new SRationalArrayField(tag);
        srationalField.setValues(new Rational2[] {value});
        Entry.store(entries, srationalField, ifd);
    }

    /**
     * Get rational array tag.
     */
    protected final Rational[] getRationals(int tag) {
        Rational[] rationals = null;
        TiffDataType data = getValue(tag);

        // Unlike getRational, there is no length check, so an empty RationalArrayField returns an
        // empty array rather than null.
        if (BitUtil.isInstanceOf(data, RationalArrayField.class)) {
            rationals = ((RationalArrayField)data).getValues();
        }

        return rationals;
    }

    /**
     * Sets RationalArrayField value
     */
    protected final void setRationals(int tag, Rational[] rationals, int ifd) {
        RationalArrayField rationalField = new RationalArrayField(tag);
        rationalField.setValues(rationals);
        Entry.store(entries, rationalField, ifd);
    }

    /**
     * Get rational tag.
     */
    protected final Rational getRational(int tag) {
        Rational result = null;
        TiffDataType data = getValue(tag);

        // Uses the same RationalArrayField class as getRationals. A tag written by setRationals
        // reads here as its first element, and one written by setRational reads there as a
        // one-element array.
        if (BitUtil.isInstanceOf(data, RationalArrayField.class)) {
            RationalArrayField rationalField = (RationalArrayField)data;

            if (rationalField.getValues().length > 0) {
                result = rationalField.getValues()[0];
            }
        }

        return result;
    }

    /**
     * Sets Rational value
     */
    protected final void setRational(int tag, Rational value, int ifd) {
        RationalArrayField rationalField = new RationalArrayField(tag);
        rationalField.setValues(new Rational[] {value});
        Entry.store(entries, rationalField, ifd);
    }

    /**
     * Get string tag
     */
    protected final String getString(int tag) {
        String string = null;
        TiffDataType data = getValue(tag);

        if (BitUtil.isInstanceOf(data, AsciiValue.class)) {
            string = ((AsciiValue)data).getText();
        }

        return string;
    }

    /**
     * Sets string tag
     */
    protected final void setString(int tag, String string, int ifd) {
        AsciiValue asciiField = new AsciiValue(tag);
        asciiField.setText(string);
        Entry.store(entries, asciiField, ifd);
    }

    /**
     * Gets a Undefined value
     */
    protected final byte[] getUndefined(int tag) {
        byte[] bytes = null;
        TiffDataType data = getValue(tag);

        if (BitUtil.isInstanceOf(data, ByteArrayField.class)) {
            bytes = ((ByteArrayField)data).getValues();
        }

        return bytes;
    }

    /**
     * Sets a Undefined value
     */
    protected final void setUndefined(int tag, byte[] bytes, int ifd) {
        ByteArrayField byteArrayField = new ByteArrayField(tag);
        byteArrayField.setValues(bytes);
        Entry.store(entries, byteArrayField, ifd);
    }

    /**
     * Gets a Int16 value
     */
    protected final int getInt(int tag, int value) {
        int result = value;
        TiffDataType data = getValue(tag);

        // Int16 values are held in an int array. A field holding {3, 5} gives 3, and an empty one
        // gives the default.
        if (BitUtil.isInstanceOf(data, ShortArrayField.class)) {
            ShortArrayField shortField = (ShortArrayField)data;

            if (shortField.getValues().length > 0) {
                result = shortField.getValues()[0];
            }
        }

        return result;
    }

    /**
     * Sets a Int16 value
     */
    protected final void setInt(int tag, int value, int ifd) {
        ShortArrayField shortField = new ShortArrayField(tag);
        shortField.setValues(new int[] {value});
        Entry.store(entries, shortField, ifd);
    }

    /**
     * Gets Int16 values.
     */
    protected final int[] getInts(int tag) {
        int[] ints = null;
        TiffDataType data = getValue(tag);

        if (BitUtil.isInstanceOf(data, ShortArrayField.class)) {
            ints = ((ShortArrayField)data).getValues();
        }

        return ints;
    }

    /**
     * Set int values
     */
    protected final void setInts(int tag, int[] ints, int ifd) {
        ShortArrayField shortField = new ShortArrayField(tag);
        shortField.setValues(ints);
        Entry.store(entries, shortField, ifd);
    }

    /**
     * Gets a tag value.
     */
    protected final TiffDataType getValue(int tag) {
        TiffDataType data = null;

        // Checks containsKey before getItem, so an absent tag yields null; every typed getter
        // starts here.
        if (entries.containsKey(tag)) {
            data = entries.getItem(tag).getValue();
        }

        return data;
    }

    /**
     * Adds a tag value.
     */
    protected final void addValue(TiffDataType value, int ifd) {
        // Takes the tag from the value's own header, so any TiffDataType can be added through the
        // same path as the typed setters.
        Entry.store(entries, value, ifd);
    }

    /**
     * A tag value together with the IFD it belongs to.
     */
    private static class Entry {
        private int ifd;

        public final int getIfd() {
            return ifd;
        }

        private void setIfd(int value) {
            ifd = value;
        }

        private TiffDataType value;

        public final TiffDataType getValue() {
            return value;
        }

        private void setValue(TiffDataType value) {
            this.value = value;
        }

        /**
         * Unwraps the raw data held by the value, or returns null when the entry has no value.
         */
        public final Object getData() {
            Object data = null;

            if (getValue() != null) {
                data = getValue().getValue();
            }

            return data;
        }

        /**
         * Stores the value under its tag; an IFD of -1 keeps the existing IFD or falls back to the tag's default.
         */
        public static void store(ByteKeyMap<Integer, Entry> entries, TiffDataType value, int ifd) {
            // Checked first because the map key is read from the value itself.
            if (value == null) {
                throw new ArgumentNullException("value");
            }

            int tag = value.getHeader();

            // If the tag was stored earlier under IFD 2, storing it again with -1 keeps 2. A new
            // tag takes its ExifTagIfds default when that map has one, and otherwise lands in IFD
            // 0.
            if (ifd == 0xFFFFFFFF) {
                if (entries.containsKey(tag)) {
                    ifd = entries.getItem(tag).getIfd();
                } else if (ExifTagIfds.getMap().containsKey(tag)) {
                    ifd = ExifTagIfds.getMap().getItem(tag);
                } else {
                    ifd = 0;
                }
            }

            Entry entry = new Entry();
            entry.setValue(value);
            entry.setIfd(ifd);
            // A fresh Entry replaces any earlier one; only the IFD read above carries over.
            entries.setItem(value.getHeader(), entry);
        }

        /**
         Returns string representation of the value.
         */
        @Override
        public String toString() {
            return BitUtil.as(getData(), String.class);
        }
    }
}
