/*
 * List converter that accepts single values as well as collections, wrapping non-list input in a
 * one-element array before handing it to changeListType. PRIMARY and SECONDARY are shared
 * instances built over the two default base converters.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections4.DeepCloneable;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NamespaceResolver;

public class ObjectArrayConverter extends ListConverter {
    public static final Converter PRIMARY = new ObjectArrayConverter((BaseConverter) DefaultConverters.primary);
    public static final Converter SECONDARY = new ObjectArrayConverter((BaseConverter) DefaultConverters.secondary);

    protected ObjectArrayConverter(BaseConverter baseConverter) {
        super(baseConverter);
    }

    @Override
    public Object changeType(Object obj, SystemType systemType, NamespaceResolver resolver) {
        if (obj == null) {
            throw new ArgumentNullException("value");
        } else if (systemType == null) {
            throw new ArgumentNullException("destinationType");
        } else {
            // Single values, and enumerable values of the two excluded types, become a one-element array.
            if (!BitUtil.isInstance(obj, DeepCloneable.class) || TypeUtils.getTypeOf(obj) == stringType
                    || TypeUtils.getTypeOf(obj) == byteArrayType) {
                obj = new Object[]{obj};
            }
            return changeListType(obj, systemType, resolver);
        }
    }
}
