package com.aspose.barcode.internal.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Whether the property is set from a designer.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Designable {
    /**
     * Kept at run time, so the value can be read by reflection.
     */
    boolean value();
}
