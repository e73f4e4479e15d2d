/*
 * Schema datatype whose values are AssemblyRef objects, parsed from text by
 * XmlConvert.toAssemblyRef or tryToAssemblyRef. As with the other datatypes, parse throws a
 * SchemaException while tryParse returns the error and writes the result into a one-element array.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml2.NameTable;

public class EntityDataType extends DatatypeBase {
    private static final com.aspose.barcode.internal.arrays.SystemType VALUE_TYPE = BitUtil.typeOf(AssemblyRef.class);
    private static final com.aspose.barcode.internal.arrays.SystemType LIST_VALUE_TYPE = BitUtil.typeOf(AssemblyRef[].class);

    public EntityDataType() {
    }

    @Override
    public com.aspose.barcode.internal.arrays.SystemType getSystemType() {
        return VALUE_TYPE;
    }

    @Override
    public com.aspose.barcode.internal.arrays.SystemType getSystemArrayType() {
        return LIST_VALUE_TYPE;
    }

    @Override
    public int getRank() {
        return 0;
    }

    @Override
    public int compare(Object obj, Object obj2) {
        // Only equality is distinguished: the result is 0 when equal and -1 otherwise, whichever
        // argument comes first.
        return BitUtil.unbox(obj, AssemblyRef.class).equals(obj2) ? 0 : -1;
    }

    @Override
    public Object parse(String str, NameTable nameTable, com.aspose.barcode.internal.xml2.NamespaceResolver resolver) {
        try {
            return com.aspose.barcode.internal.xml2.XmlConvert.toAssemblyRef(str);
        } catch (com.aspose.barcode.internal.schema.SchemaException e) {
            throw e;
        } catch (RuntimeException e2) {
            throw new com.aspose.barcode.internal.schema.SchemaException(com.aspose.barcode.internal.arrays.StringUtil.format("The value '{0}' is invalid according to its data type.", str), e2);
        }
    }

    @Override
    public RuntimeException tryParse(String str, NameTable nameTable, com.aspose.barcode.internal.xml2.NamespaceResolver resolver, Object[] objArr) {
        // The result slot is cleared first so a failed parse leaves null.
        objArr[0] = null;
        AssemblyRef assemblyRef = new AssemblyRef();
        AssemblyRef[] assemblyRefs = {assemblyRef};
        com.aspose.barcode.internal.exceptions3.SystemException error = com.aspose.barcode.internal.xml2.XmlConvert.tryToAssemblyRef(str, assemblyRefs);
        // tryToAssemblyRef may put a different object in the array slot, so its contents are
        // copied back into the local instance, which is the one returned.
        assemblyRefs[0].copyTo(assemblyRef);
        if (error != null) {
            return error;
        }
        objArr[0] = assemblyRef;
        return null;
    }
}
