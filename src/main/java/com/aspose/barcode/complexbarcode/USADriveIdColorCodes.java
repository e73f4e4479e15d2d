/*
 * Converts eye and hair colour values to and from short text codes. The ToCode methods map each
 * listed constant and send anything else to "NONE". The parsing methods trim and upper-case their
 * input and return NO_INFO for null, empty or unrecognised codes. Writing any listed constant and
 * parsing the result back therefore gives the same constant.
 */
package com.aspose.barcode.complexbarcode;

import com.aspose.barcode.internal.arrays.StringUtil;

final class USADriveIdColorCodes
{
	/**
	 * color must not be null, because a switch on a null enum throws NullPointerException.
	 */
	static String eyeColorToCode(USADriveIdEyeColor color)
	{
		switch (color)
		{
		case NO_INFO:
			return "NONE";
		case BLACK:
			return "BLK";
		case BLUE:
			return "BLU";
		case BROWN:
			return "BRO";
		case MULTI_COLOR:
			return "DIC";
		case GRAY:
			return "GRY";
		case GREEN:
			return "GRN";
		case HAZEL:
			return "HAZ";
		case MAROON:
			return "MAR";
		case PINK:
			return "PNK";
		case UNKNOWN:
			return "UNK";
		default:
			return "NONE";
		}
	}

	static USADriveIdEyeColor codeToEyeColor(String code)
	{
		if (StringUtil.isNullOrEmpty(code)) return USADriveIdEyeColor.NO_INFO;
		code = StringUtil.trim(code);

		// Matching ignores case and surrounding blanks, so " blu " maps to BLUE; only the
		// three-letter codes and "NONE" are recognised.
		switch (StringUtil.toUpper(code))
		{
		case "NONE":
			return USADriveIdEyeColor.NO_INFO;
		case "BLK":
			return USADriveIdEyeColor.BLACK;
		case "BLU":
			return USADriveIdEyeColor.BLUE;
		case "BRO":
			return USADriveIdEyeColor.BROWN;
		case "DIC":
			return USADriveIdEyeColor.MULTI_COLOR;
		case "GRY":
			return USADriveIdEyeColor.GRAY;
		case "GRN":
			return USADriveIdEyeColor.GREEN;
		case "HAZ":
			return USADriveIdEyeColor.HAZEL;
		case "MAR":
			return USADriveIdEyeColor.MAROON;
		case "PNK":
			return USADriveIdEyeColor.PINK;
		case "UNK":
			return USADriveIdEyeColor.UNKNOWN;
		default:
			return USADriveIdEyeColor.NO_INFO;
		}
	}

	static String hairColorToCode(USADriveIdHairColor color)
	{
		switch (color)
		{
		case NO_INFO:
			return "NONE";
		case BALD:
			return "BAL";
		case BLACK:
			return "BLK";
		case BLOND:
			return "BLN";
		case BROWN:
			return "BRO";
		case GRAY:
			return "GRY";
		case RED:
			return "RED";
		case SANDY:
			return "SDY";
		case WHITE:
			return "WHI";
		case UNKNOWN:
			return "UNK";
		default:
			return "NONE";
		}
	}

	static USADriveIdHairColor codeToHairColor(String code)
	{
		if (StringUtil.isNullOrEmpty(code)) return USADriveIdHairColor.NO_INFO;
		code = StringUtil.trim(code);

		// Unlike eye colours, full words are accepted too, including "GREY" for GRAY and "AUBURN"
		// for RED; "NONE" has no case here but the default still yields NO_INFO.
		switch (code = StringUtil.toUpper(code))
		{
		case "BAL":
		case "BALD":
			return USADriveIdHairColor.BALD;
		case "BLK":
		case "BLACK":
			return USADriveIdHairColor.BLACK;
		case "BLN":
		case "BLONDE":
			return USADriveIdHairColor.BLOND;
		case "BRO":
		case "BROWN":
			return USADriveIdHairColor.BROWN;
		case "GRY":
		case "GRAY":
		case "GREY":
			return USADriveIdHairColor.GRAY;
		case "RED":
		case "AUBURN":
			return USADriveIdHairColor.RED;
		case "SDY":
		case "SANDY":
			return USADriveIdHairColor.SANDY;
		case "WHI":
		case "WHITE":
			return USADriveIdHairColor.WHITE;
		case "UNK":
		case "UNKNOWN":
			return USADriveIdHairColor.UNKNOWN;
		default:
			return USADriveIdHairColor.NO_INFO;
		}
	}

	private USADriveIdColorCodes()
	{
	}
}
