package com.aspose.barcode.internal.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a member with a protection level and the kind of resource it touches.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.TYPE })
public @interface MemberInfo
{
    // Both elements are required ints with no defaults, readable at run time through reflection.
    int level();

    int kind();
}
