/*
 * Integer codes for where an HIBC PAS label sits, written as an enum-like class. The static block
 * registers each name and value with EnumBase so that EnumBase.isDefined can check parsed codes.
 * The public constants repeat the same values for use in code.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class HIBCPASDataLocation extends EnumBase
{
	static
	{
		register (new EnumRegistration(HIBCPASDataLocation.class, Integer.class)
		{
			{
				add("PATIENT", 0L);
				add("PATIENT_CARE_RECORD", 1L);
				add("SPECIMEN_CONTAINER", 2L);
				add("DIRECT_PATIENT_IMAGE_ITEM", 3L);
				add("BUSINESS_RECORD", 4L);
				add("MEDICAL_ADMINISTRATION_RECORD", 5L);
				add("LIBRARY_REFERENCE_MATERIAL", 6L);
				add("DEVICES_AND_MATERIALS", 7L);
				add("IDENTIFICATION_CARD", 8L);
				add("PRODUCT_CONTAINER", 9L);
				add("ASSET", 10L);
				add("SURGICAL_INSTRUMENT", 11L);
				// Values 12 to 24 are not registered, so location letters 'M' to 'Y' are rejected
				// when parsing, and 25 is written as 'Z'.
				add("USER_DEFINED", 25L);
			}
		});
	}

	private HIBCPASDataLocation()
	{
	}

	public static final int PATIENT = 0x00;
	public static final int PATIENT_CARE_RECORD = 0x01;
	public static final int SPECIMEN_CONTAINER = 0x02;
	public static final int DIRECT_PATIENT_IMAGE_ITEM = 0x03;
	public static final int BUSINESS_RECORD = 0x04;
	public static final int MEDICAL_ADMINISTRATION_RECORD = 0x05;
	public static final int LIBRARY_REFERENCE_MATERIAL = 0x06;
	public static final int DEVICES_AND_MATERIALS = 0x07;
	public static final int IDENTIFICATION_CARD = 0x08;
	public static final int PRODUCT_CONTAINER = 0x09;
	public static final int ASSET = 0x0A;
	public static final int SURGICAL_INSTRUMENT = 0x0B;
	public static final int USER_DEFINED = 0x19;
}
