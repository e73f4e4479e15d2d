/*
 * Serializes a type's members, which FormatterHelper collects once in the constructor. serialize
 * writes the module of each member's innermost element type. serializeWithHeader writes the count
 * and type codes, then optionally the full types and type names. serializeValues writes each
 * member's value with its field type. Every member is cast to FieldBase, so all of them must be
 * fields.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.runtime.FormatterHelper;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.aspose.barcode.internal.reflection.FieldBase;
import com.aspose.barcode.internal.reflection.MemberInfo;

class ArraySerializer extends ObjectSerializer
{
    private MemberInfo[] elements;

    public ArraySerializer(SystemType type, StreamingContext context)
    {
        super(type);
        this.elements = FormatterHelper.getSerializableMembers(type, context);
    }

    @Override
    public void serialize(ObjectWriter objectWriter, RecordOutput writer)
    {
        for (MemberInfo member : elements)
        {
            SystemType type = ((FieldBase)member).getFieldType();
            // walk down to the innermost element type
            for (; type.isSymbolic(); type = type.getElementType())
            { }
            objectWriter.writeType(writer, type.getModule());
        }
    }

    @Override
    public void serializeWithHeader(ObjectWriter objectWriter, RecordOutput writer, boolean output)
    {
        // The member count comes first so a reader knows how many type codes follow.
        writer.writeInt(elements.length);

        for (MemberInfo me : elements)
        {
            writer.write(SerializationTypes.typeCodeOf(((FieldBase)me).getFieldType()));
        }
        // All full types are written before any type name, in two separate loops. A reader must
        // consume them in that order.
        if (output) 
        {
            for (MemberInfo member : elements)
            {
                FieldBase fb = (FieldBase)member;
                ObjectWriter.writeType(writer, fb.getFieldType());
            }
        }
        if (output)
        {
            for (MemberInfo member : elements)
            {
                FieldBase fb = (FieldBase)member;
                objectWriter.writeTypeName(writer, (fb.getFieldType()));
            }
        }
    }

    @Override
    public void serializeValues(ObjectWriter objectWriter, RecordOutput writer, Object obj)
    {
        // getValues returns values in the same order as elements, so index i pairs each value with
        // its field's type.
        Object[] values = FormatterHelper.getValues(obj, elements);
        for (int i = 0; i < values.length; i++)
        {
            MemberInfo member = elements[i];
            FieldBase fb = (FieldBase)member;
            objectWriter.writeValue(writer, fb.getFieldType(), values[i]);
        }
    }

}
