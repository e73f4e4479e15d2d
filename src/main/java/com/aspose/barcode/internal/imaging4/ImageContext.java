/*
 * Holds one image's shared state: an ordered BitWord entry list, plus Integer-keyed maps to
 * Configurable and ByteStream objects. Each getter returns the live collection, so callers fill it
 * directly. The fields are final, so the collections are never replaced.
 */
package com.aspose.barcode.internal.imaging4;

import com.aspose.barcode.internal.bitfield.BitWord;
import com.aspose.barcode.internal.bitfield.ValidatedHeader;
import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.drawing6.Configurable;
import com.aspose.barcode.internal.nnt.ByteStream;

public final class ImageContext {
    
    private final ObjectList<BitWord> _entries = new ObjectList<BitWord>();
    private final ByteKeyMap<Integer, Configurable> _configurableMap = new ByteKeyMap<Integer, Configurable>();
    private final ByteKeyMap<Integer, ByteStream> _streamMap = new ByteKeyMap<Integer, ByteStream>();
    
    public ImageContext() {}
    
    /**
     * Casts entry 0 to ValidatedHeader, so the first entry added must be one; any other BitWord
     * there makes the cast throw ClassCastException.
     */
    public ValidatedHeader getFirstEntry() {
        return (ValidatedHeader) _entries.getItem(0);
    }
    
    public ObjectList<BitWord> getEntries() {
        return _entries;
    }
    
    public ByteKeyMap<Integer, Configurable> getConfigurableMap() {
        return _configurableMap;
    }
    
    public ByteKeyMap<Integer, ByteStream> getStreamMap() {
        return _streamMap;
    }
    
}
