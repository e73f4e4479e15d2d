/*
 * Makes shallow copies of itself through Object.clone; because the class is Cloneable, clone never
 * refuses.
 */
package com.aspose.barcode.internal.imaging4;

public class CopyableObject implements Cloneable {
    

    final CopyableObject copy() throws CloneNotSupportedException {
        return (CopyableObject) super.clone();
    }
    
}
