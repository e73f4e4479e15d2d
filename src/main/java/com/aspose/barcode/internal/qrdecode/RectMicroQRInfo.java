/*
 * Extends the QR symbol info with a rectangular Micro QR version.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.generation.RectMicroQRVersion;

class RectMicroQRInfo extends QRSymbolInfo {
    public RectMicroQRVersion version;
}
