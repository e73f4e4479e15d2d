package com.aspose.barcode.internal.arrays;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a type as serializable; SystemType.hasMarkerAnnotation reads it at run time.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface AnnotationMarker {
}
