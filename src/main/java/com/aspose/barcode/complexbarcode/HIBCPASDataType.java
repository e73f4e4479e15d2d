/*
 * Integer codes for the type of an HIBC PAS record, kept as an enum-like class whose static block
 * registers every name and value with EnumBase. HIBCPASCodetext.initFromString uses that registry
 * to reject unknown type letters. getConstructedCodetext turns each code into 'A' plus the value,
 * so the registered list and the constants must stay in step.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class HIBCPASDataType extends EnumBase
{
	static
	{
		register (new EnumRegistration(HIBCPASDataType.class, Integer.class)
		{
			{
				add("LABELER_IDENTIFICATION_CODE", 0L);
				add("SERVICE_IDENTIFICATION", 1L);
				add("PATIENT_IDENTIFICATION", 2L);
				add("SPECIMEN_IDENTIFICATION", 3L);
				add("PERSONNEL_IDENTIFICATION", 4L);
				add("ADMINISTRABLE_PRODUCT_IDENTIFICATION", 5L);
				add("IMPLANTABLE_PRODUCT_INFORMATION", 6L);
				add("HOSPITAL_ITEM_IDENTIFICATION", 7L);
				add("MEDICAL_PROCEDURE_IDENTIFICATION", 8L);
				add("REIMBURSEMENT_CATEGORY", 9L);
				add("BLOOD_PRODUCT_IDENTIFICATION", 10L);
				add("DEMOGRAPHIC_DATA", 11L);
				add("DATE_TIME", 12L);
				add("ASSET_IDENTIFICATION", 13L);
				add("PURCHASE_ORDER_NUMBER", 14L);
				add("DIETARY_ITEM_IDENTIFICATION", 15L);
				add("MANUFACTURER_SERIAL_NUMBER", 16L);
				add("LIBRARY_MATERIALS_IDENTIFICATION", 17L);
				add("BUSINESS_CONTROL_NUMBER", 18L);
				add("EPISODE_OF_CARE_IDENTIFICATION", 19L);
				add("HEALTH_INDUSTRY_NUMBER", 20L);
				add("PATIENT_VISIT_ID", 21L);
				add("XML_DOCUMENT", 22L);
				// 23 and 24 are absent, so type letters 'X' and 'Y' fail parsing, while 'Z' maps
				// to USER_DEFINED.
				add("USER_DEFINED", 25L);
			}
		});
	}

	/**
	 * Private, so the class cannot be instantiated from outside and serves only as constants and
	 * registry data.
	 */
	private HIBCPASDataType()
	{
	}

	/**
	 * Each constant equals the value registered under the same name. Its codetext letter is 'A'
	 * plus the value, so DATE_TIME (12) is 'M'.
	 */
	public static final int LABELER_IDENTIFICATION_CODE = 0x00;
	public static final int SERVICE_IDENTIFICATION = 0x01;
	public static final int PATIENT_IDENTIFICATION = 0x02;
	public static final int SPECIMEN_IDENTIFICATION = 0x03;
	public static final int PERSONNEL_IDENTIFICATION = 0x04;
	public static final int ADMINISTRABLE_PRODUCT_IDENTIFICATION = 0x05;
	public static final int IMPLANTABLE_PRODUCT_INFORMATION = 0x06;
	public static final int HOSPITAL_ITEM_IDENTIFICATION = 0x07;
	public static final int MEDICAL_PROCEDURE_IDENTIFICATION = 0x08;
	public static final int REIMBURSEMENT_CATEGORY = 0x09;
	public static final int BLOOD_PRODUCT_IDENTIFICATION = 0x0A;
	public static final int DEMOGRAPHIC_DATA = 0x0B;
	public static final int DATE_TIME = 0x0C;
	public static final int ASSET_IDENTIFICATION = 0x0D;
	public static final int PURCHASE_ORDER_NUMBER = 0x0E;
	public static final int DIETARY_ITEM_IDENTIFICATION = 0x0F;
	public static final int MANUFACTURER_SERIAL_NUMBER = 0x10;
	public static final int LIBRARY_MATERIALS_IDENTIFICATION = 0x11;
	public static final int BUSINESS_CONTROL_NUMBER = 0x12;
	public static final int EPISODE_OF_CARE_IDENTIFICATION = 0x13;
	public static final int HEALTH_INDUSTRY_NUMBER = 0x14;
	public static final int PATIENT_VISIT_ID = 0x15;
	public static final int XML_DOCUMENT = 0x16;
	public static final int USER_DEFINED = 0x19;
}
