package com.aspose.barcode.internal.printmedia;

import com.aspose.barcode.internal.printing2.TrayInfo;

import javax.print.attribute.standard.MediaTray;

/**
 * Maps paper source kind codes to the media trays of javax.print and back.
 */
public final class TrayMapper
{
	/**
	 * Parallel arrays: KINDS[i] is the code of TRAYS[i]. Keep both the same length and in the same
	 * order.
	 */
	private static final int[] KINDS = { 1, 2, 3, 4, 5, 11, 15 };
	private static final MediaTray[] TRAYS = { MediaTray.TOP, MediaTray.BOTTOM, MediaTray.MIDDLE, MediaTray.MANUAL,
		MediaTray.ENVELOPE, MediaTray.LARGE_CAPACITY, MediaTray.MAIN };

	private TrayMapper()
	{
	}

	/**
	 * The tray of a paper source kind (1 upper, 2 lower, 3 middle, 4 manual, 5 envelope, 11 large
	 * capacity, 15 form source), or null for any other kind.
	 */
	public static MediaTray toMediaTray(Integer kind)
	{
		for (int i = 0; i < KINDS.length; i++)
		{
			// A null kind throws NullPointerException here.
			if (KINDS[i] == kind.intValue())
				return TRAYS[i];
		}
		return null;
	}

	/**
	 * The paper source of a tray, named as the tray; a tray with no kind code is a custom source
	 * (257).
	 */
	public static TrayInfo toTrayInfo(MediaTray tray)
	{
		// 257 is used when the tray has no entry in the table.
		int kind = 257;
		for (int i = 0; i < TRAYS.length; i++)
		{
			// There is no break, so the last match wins; each tray appears once, so that match is
			// unique.
			if (TRAYS[i].equals(tray))
				kind = KINDS[i];
		}
		return new TrayInfo(tray.toString(), kind);
	}
}
