/*
 * Rebuilds an object graph from the records ObjectWriter produces. Each record registers its
 * object under its id in one table. A member or element that names an id is held as a Ref and
 * deferred, because the object it names may come later in the stream. Once the end record is read,
 * the deferred references are set, and then each map is filled from its key and value arrays. The
 * first object that a top-level record returns becomes the root.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.SerializationException;
import com.aspose.barcode.internal.nnt.ContextReader;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the binary format records written by ObjectWriter up to the message end and rebuilds the
 * graph: references are resolved once every record is read, then maps are filled.
 */
final class ObjectReader
{
    /**
     * Every object read, keyed by the id its record carries; a later record with the same id
     * replaces the earlier entry.
     */
    private final Map<Integer, Object> objects = new HashMap<Integer, Object>();
    /**
     * Deferred references as {Field or boxed Integer index, owner, Ref}, set in read once all
     * records are in.
     */
    private final List<Object[]> fixups = new ArrayList<Object[]>();
    /**
     * Maps as {map, keys, values}, where keys and values may still be Refs to their arrays.
     */
    private final List<Object[]> maps = new ArrayList<Object[]>();

    /**
     * The formatter's settings do not change how records are read.
     */
    ObjectReader(BinaryFormatter formatter)
    {
    }

    /**
     * Refs are kept only in the deferred and map lists; read swaps each one for the object
     * registered under its id, or for null if no record had that id.
     */
    private static final class Ref
    {
        final int id;

        Ref(int id)
        {
            this.id = id;
        }
    }

    /**
     * recordType is the first record's type, which the caller has already taken from the stream.
     * hasArgs must be false. The root comes back through result[0], and headers is not touched.
     */
    void read(byte recordType, ContextReader reader, boolean hasArgs, Object[] result, Object[][] headers)
    {
        if (hasArgs)
            throw new NotImplementedException();
        Object root = null;
        try
        {
            // & 0xFF reads the type byte as unsigned; the loop stops at the end record, type 11.
            for (int type = recordType & 0xFF; type != 11; type = reader.readByte() & 0xFF)
            {
                Object o = readRecord(type, reader);
                // Library records return null, so the root is the first object record; in a stream
                // from ObjectWriter that is the graph's root, which is written first.
                if (root == null && o != null)
                    root = o;
            }
            // This runs after every record is read, so a reference to a record further on still
            // resolves; an id with no record sets null.
            for (Object[] f : fixups)
            {
                Object value = objects.get(((Ref) f[2]).id);
                // f[0] is the Field for class members, or the boxed element index for object
                // arrays.
                if (f[0] instanceof Field)
                    ((Field) f[0]).set(f[1], value);
                else
                    Array.set(f[1], (Integer) f[0], value);
            }
            // Maps are filled only after the deferred references are set, so the key and value
            // arrays hold their final elements, and the keys have their fields set before put
            // hashes or compares them.
            for (Object[] m : maps)
            {
                // A map record's first two member values are the keys and values arrays, which
                // ObjectWriter writes as references; resolve turns them into the arrays. values
                // must be at least as long as keys.
                Object[] keys = (Object[]) resolve(m[1]);
                Object[] values = (Object[]) resolve(m[2]);
                for (int i = 0; i < keys.length; i++)
                    ((Map<Object, Object>) m[0]).put(keys[i], values[i]);
            }
        }
        catch (ReflectiveOperationException e)
        {
            // Reflection failures, such as an unknown class name, surface as a
            // SerializationException carrying only the message.
            throw new SerializationException(e.getMessage());
        }
        result[0] = root;
    }

    private Object resolve(Object value)
    {
        // Values that are not Refs, such as arrays read in place, pass through unchanged.
        return value instanceof Ref ? objects.get(((Ref) value).id) : value;
    }

