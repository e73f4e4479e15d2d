/*
 * Keeps a list of CopyableObject items, and each instance starts with an empty list whichever
 * constructor is used.
 */
package com.aspose.barcode.internal.imaging4;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.collections4.CopyableCollection;

public class ResourceCollection {
    
    private ObjectList<CopyableObject> _items = new ObjectList<CopyableObject>();
    
    public ResourceCollection(CopyableCollection collection) {
        
    }
    
    public ResourceCollection() {
        
    }
    
}
