/*
 * Base for EMF+ records that can only be played, not read or written: read, getFlags and writeTo
 * throw NotImplementedException, and getType is left to subclasses. Playing picks a handler from
 * HandlerRegistry by the record's getFlags2 value and lets that handler draw onto the renderer.
 */
package com.aspose.barcode.internal.emfrecords;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.handlers.HandlerRegistry;

import java.io.IOException;

public abstract class EmfPlusRecord implements EmfRecord
{
    @Override
    public void read(final byte[] array, final int offset, final int length) throws FormatException, IOException {
        throw new NotImplementedException("Emf+ Record does not implement 'read' method");
    }
    
    @Override
    public abstract int getType();
    
    @Override
    public int getFlags() {
        throw new NotImplementedException("Emf+ Record does not implement 'getInheritedSize' method");
    }
    
    @Override
    public int writeTo(final byte[] array, final int offset) {
        throw new NotImplementedException("Emf+ Record does not implement 'write' method");
    }
    
    @Override
    public final void play(final GraphicsRenderer graphicsRenderer, final Metafile metafile, final int index) throws FormatException {
        ((Container)graphicsRenderer).prepareForRecord();
        // The concrete record must also be a BitWord and the renderer a Container, or the casts
        // throw ClassCastException. prepareForRecord runs before the handler for every record.
        HandlerRegistry.getHandler(((BitWord)this).getFlags2()).apply((BitWord)this, (Container)graphicsRenderer, metafile);
    }
}
