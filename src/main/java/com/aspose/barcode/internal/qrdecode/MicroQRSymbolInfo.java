/*
 * QRSymbolInfo extended with the Micro QR version of the decoded symbol.
 */
package com.aspose.barcode.internal.qrdecode;

import com.aspose.barcode.generation.MicroQRVersion;

class MicroQRSymbolInfo extends QRSymbolInfo 
{
    public MicroQRVersion microVersion;    
}
