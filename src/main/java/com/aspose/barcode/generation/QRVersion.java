package com.aspose.barcode.generation;

/** 
 QR versions.

 */
public enum QRVersion
{
	/**
	Version will be detected automatically.
	*/
	AUTO(0),
	/**
	Version 1 of the QR code.
	*/
	VERSION_01(1),
	/**
	Version 2 of the QR code.
	*/
	VERSION_02(2),
	/**
	Version 3 of the QR code.
	*/
	VERSION_03(3),
	/**
	Version 4 of the QR code.
	*/
	VERSION_04(4),
	/**
	Version 5 of the QR code.
	*/
	VERSION_05(5),
	/**
	Version 6 of the QR code.
	*/
	VERSION_06(6),
	/**
	Version 7 of the QR code.
	*/
	VERSION_07(7),
	/**
	Version 8 of the QR code.
	*/
	VERSION_08(8),
	/**
	Version 9 of the QR code.
	*/
	VERSION_09(9),
	/**
	Version 10 of the QR code.
	*/
	VERSION_10(10),
	/**
	Version 11 of the QR code.
	*/
	VERSION_11(11),
	/**
	Version 12 of the QR code.
	*/
	VERSION_12(12),
	/**
	Version 13 of the QR code.
	*/
	VERSION_13(13),
	/**
	Version 14 of the QR code.
	*/
	VERSION_14(14),
	/**
	Version 15 of the QR code.
	*/
	VERSION_15(15),
	/**
	Version 16 of the QR code.
	*/
	VERSION_16(16),
	/**
	Version 17 of the QR code.
	*/
	VERSION_17(17),
	/**
	Version 18 of the QR code.
	*/
	VERSION_18(18),
	/**
	Version 19 of the QR code.
	*/
	VERSION_19(19),
	/**
	Version 20 of the QR code.
	*/
	VERSION_20(20),
	/**
	Version 21 of the QR code.
	*/
	VERSION_21(21),
	/**
	Version 22 of the QR code.
	*/
	VERSION_22(22),
	/**
	Version 23 of the QR code.
	*/
	VERSION_23(23),
	/**
	Version 24 of the QR code.
	*/
	VERSION_24(24),
	/**
	Version 25 of the QR code.
	*/
	VERSION_25(25),
	/**
	Version 26 of the QR code.
	*/
	VERSION_26(26),
	/**
	Version 27 of the QR code.
	*/
	VERSION_27(27),
	/**
	Version 28 of the QR code.
	*/
	VERSION_28(28),
	/**
	Version 29 of the QR code.
	*/
	VERSION_29(29),
	/**
	Version 30 of the QR code.
	*/
	VERSION_30(30),
	/**
	Version 31 of the QR code.
	*/
	VERSION_31(31),
	/**
	Version 32 of the QR code.
	*/
	VERSION_32(32),
	/**
	Version 33 of the QR code.
	*/
	VERSION_33(33),
	/**
	Version 34 of the QR code.
	*/
	VERSION_34(34),
	/**
	Version 35 of the QR code.
	*/
	VERSION_35(35),
	/**
	Version 36 of the QR code.
	*/
	VERSION_36(36),
	/**
	Version 37 of the QR code.
	*/
	VERSION_37(37),
	/**
	Version 38 of the QR code.
	*/
	VERSION_38(38),
	/**
	Version 39 of the QR code.
	*/
	VERSION_39(39),
	/**
	Version 40 of the QR code.
	*/
	VERSION_40(40),
	
	/**
	Version 1 of the Micro QR code.
	*/
	@Deprecated
	VERSION_M1(101),
	/**
	Version 2 of the Micro QR code.
	*/
	@Deprecated
	VERSION_M2(102),
	/**
	Version 3 of the Micro QR code.
	*/
	@Deprecated
	VERSION_M3(103),
	/**
	Version 4 of the Micro QR code.
	*/
	@Deprecated
	VERSION_M4(104);

	/**
	 * Values 1 to 40 map directly to the QR version numbers, and the Micro QR versions use 101 to
	 * 104, so the two ranges cannot collide.
	 */
	private final int intValue;
	
	private QRVersion(int value)
	{
		intValue = value;
	}

	/**
	 @param value The numeric value.
	 @return The version with the given value.
	 @throws IllegalArgumentException If no version has the given value.
	*/
	public static QRVersion fromValue(int value)
	{
		// The lookup compares against the field directly; for example 103 gives VERSION_M3 and 0
		// gives AUTO.
		for(QRVersion version : QRVersion.values())
		{
			if(value == version. intValue)
			{
				return version;
			}
		}
		
		// Numbers outside 0 to 40 and 101 to 104, such as 41 or 100, throw here.
		throw new IllegalArgumentException();
	}
	
	/**
	 @return The numeric value of the version.
	*/
	public int getValue()
	{
		return intValue;
	}
}
