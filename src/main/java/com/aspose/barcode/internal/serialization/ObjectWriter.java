/*
 * Serializes a graph into the tagged records that ObjectReader reads back. Ids come from one
 * identity map shared by objects and library records, numbered from 1 in order of first sight, and
 * an object seen again is written only as its id. writeObject drains a queue, and writing one
 * record may queue new objects, so records come out breadth-first from the root. Strings, arrays
 * and maps get records of their own, while boxed primitives and nulls are written inline.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.SerializationException;
import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.reflection.ModuleInfo;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Writes an object graph as binary format records: the root first, then every object it reaches,
 * each once; members refer to other objects by id. Maps are written as their keys and values.
 */
final class ObjectWriter
{
    /**
     * Id of the library written in the message header; it is also written where a class names its
     * library.
     */
    static final int LIBRARY_ID = 0x7FFFFFFF;

    /**
     * Keyed by identity rather than equals, so two equal but distinct objects each get their own
     * record.
     */
    private final IdentityHashMap<Object, Integer> ids = new IdentityHashMap<Object, Integer>();
    /**
     * Objects that have an id but no record yet, in id order.
     */
    private final ArrayDeque<Object> pending = new ArrayDeque<Object>();

    /**
     * The formatter's settings do not change the records written.
     */
    ObjectWriter(BinaryFormatter formatter)
    {
    }

    /**
     * Non-null headers are refused. The message opens with a library record (12) holding
     * LIBRARY_ID and the name java, and the end record (11) closes it.
     */
    void writeObject(RecordOutput writer, Object graph, Object[] headers)
    {
        if (headers != null)
            throw new NotImplementedException();
        writer.write((byte) 12);
        writer.writeInt(LIBRARY_ID);
        writeString(writer, "java");
        // Queues the root with id 1; the loop then writes it and everything it reaches, each
        // object once.
        idOf(graph);
        while (!pending.isEmpty())
            writeRecord(writer, pending.poll());
        writer.write((byte) 11);
    }

    private int idOf(Object o)
    {
        Integer id = ids.get(o);
        if (id == null)
        {
            // ids only grows, so size() + 1 is new each time: the root gets 1, then 2, 3 and so
            // on. Module entries from writeType take numbers from the same sequence.
            id = ids.size() + 1;
            ids.put(o, id);
            pending.add(o);
        }
        return id;
    }

    private void writeRecord(RecordOutput writer, Object o)
    {
        // Every queued object already has an id from idOf.
        int id = ids.get(o);
        Class<?> type = o.getClass();
        // Strings are tested first; they get a record and an id of their own, so a repeated string
        // is written once.
        if (o instanceof String)
        {
            writer.write((byte) 6);
            writer.writeInt(id);
            writeString(writer, (String) o);
        }
        else if (type.isArray() && type.getComponentType().isPrimitive())
        {
            // A primitive array writes its type code once, then bare values; int[]{1, 2} writes
            // 15, the id, 2, 8, then two ints.
            int length = Array.getLength(o);
            writer.write((byte) 15);
            writer.writeInt(id);
            writer.writeInt(length);
            writer.write((byte) primitiveType(type.getComponentType()));
            for (int i = 0; i < length; i++)
                writePrimitive(writer, Array.get(o, i));
        }
        else if (type.isArray())
        {
            // Other arrays tag each element, so any element that is an object is queued and
            // written later under its id.
            int length = Array.getLength(o);
            writer.write((byte) 16);
            writer.writeInt(id);
            writer.writeInt(length);
            for (int i = 0; i < length; i++)
                writeValue(writer, Array.get(o, i));
        }
        else if (o instanceof Map)
        {
            // A map becomes a class record with two Object[] members, keys and values, and
            // ObjectReader pairs index i of one with index i of the other. Both arrays go through
            // writeValue as references, so they are queued and get array records of their own.
            writeClassHeader(writer, id, type, new String[]{"keys", "values"}, new Class<?>[]{Object[].class, Object[].class});
            writeValue(writer, ((Map<?, ?>) o).keySet().toArray());
            writeValue(writer, ((Map<?, ?>) o).values().toArray());
        }
        else
        {
            // Members are every non-static, non-transient field up the class chain, in fieldsOf's
            // order; their names and declared types fill the metadata.
            List<Field> fields = ObjectReader.fieldsOf(type);
            String[] names = new String[fields.size()];
            Class<?>[] types = new Class<?>[fields.size()];
            for (int i = 0; i < names.length; i++)
            {
                names[i] = fields.get(i).getName();
                types[i] = fields.get(i).getType();
            }
            writeClassHeader(writer, id, type, names, types);
            try
            {
                for (Field field : fields)
                {
                    // Primitive fields are written bare, matching kind 0 in the header; every
                    // other field gets a tag, including boxed fields such as Integer, whose
                    // declared type is not primitive.
                    if (field.getType().isPrimitive())
                        writePrimitive(writer, field.get(o));
                    else
                        writeValue(writer, field.get(o));
                }
            }
            catch (IllegalAccessException e)
            {
                throw new SerializationException(e.getMessage());
            }
        }
    }

