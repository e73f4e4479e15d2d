/*
 * Holds fixed build constants and sets ReleaseDate once, when the class loads, by parsing a
 * literal date string.
 */
package com.aspose.barcode;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Contains information about build version.
 * 
 **/
public class BuildVersionInfo {
	/**
	 * BarCode's assembly version.
	 * 
	 **/
	public static final String AssemblyVersion = "17.8";
	/**
	 * Product name.
	 * 
	 **/
	public static final String Product = "Aspose.BarCode for Java";
	/**
	 * BarCode's release date.
	 * 
	 **/
	public static Date ReleaseDate;

	static {
		// The literal must match this dotted year-month-day pattern; a fixed locale keeps parsing
		// the same on every system.
		DateFormat format = new SimpleDateFormat(
				"yyyy.MM.dd", Locale.US);
		try {
			ReleaseDate = format.parse("2017.02.22");
		} catch (ParseException e) {

			// On a parse failure the stack trace is printed and ReleaseDate stays null.
			e.printStackTrace();
		}
	}
}