    /**
     * Reads one record; returns the object it defines, or null for library records.
     */
    private Object readRecord(int type, ContextReader reader) throws ReflectiveOperationException
    {
        switch (type)
        {
            // Library record: its id and name are read and dropped, since classes are loaded by
            // name alone.
            case 12:
                reader.readInt32();
                readString(reader);
                return null;
            // String record: an id, then a length-prefixed UTF-8 string.
            case 6:
            {
                int id = reader.readInt32();
                return register(id, readString(reader));
            }
            // Primitive array: an id, a length, one element type code, then length bare values
            // with no tags.
            case 15:
            {
                int id = reader.readInt32();
                int length = reader.readInt32();
                Class<?> component = primitiveClass(reader.readByte());
                Object array = Array.newInstance(component, length);
                for (int i = 0; i < length; i++)
                    Array.set(array, i, readPrimitive(reader, component));
                return register(id, array);
            }
            // Object array: it is registered before its elements are read, so its id is in the
            // table while any nested records are read; each element carries its own tag.
            case 16:
            {
                int id = reader.readInt32();
                Object[] array = new Object[reader.readInt32()];
                register(id, array);
                for (int i = 0; i < array.length; i++)
                {
                    // A Ref element is deferred by its index, and the slot stays null until read
                    // sets it.
                    Object value = readValue(reader.readByte() & 0xFF, reader);
                    if (value instanceof Ref)
                        fixups.add(new Object[]{i, array, value});
                    else
                        array[i] = value;
                }
                return array;
            }
            case 5:
                return readClass(reader);
            // Any other type byte stops the read, including an end record met as a member value.
            default:
                throw new SerializationException("Unsupported record type " + type);
        }
    }

    private Object readClass(ContextReader reader) throws ReflectiveOperationException
    {
        int id = reader.readInt32();
        // The class is loaded through Class.forName under the Java name that writeClassHeader
        // wrote.
        Class<?> type = Class.forName(readString(reader));
        String[] names = new String[reader.readInt32()];
        for (int i = 0; i < names.length; i++)
            names[i] = readString(reader);
        // The kinds are the ones writeClassHeader writes: 0 primitive, 1 string, 2 other object, 7
        // array of primitives.
        int[] kinds = new int[names.length];
        for (int i = 0; i < names.length; i++)
            kinds[i] = reader.readByte();
        Class<?>[] primitives = new Class<?>[names.length];
        // Only members of kind 0 or 7 carry a primitive type byte, in member order; the code for
        // kind 7 is read and not used, because the array record carries its own.
        for (int i = 0; i < names.length; i++)
        {
            if (kinds[i] == 0 || kinds[i] == 7)
                primitives[i] = primitiveClass(reader.readByte());
        }
        // The library id that closes the metadata; it is not used here.
        reader.readInt32();
        // The object is registered before its member values are read, so it is in the table before
        // any nested record.
        Object o = register(id, allocate(type));
        Object[] values = new Object[names.length];
        for (int i = 0; i < names.length; i++)
            values[i] = kinds[i] == 0 ? readPrimitive(reader, primitives[i]) : readValue(reader.readByte() & 0xFF, reader);
        // A map's two members are kept aside and applied at the end rather than set as fields.
        if (o instanceof Map)
        {
            maps.add(new Object[]{o, values[0], values[1]});
            return o;
        }
        // Stream members are matched to fields by name, so the field order need not agree. A field
        // with no member keeps the value that allocate gave it, and a member with no field is
        // dropped. A name shared by a class and a superclass sets both fields.
        for (Field field : fieldsOf(type))
        {
            for (int i = 0; i < names.length; i++)
            {
                if (!names[i].equals(field.getName()))
                    continue;
                // A reference is deferred; any other value (null, a boxed primitive or a record
                // read in place) is set now, and Field.set unboxes it for a primitive field.
                if (values[i] instanceof Ref)
                    fixups.add(new Object[]{field, o, values[i]});
                else
                    field.set(o, values[i]);
            }
        }
        return o;
    }

    /**
     * A member or element: null, a boxed primitive, a reference, or an object record in place.
     */
    private Object readValue(int type, ContextReader reader) throws ReflectiveOperationException
    {
        switch (type)
        {
            // Tag 10 is null, 8 is a boxed primitive inline with its type code, and 9 is a
            // reference by id; any other tag is a whole record read in place.
            case 10:
                return null;
            case 8:
                return readPrimitive(reader, primitiveClass(reader.readByte()));
            case 9:
                return new Ref(reader.readInt32());
            default:
                return readRecord(type, reader);
        }
    }