    /**
     * A class record with member types: primitives by their primitive type, strings, arrays of
     * primitives, and everything else as objects.
     */
    private void writeClassHeader(RecordOutput writer, int id, Class<?> type, String[] names, Class<?>[] types)
    {
        // Layout: tag, id, class name, member count, names, kinds, a primitive type code for each
        // member of kind 0 or 7, then the library id.
        writer.write((byte) 5);
        writer.writeInt(id);
        writeString(writer, type.getName());
        writer.writeInt(names.length);
        for (String name : names)
            writeString(writer, name);
        for (Class<?> t : types)
            writer.write(kind(t));
        for (Class<?> t : types)
        {
            if (t.isPrimitive())
                writer.write((byte) primitiveType(t));
            else if (t.isArray() && t.getComponentType().isPrimitive())
                writer.write((byte) primitiveType(t.getComponentType()));
        }
        writer.writeInt(LIBRARY_ID);
    }

    private static byte kind(Class<?> t)
    {
        // 0 is primitive, 1 is String, 7 is an array of primitives, and 2 is anything else,
        // including arrays of objects.
        return (byte) (t.isPrimitive() ? 0 : t == String.class ? 1 : t.isArray() && t.getComponentType().isPrimitive() ? 7 : 2);
    }

    /**
     * A library record for a module, written the first time the module is met; classes of no
     * module belong to the library written with the message.
     */
    void writeType(RecordOutput writer, ModuleInfo module)
    {
        // Null modules and modules already written are skipped, so each module gets at most one
        // record.
        if (module == null || ids.containsKey(module))
            return;
        // Module ids come from the same sequence as object ids, so the two never collide.
        int id = ids.size() + 1;
        ids.put(module, id);
        writer.write((byte) 12);
        writer.writeInt(id);
        writeString(writer, module.getName());
    }

    /**
     * The member kind of a type, as in class records.
     */
    static void writeType(RecordOutput writer, SystemType type)
    {
        writer.write(kind(type.getNativeType()));
    }

    /**
     * The full name of a type and the id of its library.
     */
    void writeTypeName(RecordOutput writer, SystemType type)
    {
        writeString(writer, type.getFullName());
        // With no module, or a module that has no library record from writeType, the id falls back
        // to LIBRARY_ID.
        Integer id = ids.get(type.getModule());
        writer.writeInt(id == null ? LIBRARY_ID : id);
    }

    /**
     * A member value: primitives as bare values, as in class records, others as elements are.
     */
    void writeValue(RecordOutput writer, SystemType type, Object value)
    {
        // The choice follows the declared type, so a primitive member is written bare, matching
        // kind 0 from writeType.
        if (type.getNativeType().isPrimitive())
            writePrimitive(writer, value);
        else
            writeValue(writer, value);
    }

    private void writeValue(RecordOutput writer, Object value)
    {
        // Tag 10 is null; tag 8 plus a type code inlines a boxed primitive with no id; tag 9 plus
        // an id refers to any other object and queues it if it is new. Example: Integer 5 writes
        // 8, 8, then the int 5.
        if (value == null)
        {
            writer.write((byte) 10);
        }
        else if (primitiveType(ObjectReader.unboxed(value.getClass())) != 0)
        {
            writer.write((byte) 8);
            writer.write((byte) primitiveType(ObjectReader.unboxed(value.getClass())));
            writePrimitive(writer, value);
        }
        else
        {
            writer.write((byte) 9);
            writer.writeInt(idOf(value));
        }
    }

    private static void writePrimitive(RecordOutput writer, Object value)
    {
        // The value's runtime class picks the layout, and anything not matched earlier is cast as
        // a Double. A char is written as its UTF-8 bytes, so 'é' gives C3 A9.
        if (value instanceof Boolean)
            writer.write((byte) ((Boolean) value ? 1 : 0));
        else if (value instanceof Byte)
            writer.write((Byte) value);
        else if (value instanceof Character)
            writer.write(String.valueOf((char) (Character) value).getBytes(StandardCharsets.UTF_8));
        else if (value instanceof Short)
            writer.write((Short) value);
        else if (value instanceof Integer)
            writer.writeInt((Integer) value);
        else if (value instanceof Long)
            writeLong(writer, (Long) value);
        else if (value instanceof Float)
            writer.write((Float) value);
        else
            writeLong(writer, Double.doubleToLongBits((Double) value));
    }

    private static void writeLong(RecordOutput writer, long value)
    {
        // Low 32 bits first, then the high 32 bits: 0x0000000100000002L writes int 2, then int 1.
        writer.writeInt((int) value);
        writer.writeInt((int) (value >>> 32));
    }

    /**
     * Length as 7-bit groups, low group first, then the UTF-8 bytes.
     */
    private static void writeString(RecordOutput writer, String value)
    {
        // The length counts UTF-8 bytes, not chars. Each length byte carries 7 bits, low group
        // first, with the high bit set while more bytes follow: 300 gives AC 02.
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while (length >= 0x80)
        {
            writer.write((byte) (length | 0x80));
            length >>>= 7;
        }
        writer.write((byte) length);
        writer.write(bytes);
    }

    /**
     * The binary format's primitive type of a Java primitive type, or 0 for other types.
     */
    static int primitiveType(Class<?> type)
    {
        // The codes match ObjectReader.primitiveClass, and 0 tells writeValue that the class is
        // not primitive.
        if (type == boolean.class) return 1;
        if (type == byte.class) return 2;
        if (type == char.class) return 3;
        if (type == double.class) return 6;
        if (type == short.class) return 7;
        if (type == int.class) return 8;
        if (type == long.class) return 9;
        if (type == float.class) return 11;
        return 0;
    }
}
