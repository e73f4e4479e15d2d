/*
 * Holds JPEG marker codes as signed bytes, the second byte of each two-byte marker, so they can be
 * compared directly with bytes read from a stream. The static block also registers each value with
 * EnumBase under a name. Neither the fields nor the registration are used for anything else in
 * this class.
 */
package com.aspose.barcode.internal.jpeg7;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class JpegMarker extends com.aspose.barcode.internal.arrays.EnumBase
{
	/**
	 * A byte cast keeps only the low eight bits, so (byte)-39 is 0xD9 when read as unsigned (256 -
	 * 39 = 217).
	 */
	public static final byte EOI = (byte)-39;
	/**
	 * RST0 to RST7 run from -48 to -41 without gaps, so RSTn equals RST0 + n.
	 */
	public static final byte RST0 = (byte)-48;
	public static final byte RST1 = (byte)-47;
	public static final byte RST2 = (byte)-46;
	public static final byte RST3 = (byte)-45;
	public static final byte RST4 = (byte)-44;
	public static final byte RST5 = (byte)-43;
	public static final byte RST6 = (byte)-42;
	public static final byte RST7 = (byte)-41;
	public static final byte SOI = (byte)-40;
	public static final byte SOS = (byte)-38;
	/**
	 * The SOF values leave gaps at -60, -56 and -52, which DHT, JPG and DAC take.
	 */
	public static final byte SOF0 = (byte)-64;
	public static final byte SOF1 = (byte)-63;
	public static final byte SOF2 = (byte)-62;
	public static final byte SOF3 = (byte)-61;
	public static final byte SOF5 = (byte)-59;
	public static final byte SOF6 = (byte)-58;
	public static final byte SOF7 = (byte)-57;
	public static final byte JPG = (byte)-56;
	public static final byte SOF9 = (byte)-55;
	public static final byte SOF10 = (byte)-54;
	public static final byte SOF11 = (byte)-53;
	public static final byte SOF13 = (byte)-51;
	public static final byte SOF14 = (byte)-50;
	public static final byte SOF15 = (byte)-49;
	public static final byte DNL = (byte)-36;
	public static final byte DRI = (byte)-35;
	public static final byte DAC = (byte)-52;
	public static final byte COM = (byte)-2;
	public static final byte DHT = (byte)-60;
	public static final byte DQT = (byte)-37;
	/**
	 * APP0 to APP15 run from -32 to -17 without gaps, so APPn equals APP0 + n.
	 */
	public static final byte APP0 = (byte)-32;
	/**
	 * At -1 (0xFF), UNKNOWN has the value of the byte that introduces every marker.
	 */
	public static final byte UNKNOWN = (byte)-1;
	public static final byte APP1 = (byte)-31;
	/**
	 * NOT_A_MARKER is the only positive value apart from TEM, and the two share the value 1.
	 */
	public static final byte NOT_A_MARKER = (byte)1;
	public static final byte APP2 = (byte)-30;
	public static final byte APP3 = (byte)-29;
	public static final byte APP4 = (byte)-28;
	public static final byte APP5 = (byte)-27;
	public static final byte APP6 = (byte)-26;
	public static final byte APP7 = (byte)-25;
	public static final byte APP8 = (byte)-24;
	public static final byte APP9 = (byte)-23;
	public static final byte APP10 = (byte)-22;
	public static final byte APP11 = (byte)-21;
	public static final byte APP12 = (byte)-20;
	public static final byte APP13 = (byte)-19;
	public static final byte APP14 = (byte)-18;
	public static final byte APP15 = (byte)-17;
	public static final byte JPG0 = (byte)-16;
	public static final byte JPG13 = (byte)-3;
	public static final byte TEM = (byte)1;
	public static final byte LSE = (byte)-8;
	public static final byte SOF55 = (byte)-9;
	static
	{
		// The registration passes int literals matching the fields above, with Byte.class as the
		// value type.
		register(new EnumBase.EnumRegistration(JpegMarker.class, Byte.class) {
		{
			// Registered names do not always match field names; several are in mixed case, such as
			// "Eoi" for EOI and "App0" for APP0.
			addConstant("Eoi", -39);
			addConstant("RST0", -48);
			addConstant("RST1", -47);
			addConstant("RST2", -46);
			addConstant("RST3", -45);
			addConstant("RST4", -44);
			addConstant("RST5", -43);
			addConstant("RST6", -42);
			addConstant("RST7", -41);
			addConstant("Soi", -40);
			addConstant("SOS", -38);
			addConstant("SOF0", -64);
			addConstant("SOF1", -63);
			addConstant("SOF2", -62);
			addConstant("SOF3", -61);
			addConstant("SOF5", -59);
			addConstant("SOF6", -58);
			addConstant("SOF7", -57);
			addConstant("JPG", -56);
			addConstant("SOF9", -55);
			addConstant("SOF10", -54);
			addConstant("SOF11", -53);
			addConstant("SOF13", -51);
			addConstant("SOF14", -50);
			addConstant("SOF15", -49);
			addConstant("DNL", -36);
			addConstant("DRI", -35);
			addConstant("DAC", -52);
			addConstant("Com", -2);
			addConstant("DHT", -60);
			addConstant("DQT", -37);
			addConstant("App0", -32);
			addConstant("Unknown", -1);
			addConstant("App1", -31);
			addConstant("NotAMarker", 1);
			addConstant("App2", -30);
			addConstant("App3", -29);
			addConstant("App4", -28);
			addConstant("App5", -27);
			addConstant("App6", -26);
			addConstant("App7", -25);
			addConstant("App8", -24);
			addConstant("App9", -23);
			addConstant("App10", -22);
			addConstant("App11", -21);
			addConstant("App12", -20);
			addConstant("App13", -19);
			addConstant("App14", -18);
			addConstant("App15", -17);
			addConstant("Jpg0", -16);
			addConstant("Jpg13", -3);
			addConstant("Tem", 1);
			addConstant("Lse", -8);
			addConstant("Sof55", -9);
		}});
	}

	/**
	 * The private constructor means the class cannot be instantiated; only its static constants
	 * are used.
	 */
	private JpegMarker()
	{
	}
}
