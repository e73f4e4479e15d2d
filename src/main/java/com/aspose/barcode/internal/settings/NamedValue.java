/*
 * Pairs a string key with a string value and renders them through getLabel as "key:value;" text.
 * Both fields are plain properties that can be set after construction.
 */
package com.aspose.barcode.internal.settings;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.labels.LabeledBase;

public final class NamedValue extends LabeledBase {
    public static final String[] qualityLevels = new String[]{"default", "draft", "low-res", "proof", "screen", "thumbnail"};
    private String key;
    private String value;

    /**
     * Leaves key and value null until the setters are called.
     */
    public NamedValue() {
    }

    public NamedValue(String key, String value) {
        this.setKey(key);
        this.setValue(value);
    }

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getLabel() {
        // For key "dpi" and value "300" this yields "dpi:300;", ending with a semicolon.
        return StringUtil.format("{0}:{1};", this.getKey(), this.getValue());
    }
}