    private Object register(int id, Object o)
    {
        objects.put(id, o);
        return o;
    }

    /**
     * Uses the class's own no-argument constructor where it has one; otherwise the instance is
     * made without running a constructor of the class, as deserialization does.
     */
    private static Object allocate(Class<?> type) throws ReflectiveOperationException
    {
        Constructor<?> constructor;
        try
        {
            // Declared constructors of any access count, since the one found is made accessible
            // below.
            constructor = type.getDeclaredConstructor();
        }
        catch (NoSuchMethodException e)
        {
            // With no no-argument constructor, a serialization constructor is built from Object's,
            // so no constructor of the class or of its superclasses runs and fields start at their
            // defaults.
            constructor = sun.reflect.ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(type, Object.class.getDeclaredConstructor());
        }
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private static Object readPrimitive(ContextReader reader, Class<?> type)
    {
        // Reads one bare value in the layout writePrimitive uses; double is the fall-through for
        // any type not matched above.
        if (type == boolean.class)
            return reader.readByte() != 0;
        if (type == byte.class)
            return reader.readByte();
        if (type == char.class)
        {
            // Chars are UTF-8, and the lead byte gives the sequence length: 0x41 means one byte,
            // and 0xC3 means two, as in 'é' written C3 A9.
            int first = reader.readByte() & 0xFF;
            byte[] bytes = new byte[first < 0x80 ? 1 : first < 0xE0 ? 2 : first < 0xF0 ? 3 : 4];
            bytes[0] = (byte) first;
            for (int i = 1; i < bytes.length; i++)
                bytes[i] = reader.readByte();
            return new String(bytes, StandardCharsets.UTF_8).charAt(0);
        }
        if (type == short.class)
            return reader.readInt16();
        if (type == int.class)
            return reader.readInt32();
        if (type == long.class)
            return reader.readInt64();
        if (type == float.class)
            return reader.readSingle();
        return reader.readDouble();
    }

    private static String readString(ContextReader reader)
    {
        // The length is a 7-bit varint, low group first, and a byte below 0x80 ends it. Example:
        // AC 02 gives 0x2C | 2 << 7 = 300.
        int length = 0;
        for (int shift = 0; ; shift += 7)
        {
            int b = reader.readByte() & 0xFF;
            length |= (b & 0x7F) << shift;
            if (b < 0x80)
                break;
        }
        return new String(reader.readBytes(length), StandardCharsets.UTF_8);
    }

    private static Class<?> primitiveClass(byte type)
    {
        // These codes match ObjectWriter.primitiveType; any other code, such as 0, throws.
        switch (type)
        {
            case 1: return boolean.class;
            case 2: return byte.class;
            case 3: return char.class;
            case 6: return double.class;
            case 7: return short.class;
            case 8: return int.class;
            case 9: return long.class;
            case 11: return float.class;
            default: throw new SerializationException("Unsupported primitive type " + type);
        }
    }

    /**
     * The primitive type a wrapper class boxes, or the class itself.
     */
    static Class<?> unboxed(Class<?> type)
    {
        // ObjectWriter uses this to get the type code of a boxed value; any other class yields
        // itself, which primitiveType maps to 0.
        if (type == Boolean.class) return boolean.class;
        if (type == Byte.class) return byte.class;
        if (type == Character.class) return char.class;
        if (type == Short.class) return short.class;
        if (type == Integer.class) return int.class;
        if (type == Long.class) return long.class;
        if (type == Float.class) return float.class;
        if (type == Double.class) return double.class;
        return type;
    }

    /**
     * Instance fields that are not transient, from the class and its superclasses.
     */
    static List<Field> fieldsOf(Class<?> type)
    {
        List<Field> fields = new ArrayList<Field>();
        // Subclass fields come first, then each superclass's fields, stopping before Object;
        // ObjectWriter writes members in this order.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) != 0)
                    continue;
                // Made accessible so that private fields can be read and set by both the reader
                // and the writer.
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
