package com.aspose.barcode.internal.xmp3;

import com.aspose.barcode.internal.xml.XmlDocument;
import com.aspose.barcode.internal.xmp6.RdfRoot;

/// <summary>
/// The reader of XMP RDF body.
/// </summary>
interface XmpRdfReader
{
	/// <summary>
	/// Parse rdf:RDF metadata.
	/// </summary>
	/// <param name="xmlDocument">The inner xml document of xmp meta.</param>
	/// <returns>The parsed rdf root.</returns>
	RdfRoot parseRdf(XmlDocument xmlDocument);
}
