/*
 * Holds the qualified XMP property names used by the dynamic media schema and its value types.
 * Each name joins Namespace.PREFIX, a colon and a local name, so ALBUM is xmpDM:album. The
 * constants are built once, at class initialization. Most name top-level properties passed to
 * setValue in DynamicMediaSchema. The last four name the elements that Timecode and ScaledTime
 * write inside their labels.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.arrays.StringUtil;

class DynamicMediaProperties {
    public static final String ABS_PEAK_AUDIO_FILE_PATH = StringUtil.concat(new String[]{Namespace.PREFIX, ":absPeakAudioFilePath"});
    public static final String ALBUM = StringUtil.concat(new String[]{Namespace.PREFIX, ":album"});
    public static final String ALT_TAPE_NAME = StringUtil.concat(new String[]{Namespace.PREFIX, ":altTapeName"});
    /**
     * DynamicMediaSchema.setAltTimecode stores a Timecode object under this name, not a
     * StringValue.
     */
    public static final String ALT_TIMECODE = StringUtil.concat(new String[]{Namespace.PREFIX, ":altTimecode"});
    public static final String ARTIST = StringUtil.concat(new String[]{Namespace.PREFIX, ":artist"});

    /**
     * Marked deprecated but still built and public, so references compile with a deprecation
     * warning.
     */
    @Deprecated
    public static final String AUDIO_MOD_DATE = StringUtil.concat(new String[]{Namespace.PREFIX, ":audioModDate"});
    public static final String AUDIO_CHANNEL_TYPE = StringUtil.concat(new String[]{Namespace.PREFIX, ":audioChannelType"});
    public static final String AUDIO_COMPRESSOR = StringUtil.concat(new String[]{Namespace.PREFIX, ":audioCompressor"});
    /**
     * The integer setter stores an IntegerValue here. setProperty also sends this name to the
     * integer parser by matching a literal string in DynamicMediaSchema, so renaming it here alone
     * leaves that routing unchanged.
     */
    public static final String AUDIO_SAMPLE_RATE = StringUtil.concat(new String[]{Namespace.PREFIX, ":audioSampleRate"});
    public static final String AUDIO_SAMPLE_TYPE = StringUtil.concat(new String[]{Namespace.PREFIX, ":audioSampleType"});
    public static final String BEAT_SPLICE_PARAMS = StringUtil.concat(new String[]{Namespace.PREFIX, ":beatSpliceParams"});
    public static final String CAMERA_ANGLE = StringUtil.concat(new String[]{Namespace.PREFIX, ":cameraAngle"});
    public static final String CAMERA_LABEL = StringUtil.concat(new String[]{Namespace.PREFIX, ":cameraLabel"});
    public static final String CAMERA_MOVE = StringUtil.concat(new String[]{Namespace.PREFIX, ":cameraMove"});
    public static final String CLIENT = StringUtil.concat(new String[]{Namespace.PREFIX, ":client"});
    public static final String COMMENT = StringUtil.concat(new String[]{Namespace.PREFIX, ":comment"});
    public static final String COMPOSER = StringUtil.concat(new String[]{Namespace.PREFIX, ":composer"});
    public static final String CONTRIBUTED_MEDIA = StringUtil.concat(new String[]{Namespace.PREFIX, ":contributedMedia"});

    /**
     * Marked deprecated like AUDIO_MOD_DATE; no setter in DynamicMediaSchema writes it.
     */
    @Deprecated
    public static final String COPYRIGHT = StringUtil.concat(new String[]{Namespace.PREFIX, ":copyright"});
    public static final String DIRECTOR = StringUtil.concat(new String[]{Namespace.PREFIX, ":director"});
    public static final String DIRECTOR_PHOTOGRAPHY = StringUtil.concat(new String[]{Namespace.PREFIX, ":directorPhotography"});
    /**
     * Holds a ScaledTime, whose label supplies nested scale and timeValue elements.
     */
    public static final String DURATION = StringUtil.concat(new String[]{Namespace.PREFIX, ":duration"});
    public static final String ENGINEER = StringUtil.concat(new String[]{Namespace.PREFIX, ":engineer"});
    /**
     * Holds a Fraction object passed straight to setValue.
     */
    public static final String FILE_DATA_RATE = StringUtil.concat(new String[]{Namespace.PREFIX, ":fileDataRate"});
    public static final String GENRE = StringUtil.concat(new String[]{Namespace.PREFIX, ":genre"});
    /**
     * setProperty routes this name to the boolean parser through a literal in DynamicMediaSchema's
     * table, which must stay in step with this text.
     */
    public static final String GOOD = StringUtil.concat(new String[]{Namespace.PREFIX, ":good"});
    public static final String INSTRUMENT = StringUtil.concat(new String[]{Namespace.PREFIX, ":instrument"});
    public static final String INTRO_TIME = StringUtil.concat(new String[]{Namespace.PREFIX, ":introTime"});
    public static final String KEY = StringUtil.concat(new String[]{Namespace.PREFIX, ":key"});
    public static final String LOG_COMMENT = StringUtil.concat(new String[]{Namespace.PREFIX, ":logComment"});
    public static final String LOOP = StringUtil.concat(new String[]{Namespace.PREFIX, ":loop"});
    public static final String NUMBER_OF_BEATS = StringUtil.concat(new String[]{Namespace.PREFIX, ":numberOfBeats"});
    public static final String MARKERS = StringUtil.concat(new String[]{Namespace.PREFIX, ":markers"});

    public static final String OUT_CUE = StringUtil.concat(new String[]{Namespace.PREFIX, ":outCue"});
    public static final String PROJECT_NAME = StringUtil.concat(new String[]{Namespace.PREFIX, ":projectName"});
    public static final String PROJECT_REF = StringUtil.concat(new String[]{Namespace.PREFIX, ":projectRef"});
    /**
     * Element names for the nested parts of a Timecode label: TIME_FORMAT here and VALUE below,
     * such as <xmpDM:timeFormat>24Timecode</xmpDM:timeFormat>.
     */
    public static final String TIME_FORMAT = StringUtil.concat(new String[]{Namespace.PREFIX, ":timeFormat"});
    public static final String TIME_VALUE = StringUtil.concat(new String[]{Namespace.PREFIX, ":timeValue"});
    /**
     * Element names for the nested parts of a ScaledTime label: SCALE holds the unit's label and
     * TIME_VALUE holds the integer count.
     */
    public static final String SCALE = StringUtil.concat(new String[]{Namespace.PREFIX, ":scale"});
    public static final String VALUE = StringUtil.concat(new String[]{Namespace.PREFIX, ":value"});
}
