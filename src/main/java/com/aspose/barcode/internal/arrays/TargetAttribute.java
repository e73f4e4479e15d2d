/*
 * A runtime-visible annotation that can be placed only on other annotation types and carries five
 * settings with defaults. DefaultSettings implements the annotation by hand and returns those same
 * defaults, so code can get a TargetAttribute instance without reading one through reflection.
 */
package com.aspose.barcode.internal.arrays;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TargetAttribute {

    boolean compact() default false;
    boolean ordered() default true;
    int maxLength() default 32767;
    boolean inherited() default true;
    int validOn() default 32767;

    /**
     * Each method must be kept equal to the matching default above, because nothing links the two.
     */
    class DefaultSettings implements TargetAttribute {

        @Override
        public boolean compact() {
            return false;
        }

        @Override
        public boolean ordered() {
            return true;
        }

        @Override
        public int maxLength() {
            return 32767;
        }

        @Override
        public boolean inherited() {
            return true;
        }

        @Override
        public int validOn() {
            return 32767;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return TargetAttribute.class;
        }
    }

}
