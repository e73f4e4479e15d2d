/*
 * Interface of four operations that take handles and offsets as long values or AssemblyRef arrays
 * and pass data in PixelBuffer objects. It carries UnmanagedAttribute with enabled = false, and
 * its AssemblyRef[] parameters are tagged @InParam.
 */
package com.aspose.barcode.internal.marshal;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.PixelBuffer;
import com.aspose.barcode.internal.arrays.UnmanagedAttribute;

@UnmanagedAttribute(enabled = false)
public interface MemoryOperations {

    void call(@InParam AssemblyRef[] memoryNativeHandle, PixelBuffer value, long cb, long offset, PixelBuffer local);

    void store(long memoryNativeHandle, long offset, PixelBuffer value);

    void release(long[] memoryNativeHandle);

    void invokeNative(long moduleNativeHandle, @InParam AssemblyRef[] functionNativeHandle, long moduleNativeHandleRegistryKey,
                      short functionNativeHandleRegistryKey, PixelBuffer pThis, PixelBuffer callResult,
                      PixelBuffer t, PixelBuffer t1);
}
