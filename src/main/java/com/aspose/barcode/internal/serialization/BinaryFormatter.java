/*
 * Writes and reads object graphs to a ByteStream. A fixed header comes first, then ObjectWriter or
 * ObjectReader handles the records. It also holds a binder, a surrogate selector and a
 * StreamingContext buffer. The write and read header methods must stay mirror images, because the
 * reader only interprets the third int of the header.
 */
package com.aspose.barcode.internal.serialization;

import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.SerializationException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.ContextReader;
import com.aspose.barcode.internal.io.RecordOutput;
import com.aspose.barcode.internal.runtime.SerializationBinder;
import com.aspose.barcode.internal.runtime.Serializer;
import com.aspose.barcode.internal.ms.System.Runtime.Serialization.StreamingContext;
import com.aspose.barcode.internal.runtime.SurrogateSelector;

public final class BinaryFormatter implements Serializer
{
    private int mode = 0;
    private SerializationBinder binder;
    /**
     * The default constructor replaces this buffer with StreamingContext(255). The second
     * constructor instead fills it through context.copyTo.
     */
    private StreamingContext buffer = new StreamingContext();
    private SurrogateSelector selector;
    private int formatVersion = 1;
    private int protocolVersion = 3;

    /**
     * Shared by every formatter made with the default constructor. If it is never set, that
     * constructor leaves the selector null.
     */
    private static SurrogateSelector defaultSelector;

    public BinaryFormatter()
    {
        this.selector = getDefaultSelector();
        buffer = new StreamingContext(255);
    }

    public BinaryFormatter(SurrogateSelector selector, StreamingContext context)
    {
        this.selector = selector;
        context.copyTo(buffer);
    }

    static SurrogateSelector getDefaultSelector()
    {
        return defaultSelector;
    }

    static void setDefaultSelector(SurrogateSelector value)
    {
        defaultSelector = value;
    }

    public int getMode() 
    {
        return mode;
    }

    public void setMode(int value)
    {
        mode = value;
    }

    @Override
    public SerializationBinder getBinder()
    {
        return binder;
    }

    @Override
    public void setBinder(SerializationBinder binder)
    {
        this.binder = binder;
    }

    @Override
    public StreamingContext getBuffer()
    {
        return buffer;
    }

    @Override
    public void copyBufferTo(StreamingContext context)
    {
        // Makes the same copyTo call on the argument as the two-argument constructor.
        context.copyTo(buffer);
    }

    @Override
    public SurrogateSelector getSelector()
    {
        return selector;
    }

    @Override
    public void setSelector(SurrogateSelector value)
    {
        selector = value;
    }

    public int getFormatVersion()
    {
        return formatVersion;
    }

    public void setFormatVersion(int value)
    {
        formatVersion = value;
    }

    public int getProtocolVersion()
    {
        return protocolVersion;
    }

    public void setProtocolVersion(int value)
    {
        protocolVersion = value;
    }


    @Override
    public Object deserialize(ByteStream stream)
    {
        return readObject(stream, null);
    }

    public Object deserializeInto(ByteStream stream, Object obj)
    {
        return readObject(stream, obj);
    }

    private Object readObject(ByteStream stream, Object desObj)
    {
        // Rejects null, then a seekable stream of length zero. A non-seekable stream is not
        // length-checked.
        if (stream == null)
            throw new ArgumentNullException("serializationStream");              
        if (stream.canSeek() && stream.getLength() == 0)
            throw new SerializationException("serializationStream supports seeking, but its length is 0");

        ContextReader reader = new ContextReader(stream);
        Object obj = null;

        boolean[] hasArgs = new boolean[1];
        hasArgs[0] = false;
        // The header is consumed before the first record type byte is read. hasArgs is a
        // one-element array so readHeader can pass a flag back.
        readHeader(reader, hasArgs);
        byte recordType = reader.readByte();
        // Record types 21 and 22 are not handled and throw before any ObjectReader is created.
        if (recordType == 21)
            throw new NotImplementedException();
        if (recordType == 22)
            throw new NotImplementedException();
        ObjectReader objectReader = new ObjectReader(this);
        // One-element arrays act as out parameters; after read, cbObjMap[0] holds the deserialized
        // root.
        Object[] cbObjMap = new Object[1];
        cbObjMap[0] = null;
        Object[][] desObjList = new Object[1][];
        desObjList[0] = null;

        objectReader.read(recordType, reader, hasArgs[0], cbObjMap, desObjList);
        obj = cbObjMap[0];

        // A non-null target object is only checked after the stream has been read, and then throws
        // NotImplementedException.
        if (desObj != null)
            throw new NotImplementedException();
        return obj;
    }

    @Override
    public void serialize(ByteStream stream, Object graph)
    {
        serialize(stream, graph, null);
    }

    public void serialize(ByteStream stream, Object graph, Object[] headers)
    {
        if (stream == null)
            throw new ArgumentNullException("serializationStream");
        RecordOutput writer = new RecordOutput(stream);
        // The header flag records whether headers were passed. It must be written before
        // ObjectWriter emits any record.
        writeHeader(writer, headers != null);
        (new ObjectWriter(this)).writeObject(writer, graph, headers);
        // finish runs last so that all record output is completed after the graph.
        writer.finish();
    }

    public Object readObjectInto(ByteStream stream, Object obj) 
    {
        return readObject(stream, obj);
    }

    private void writeHeader(RecordOutput writer, boolean hasArgs)
    {
        // Writes one byte and then four ints: 1, 2 or -1 for headers, 1 and 0.
        writer.write((byte) 0);
        writer.writeInt(1);
        if (hasArgs)
            writer.writeInt(2);
        else 
            writer.writeInt(-1);
        writer.writeInt(1);
        writer.writeInt(0);
    }

    private void readHeader(ContextReader reader, boolean[] hasArgs)
    {
        reader.readByte();
        reader.readInt();
        // Only a third int equal to 2 sets hasArgs; the other fields are read and ignored.
        hasArgs[0] = (reader.readInt() == 2);
        reader.readInt();
        reader.readInt();
    }

}
