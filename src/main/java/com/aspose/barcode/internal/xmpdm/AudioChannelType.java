/*
 * Wraps one of six fixed channel-layout texts in an immutable value whose only output is that text
 * through toString, which DynamicMediaSchema.setAudioChannelType stores as a string value.
 * Instances come only from the static factories, and each call builds a new object, so equality is
 * by reference.
 */
package com.aspose.barcode.internal.xmpdm;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.StringUtil;

public final class AudioChannelType {
    static final String MONO = "Mono";
    static final String STEREO = "Stereo";
    static final String FIVE_POINT_ONE = "5.1";
    static final String SEVEN_POINT_ONE = "7.1";
    static final String SIXTEEN_CHANNEL = "16 Channel";
    static final String OTHER = "Other";

    private final String name;

    /**
     * Null or empty text throws ArgumentNullException, so every instance holds non-empty text.
     */
    private AudioChannelType(String type) {
        if (StringUtil.isNullOrEmpty(type)) {
            throw new ArgumentNullException("type");
        }

        name = type;
    }

    @Override
    public String toString() {
        return name;
    }

    public static AudioChannelType mono() {
        return new AudioChannelType(MONO);
    }

    public static AudioChannelType stereo() {
        return new AudioChannelType(STEREO);
    }

    public static AudioChannelType fivePointOne() {
        return new AudioChannelType(FIVE_POINT_ONE);
    }

    public static AudioChannelType sevenPointOne() {
        return new AudioChannelType(SEVEN_POINT_ONE);
    }

    public static AudioChannelType sixteenChannel() {
        return new AudioChannelType(SIXTEEN_CHANNEL);
    }

    public static AudioChannelType other() {
        return new AudioChannelType(OTHER);
    }
}
