/*
 * Names the ICC tag type signatures as int constants and registers the same names and values with
 * EnumBase. Only some of these types have a reader. TagFactory.create builds objects for xyzType,
 * s15Fixed16ArrayType, chromaticAdaptationType, curveType, lutAtoBType, lutBtoAType, lut8Type,
 * lut16Type, parametricCurveType and signatureType, and throws NotSupportedException for the rest.
 */
package com.aspose.barcode.internal.iccprofile;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class TagTypes extends EnumBase
{
	public final static int chromaticityType = 1667789421;

	public final static int colorantOrderType = 1668051567;

	public final static int colorantTableType = 1668051572;

	public final static int crdInfoType = 1668441193;

	public final static int curveType = 1668641398;

	public final static int dataType = 1684108385;

	public final static int dictType = 1684628340;

	public final static int dateTimeType = 1685350765;

	public final static int deviceSettingsType = 1684371059;

	public final static int lut16Type = 1835430962;

	public final static int lut8Type = 1835430961;

	public final static int lutAtoBType = 1832993312;

	public final static int lutBtoAType = 1833058592;

	public final static int measurementType = 1835360627;

	public final static int multiLocalizedUnicodeType = 1835824483;

	public final static int multiProcessElementType = 1836082548;

	public final static int namedColor2Type = 1852009522;

	public final static int parametricCurveType = 1885434465;

	public final static int profileSequenceDescType = 1886610801;

	public final static int profileSequenceIdType = 1886611812;

	public final static int responseCurveSet16Type = 1919120178;

	public final static int s15Fixed16ArrayType = 1936077618;

	public final static int screeningType = 1935897198;

	public final static int signatureType = 1936287520;

	public final static int textType = 1952807028;

	public final static int textDescriptionType = 1684370275;

	public final static int u16Fixed16ArrayType = 1969632050;

	public final static int ucrBgType = 1650877472;

	public final static int uInt16ArrayType = 1969828150;

	public final static int uInt32ArrayType = 1969828658;

	public final static int uInt64ArrayType = 1969829428;

	public final static int uInt8ArrayType = 1969827896;

	public final static int viewingConditionsType = 1986618743;

	public final static int xyzType = 1482250784;

	/**
	 * xyzArrayType has the same value as xyzType, so a signature alone cannot tell the two apart
	 * and TagFactory maps both to XyzTag.
	 */
	public final static int xyzArrayType = 1482250784;

	/**
	 * TagFactory creates this type as an S15Fixed16ArrayTag.
	 */
	public final static int chromaticAdaptationType = 1667785060;

	/**
	 * The private constructor stops instances from being made; the class is used only for its
	 * constants.
	 */
	private TagTypes()
	{
	}

	static
	{
		// The registration repeats every constant above under a capitalised name, with the value
		// widened to long. A constant added above must also be added here to be registered.
		EnumBase.EnumRegistration registration = new EnumBase.EnumRegistration(TagTypes.class, Integer.class)
		{
			{
				addConstant("ChromaticityType", 1667789421L);
				addConstant("ColorantOrderType", 1668051567L);
				addConstant("ColorantTableType", 1668051572L);
				addConstant("CrdInfoType", 1668441193L);
				addConstant("CurveType", 1668641398L);
				addConstant("DataType", 1684108385L);
				addConstant("DictType", 1684628340L);
				addConstant("DateTimeType", 1685350765L);
				addConstant("DeviceSettingsType", 1684371059L);
				addConstant("Lut16Type", 1835430962L);
				addConstant("Lut8Type", 1835430961L);
				addConstant("LutAtoBType", 1832993312L);
				addConstant("LutBtoAType", 1833058592L);
				addConstant("MeasurementType", 1835360627L);
				addConstant("MultiLocalizedUnicodeType", 1835824483L);
				addConstant("MultiProcessElementType", 1836082548L);
				addConstant("NamedColor2Type", 1852009522L);
				addConstant("ParametricCurveType", 1885434465L);
				addConstant("ProfileSequenceDescType", 1886610801L);
				addConstant("ProfileSequceIdType", 1886611812L);
				addConstant("ResponseCurveSet16Type", 1919120178L);
				addConstant("S15Fixed16ArrayType", 1936077618L);
				addConstant("ScreeningType", 1935897198L);
				addConstant("SignatureType", 1936287520L);
				addConstant("TextType", 1952807028L);
				addConstant("TextDescriptionType", 1684370275L);
				addConstant("U16Fixed16ArrayType", 1969632050L);
				addConstant("UcrBgType", 1650877472L);
				addConstant("UInt16ArrayType", 1969828150L);
				addConstant("UInt32ArrayType", 1969828658L);
				addConstant("UInt64ArrayType", 1969829428L);
				addConstant("UInt8ArrayType", 1969827896L);
				addConstant("ViewingConditionsType", 1986618743L);
				addConstant("XyzType", 1482250784L);
				addConstant("XyzArrayType", 1482250784L);
				addConstant("ChromaticAdaptationType", 1667785060L);
			}

		};
		// This runs during class initialization. Reading the constant fields alone does not
		// trigger it, because compile-time constants are inlined, so registration happens only
		// when the class is initialized some other way.
		EnumBase.register(registration);
	}
}
