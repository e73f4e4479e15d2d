/*
 * Int constants for attribute use, each registered with EnumBase under a display name; the private
 * constructor keeps this a constant holder with no instances.
 */
package com.aspose.barcode.internal.converters;

import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.serialization3.FieldAttribute;
import com.aspose.barcode.internal.serialization3.XmlIgnore;

public final class AttributeUse extends EnumBase {
	/**
	 * NONE is excluded from XML, while the other three map to the lowercase names given in their
	 * FieldAttribute.
	 */
	@XmlIgnore
	public static final int NONE = 0;
	@FieldAttribute(name = "optional")
	public static final int OPTIONAL = 1;
	@FieldAttribute(name = "prohibited")
	public static final int PROHIBITED = 2;
	@FieldAttribute(name = "required")
	public static final int REQUIRED = 3;

	private AttributeUse() {
		
	}

	static {
		register(new EnumRegistration(AttributeUse.class, Integer.class) {
			{
				addValue("None", AttributeUse.NONE);
				addValue("Optional", AttributeUse.OPTIONAL);
				addValue("Prohibited", AttributeUse.PROHIBITED);
				addValue("Required", AttributeUse.REQUIRED);
			}
		});
	}

}
