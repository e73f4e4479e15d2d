/*
 * Holds int font charset codes as an enum-like type. The class cannot be instantiated, and its
 * static initializer registers each constant with EnumBase under a display name.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class FontCharset extends EnumBase {

	public static final int ansiCharset = 0;

	public static final int defaultCharset = 1;

	public static final int symbolCharset = 2;

	public static final int shiftJis = 128;

	public static final int hangeul = 129;

	/**
	 * Shares its value with hangeul, and both names are registered below with that one value.
	 */
	public static final int hangul = 129;

	public static final int gb2312 = 134;

	public static final int chineseBig5 = 136;

	public static final int oem = 255;

	public static final int johab = 130;

	public static final int hebrew = 177;

	public static final int arabic = 178;

	public static final int greek = 161;

	public static final int turkish = 162;

	public static final int vietnamese = 163;

	public static final int thai = 222;

	public static final int eastEurope = 238;

	public static final int russian = 204;

	public static final int mac = 77;

	public static final int baltic = 186;

	private FontCharset() {
	}

	static {
		// Runs once when the class is initialized. The registered strings, not the field names,
		// are what EnumBase receives, and they differ in spelling and case, for example Shiftjis
		// and Easteurope.
		EnumBase.register(new EnumBase.EnumRegistration(FontCharset.class, java.lang.Integer.class) {
			{
				add("Ansi", FontCharset.ansiCharset);
				add("Default", FontCharset.defaultCharset);
				add("Symbol", FontCharset.symbolCharset);
				add("Shiftjis", FontCharset.shiftJis);
				add("Hangeul", FontCharset.hangeul);
				add("Hangul", FontCharset.hangul);
				add("Gb2312", FontCharset.gb2312);
				add("ChineseBig5", FontCharset.chineseBig5);
				add("Oem", FontCharset.oem);
				add("Johab", FontCharset.johab);
				add("Hebrew", FontCharset.hebrew);
				add("Arabic", FontCharset.arabic);
				add("Greek", FontCharset.greek);
				add("Turkish", FontCharset.turkish);
				add("Vietnamese", FontCharset.vietnamese);
				add("Thai", FontCharset.thai);
				add("Easteurope", FontCharset.eastEurope);
				add("Russian", FontCharset.russian);
				add("Mac", FontCharset.mac);
				add("Baltic", FontCharset.baltic);
			}
		});
	}
}
