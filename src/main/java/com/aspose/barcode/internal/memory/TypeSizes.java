package com.aspose.barcode.internal.memory;

import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.reflection.FieldBase;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.util.BitUtil;

/**
 * Computes the byte size of a SystemType for the allocators' budget arithmetic. Native stub types
 * get a fixed size per primitive, symbolic types count as one PixelBuffer.getSize(), and other
 * types are summed field by field.
 */
class TypeSizes {
    public static int sizeOf(SystemType type) {
        if (type.isNativeStub())
            return primitiveSize(type);

        if (type.isSymbolic())
            return PixelBuffer.getSize();

        int size = 0;
        // Native stub fields add their primitive size, value-type fields recurse into sizeOf, and
        // public visible fields add PixelBuffer.getSize(). Any other field adds nothing, so a type
        // with no matching fields measures 0.
        for (FieldBase field : type.getFields(52)) {
            SystemType fieldType = field.getFieldType();
            if (fieldType.isNativeStub())
                size += primitiveSize(fieldType);
            else if (fieldType.isValueType())
                size += sizeOf(fieldType);
            else if (fieldType.isPublicVisible())
                size += PixelBuffer.getSize();
        }

        return size;
    }

    private static int primitiveSize(SystemType primitiveType) {
        // Types are compared by reference with ==, and the first matching branch wins.
        if (primitiveType == BitUtil.typeOf(boolean.class))
            return BitUtil.sizeOf(3);
        if (primitiveType == BitUtil.typeOf(byte.class))
            return BitUtil.sizeOf(6);
        if (primitiveType == BitUtil.typeOf(byte.class))
            return BitUtil.sizeOf(5);
        if (primitiveType == BitUtil.typeOf(short.class))
            return BitUtil.sizeOf(7);
        if (primitiveType == BitUtil.typeOf(int.class))
            return BitUtil.sizeOf(8);
        if (primitiveType == BitUtil.typeOf(int.class))
            return BitUtil.sizeOf(9);
        if (primitiveType == BitUtil.typeOf(long.class))
            return BitUtil.sizeOf(10);
        if (primitiveType == BitUtil.typeOf(long.class))
            return BitUtil.sizeOf(11);
        if (primitiveType == BitUtil.typeOf(long.class))
            return BitUtil.sizeOf(12);
        if (primitiveType == BitUtil.typeOf(float.class))
            return BitUtil.sizeOf(13);
        if (primitiveType == BitUtil.typeOf(double.class))
            return BitUtil.sizeOf(14);
        if (primitiveType == BitUtil.typeOf(char.class))
            return BitUtil.sizeOf(4);

        // A type that matches none of the branches throws ArgumentException named after the
        // parameter.
        throw new ArgumentException("primitiveType");
    }
}
