package com.aspose.barcode.internal.runtime;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.aspose.barcode.internal.reflection.FieldBase;
import com.aspose.barcode.internal.reflection.MemberInfo;

/**
 * Finds the members a formatter writes and reads their values.
 */
public final class FormatterHelper
{
    private FormatterHelper()
    {
    }

    /**
     * The instance fields, public and not, that are not marked not-serialized (attribute 0x80).
     */
    public static MemberInfo[] getSerializableMembers(SystemType type, StreamingContext context)
    {
        ObjectList<MemberInfo> members = new ObjectList<MemberInfo>();
        // The flag mask is passed to getFields as it stands; static fields are still filtered out
        // below.
        for (FieldBase f : type.getFields(4 | 16 | 32))
        {
            if (!f.isStatic() && (f.getAttributes() & 0x80) == 0)
                members.add(f);
        }
        return members.toArray(new MemberInfo[0]);
    }

    /**
     * values[i] belongs to members[i]; every member must be a FieldBase, or the cast throws.
     */
    public static Object[] getValues(Object obj, MemberInfo[] members)
    {
        Object[] values = new Object[members.length];
        for (int i = 0; i < members.length; i++)
            values[i] = ((FieldBase) members[i]).getValue(obj);
        return values;
    }
}
