package com.aspose.barcode.internal.xml2;

import com.aspose.barcode.internal.collections.PointList;

/**
 * The attributes declared for an element in a document type.
 */
public interface TypeDefinitionInfo
{
	String getName();

	String getTargetNamespace();

	boolean isRestricted();

	AttributeInfo getAttribute(String name, String ns);

	PointList<AttributeDeclarationInfo> getContentParticles();

	AttributeInfo findIdAttribute();
}
