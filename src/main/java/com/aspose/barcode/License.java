package com.aspose.barcode;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Applies a licence to the library. A licence is an XML document whose Data element is signed; the
 * public key that signature is checked against is not in this source tree, so no licence can be
 * verified and the library stays in evaluation mode.
 */
public class License {
    /**
     * A null stream throws IllegalArgumentException. A document missing License, Data or Signature
     * throws one BarCodeException, and every other document throws the second one, so this method
     * never returns normally.
     */
    public void setLicense(InputStream stream) throws Exception {
        if (stream == null)
            throw new IllegalArgumentException("stream");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
        if (!"License".equals(doc.getDocumentElement().getNodeName())
                || doc.getElementsByTagName("Data").getLength() == 0
                || doc.getElementsByTagName("Signature").getLength() == 0)
            throw new BarCodeException("The license is not valid: Data or Signature is missing.");
        throw new BarCodeException("The license is not valid: its signature cannot be verified.");
    }
}
