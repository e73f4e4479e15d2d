/*
 * Renders classes, methods, constructors, fields and generic types from Java reflection as text.
 * The format methods build their output through formatType, which recurses into parameterized
 * types, and join lists with decorateSymbol(",") plus a space. The four hooks formatName,
 * decorateType, formatMemberName and decorateSymbol return their input unchanged here, so a
 * subclass can add markup by overriding only them.
 */
package com.aspose.barcode.internal.typeformat;

import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.List;

public class DefaultTypeFormatter implements TypeFormatter {
    private boolean fullNames = false;

    public boolean isFullNames() {
        return fullNames;
    }

    public void setFullNames(boolean fullNames) {
        this.fullNames = fullNames;
    }

    public enum MemberKind {
        Ctor,
        Field,
        Method;

        /**
         * Returns a copy of the enum values, so callers can change the array without affecting
         * later calls.
         */
        public static MemberKind[] copyValues() {
            return values().clone();
        }

        /**
         * Uses Enum.valueOf, so the name must match a constant exactly, such as "Method", or an
         * IllegalArgumentException is thrown.
         */
        public static MemberKind fromName(String name) {
            return Enum.valueOf(MemberKind.class, name);
        }
    }

    @Override
    public String formatClass(Class cls) {
        StringBuilder b = new StringBuilder();
        b.append(formatName(cls.getName()));
        b.append(formatTypeParams(cls.getTypeParameters()));
        return b.toString();
    }

    private String formatTypeParams(TypeVariable[] typeVariables) {
        StringBuilder b = new StringBuilder();
        List<String> typeVars = new ArrayList<String>();
        for (TypeVariable var : typeVariables) {
            typeVars.add(formatType(var));
        }
        // Brackets are added only when the class has type parameters; a plain class formats as its
        // name alone, while Map gives java.util.Map<K, V>.
        if (typeVars.size() > 0) {
            b.append("<");
            String[] args = typeVars.toArray(new String[typeVars.size()]);
            b.append(StringUtil.joinStrings(decorateSymbol(",") + " ", args));
            b.append(">");
        }
        return b.toString();
    }

    @Override
    public String formatMethod(Method method) {
        StringBuilder b = new StringBuilder();
        // Wraps the single return type in an array to reuse formatTypes; a method List<String>
        // get(int) comes out as java.util.List<java.lang.String> get(int).
        b.append(formatTypes(new Type[] { method.getGenericReturnType() }));
        b.append(" ");
        b.append(formatMemberName(method.getName(), MemberKind.Method));
        b.append(decorateSymbol("("));
        b.append(formatTypes(method.getGenericParameterTypes()));
        b.append(decorateSymbol(")"));
        return b.toString();
    }

    @Override
    public String formatConstructor(Constructor ctor) {
        StringBuilder b = new StringBuilder();
        // The literal "ctor" stands in for the name, so every constructor of a class formats the
        // same apart from its parameter list.
        b.append(formatMemberName("ctor", MemberKind.Ctor));
        b.append(decorateSymbol("("));
        b.append(formatTypes(ctor.getGenericParameterTypes()));
        b.append(decorateSymbol(")"));
        return b.toString();
    }

    @Override
    public String formatField(Field field) {
        StringBuilder b = new StringBuilder();
        b.append(formatTypes(new Type[] {field.getGenericType() }));
        b.append(" ");
        b.append(formatMemberName(field.getName(), MemberKind.Field));
        return b.toString();
    }

    @Override
    public String formatTypes(Type[] types) {
        StringBuilder b = new StringBuilder();
        List<String> args = new ArrayList<String>();
        for (Type paramType : types) {
            args.add(formatType(paramType));
        }
        String[] argStrings = args.toArray(new String[args.size()]);
        b.append(StringUtil.joinStrings(decorateSymbol(",") + " ", argStrings));
        return b.toString();
    }

    @Override
    public String formatType(Type type) {
        if (type instanceof ParameterizedType) {
            StringBuilder b = new StringBuilder();
            List<String> args = new ArrayList<String>();
            ParameterizedType p = (ParameterizedType) type;
            b.append(decorateType(formatType(p.getRawType())));
            for (Type arg : p.getActualTypeArguments()) {
                args.add(formatType(arg));
            }
            // The angle brackets are appended directly, not through decorateSymbol, unlike commas
            // and parentheses.
            b.append("<");
            String[] argStrings = args.toArray(new String[args.size()]);
            b.append(StringUtil.joinStrings(decorateSymbol(",") + " ", argStrings));
            b.append(">");
            return b.toString();
        }
        if (type instanceof TypeVariable) {
            return decorateType(((TypeVariable) type).getName());
        }
        // Generic array and wildcard types use their own toString, so the types nested in them, as
        // in ? extends java.lang.Number, bypass the decorateType hook.
        if (type instanceof GenericArrayType) {
            return decorateType(((GenericArrayType) type).toString());
        }
        if (type instanceof WildcardType) {
            return decorateType(((WildcardType) type).toString());
        }
        // Class.getName gives binary names, so arrays appear as [Ljava.lang.String; and nested
        // classes carry a $ separator.
        if (type instanceof Class) {
            return decorateType(((Class) type).getName());
        }
        // Any other Type implementation is rejected with NotImplementedException.
        throw new NotImplementedException();
    }

    public String formatName(String s) {
        return s;
    }

    public String decorateType(String s) {
        return s;
    }

    public String formatMemberName(String name, MemberKind kind) {
        return name;
    }

    public String decorateSymbol(String s) {
        return s;
    }
}
