/*
 * Binds the xmpDM prefix to its namespace URI and offers typed setters. Each setter wraps its
 * argument in a string, integer or boolean value, or passes a label object as is, then hands it to
 * the inherited setValue under a name from DynamicMediaProperties. The generic setProperty(name,
 * text) path sends two names to the inherited integer and boolean setters so their text is stored
 * as a typed value. All other names go to the base schema.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.util.AttributeNameTable;
import com.aspose.barcode.internal.settings.Fraction;
import com.aspose.barcode.internal.values.BooleanValue;
import com.aspose.barcode.internal.values.IntegerValue;
import com.aspose.barcode.internal.values.StringValue;
import com.aspose.barcode.internal.xmp6.PropertySchema;

public final class DynamicMediaSchema extends PropertySchema {
    /**
     * Order matters: setProperty treats index 0 as an integer property and index 1 as a boolean
     * property, so reordering or inserting entries changes how names are parsed.
     */
    private static final AttributeNameTable specialProperties = new AttributeNameTable(new String[]{"xmpDM:audioSampleRate", "xmpDM:good"});

    public DynamicMediaSchema() {
        super("xmpDM", "http://ns.adobe.com/xmp/1.0/DynamicMedia/");
    }

    @Override
    public void setProperty(String name, String value) {
        // A null or empty name is rejected before normalizing and lookup.
        if (StringUtil.isNullOrEmpty(name)) {
            throw new ArgumentNullException("key", "DynamicMedia property could not be null");
        }
        // The lookup uses the normalized name. A name that is in neither table entry matches no
        // case and falls through to the base setter below.
        switch (specialProperties.indexOf(StringUtil.normalize(name))) {
            case 0: {
                // For example, setProperty("xmpDM:audioSampleRate", "44100") lands here and
                // returns, so the base setter never stores the raw text.
                setIntegerProperty(name, value);
                return;
            }
            case 1: {
                setBooleanProperty(name, value);
                return;
            }
        }
        super.setProperty(name, value);
    }

    public final void setAbsPeakAudioFilePath(String value) {
        setValue(DynamicMediaProperties.ABS_PEAK_AUDIO_FILE_PATH, new StringValue(value));
    }

    public final void setAlbum(String value) {
        setValue(DynamicMediaProperties.ALBUM, new StringValue(value));
    }

    public final void setAltTapeName(String value) {
        setValue(DynamicMediaProperties.ALT_TAPE_NAME, new StringValue(value));
    }

    /**
     * The Timecode object itself is stored, and its label renders the nested format and value
     * elements.
     */
    public final void setAltTimecode(Timecode value) {
        setValue(DynamicMediaProperties.ALT_TIMECODE, value);
    }

    public final void setArtist(String value) {
        setValue(DynamicMediaProperties.ARTIST, new StringValue(value));
    }

    /**
     * A null channel type throws NullPointerException here, since toString runs before setValue.
     */
    public final void setAudioChannelType(AudioChannelType value) {
        setValue(DynamicMediaProperties.AUDIO_CHANNEL_TYPE, new StringValue(value.toString()));
    }

    /**
     * Writes an IntegerValue directly, so it does not go through setProperty's name table.
     */
    public final void setAudioSampleRate(int value) {
        setValue(DynamicMediaProperties.AUDIO_SAMPLE_RATE, new IntegerValue(value));
    }

    public final void setAudioSampleType(SampleType value) {
        // A null sample type throws NullPointerException at toString before anything is stored.
        setValue(DynamicMediaProperties.AUDIO_SAMPLE_TYPE, new StringValue(value.toString()));
    }

    /**
     * Throws NotImplementedException for any argument, so no property is written.
     */
    final void setUnsupportedValue(Object value) {
        throw new NotImplementedException();
    }

    public final void setCameraAngle(String value) {
        setValue(DynamicMediaProperties.CAMERA_ANGLE, new StringValue(value));
    }

    public final void setCameraLabel(String value) {
        setValue(DynamicMediaProperties.CAMERA_LABEL, new StringValue(value));
    }

    public final void setCameraMove(String value) {
        setValue(DynamicMediaProperties.CAMERA_MOVE, new StringValue(value));
    }

    public final void setClient(String value) {
        setValue(DynamicMediaProperties.CLIENT, new StringValue(value));
    }

    public final void setComment(String value) {
        setValue(DynamicMediaProperties.COMMENT, new StringValue(value));
    }

    public final void setComposer(String value) {
        setValue(DynamicMediaProperties.COMPOSER, new StringValue(value));
    }

    /**
     * Like setUnsupportedValue, it throws for any argument and stores nothing.
     */
    final void setUnsupportedObject(Object value) {
        throw new NotImplementedException();
    }

    public final void setDirector(String value) {
        setValue(DynamicMediaProperties.DIRECTOR, new StringValue(value));
    }

    public final void setDirectorPhotography(String value) {
        setValue(DynamicMediaProperties.DIRECTOR_PHOTOGRAPHY, new StringValue(value));
    }

    /**
     * Stores the ScaledTime as is, so its current unit and count at render time decide the output.
     */
    public final void setDuration(ScaledTime value) {
        setValue(DynamicMediaProperties.DURATION, value);
    }

    public final void setEngineer(String value) {
        setValue(DynamicMediaProperties.ENGINEER, new StringValue(value));
    }

    public final void setFileDataRate(Fraction value) {
        setValue(DynamicMediaProperties.FILE_DATA_RATE, value);
    }

    public final void setGenre(String value) {
        setValue(DynamicMediaProperties.GENRE, new StringValue(value));
    }

    /**
     * Typed path for the same name that setProperty parses as a boolean.
     */
    public final void setGood(boolean value) {
        setValue(DynamicMediaProperties.GOOD, new BooleanValue(value));
    }

    public final void setInstrument(String value) {
        setValue(DynamicMediaProperties.INSTRUMENT, new StringValue(value));
    }

    public final void setIntroTime(ScaledTime value) {
        setValue(DynamicMediaProperties.INTRO_TIME, value);
    }

    public final void setKey(String value) {
        setValue(DynamicMediaProperties.KEY, new StringValue(value));
    }

    public final void setLogComment(String value) {
        setValue(DynamicMediaProperties.LOG_COMMENT, new StringValue(value));
    }
}
