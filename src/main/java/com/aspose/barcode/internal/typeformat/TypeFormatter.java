/*
 * Contract for turning reflected classes, methods, constructors, fields and types into display
 * strings; DefaultTypeFormatter implements it and WikiTypeFormatter extends that.
 */
package com.aspose.barcode.internal.typeformat;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

public interface TypeFormatter {
    String formatClass(Class cls);

    String formatMethod(Method method);

    String formatConstructor(Constructor ctor);

    String formatField(Field field);

    String formatTypes(Type[] types);

    String formatType(Type type);
}
