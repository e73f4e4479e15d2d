/*
 * Runtime-visible type annotation with four int elements: size, pack, charSet and offset. None has
 * a default, so every use must give all four.
 */
package com.aspose.barcode.internal.marshal;

import com.aspose.barcode.internal.arrays.TargetAttribute;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@TargetAttribute(inherited = false, validOn = 12)
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutAttribute {
    int size();

    int pack();

    int charSet();

    int offset();
}
