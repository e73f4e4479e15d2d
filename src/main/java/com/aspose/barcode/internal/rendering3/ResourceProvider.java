/*
 * Supplies an EncodeSettings instance through getResource.
 */
package com.aspose.barcode.internal.rendering3;

import com.aspose.barcode.internal.imaging.EncodeSettings;

public interface ResourceProvider {
    EncodeSettings getResource();
}
