package com.aspose.barcode.internal.printmedia;

import com.aspose.barcode.internal.printing2.PaperSize;

import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * Maps paper kind codes and paper names to the media size names of javax.print and back.
 */
public final class SizeMapper
{
	/**
	 * One paper kind: its code, its name and its media size name.
	 */
	public static final class Entry
	{
		private final int kind;
		private final String name;
		private final MediaSizeName mediaSizeName;

		Entry(int kind, String name, MediaSizeName mediaSizeName)
		{
			this.kind = kind;
			this.name = name;
			this.mediaSizeName = mediaSizeName;
		}

		public MediaSizeName getMediaSizeName()
		{
			return mediaSizeName;
		}
	}

	/**
	 * Only kinds with a javax.print size are listed, so codes such as 2, 10 and 16 to 18 are
	 * absent. Each kind and each media size name appears once.
	 */
	private static final Entry[] ENTRIES = {
		new Entry(1, "Letter", MediaSizeName.NA_LETTER),
		new Entry(3, "Tabloid", MediaSizeName.TABLOID),
		new Entry(4, "Ledger", MediaSizeName.LEDGER),
		new Entry(5, "Legal", MediaSizeName.NA_LEGAL),
		new Entry(6, "Statement", MediaSizeName.INVOICE),
		new Entry(7, "Executive", MediaSizeName.EXECUTIVE),
		new Entry(8, "A3", MediaSizeName.ISO_A3),
		new Entry(9, "A4", MediaSizeName.ISO_A4),
		new Entry(11, "A5", MediaSizeName.ISO_A5),
		new Entry(12, "B4", MediaSizeName.JIS_B4),
		new Entry(13, "B5", MediaSizeName.JIS_B5),
		new Entry(14, "Folio", MediaSizeName.FOLIO),
		new Entry(15, "Quarto", MediaSizeName.QUARTO),
		new Entry(19, "Envelope #9", MediaSizeName.NA_NUMBER_9_ENVELOPE),
		new Entry(20, "Envelope #10", MediaSizeName.NA_NUMBER_10_ENVELOPE),
		new Entry(21, "Envelope #11", MediaSizeName.NA_NUMBER_11_ENVELOPE),
		new Entry(22, "Envelope #12", MediaSizeName.NA_NUMBER_12_ENVELOPE),
		new Entry(23, "Envelope #14", MediaSizeName.NA_NUMBER_14_ENVELOPE),
		new Entry(24, "C", MediaSizeName.C),
		new Entry(25, "D", MediaSizeName.D),
		new Entry(26, "E", MediaSizeName.E),
		new Entry(27, "Envelope DL", MediaSizeName.ISO_DESIGNATED_LONG),
		new Entry(28, "Envelope C5", MediaSizeName.ISO_C5),
		new Entry(29, "Envelope C3", MediaSizeName.ISO_C3),
		new Entry(30, "Envelope C4", MediaSizeName.ISO_C4),
		new Entry(31, "Envelope C6", MediaSizeName.ISO_C6),
		new Entry(33, "Envelope B4", MediaSizeName.ISO_B4),
		new Entry(34, "Envelope B5", MediaSizeName.ISO_B5),
		new Entry(35, "Envelope B6", MediaSizeName.ISO_B6),
		new Entry(36, "Envelope Italy", MediaSizeName.ITALY_ENVELOPE),
		new Entry(37, "Envelope Monarch", MediaSizeName.MONARCH_ENVELOPE),
		new Entry(38, "Envelope Personal", MediaSizeName.PERSONAL_ENVELOPE),
		new Entry(66, "A2", MediaSizeName.ISO_A2),
		new Entry(70, "A6", MediaSizeName.ISO_A6),
	};

	private SizeMapper()
	{
	}

	/**
	 * The entry of a paper name, compared ignoring case, or null for an unknown name.
	 */
	public static Entry byName(String name)
	{
		for (Entry e : ENTRIES)
		{
			// equalsIgnoreCase returns false for null, so a null name gives null.
			if (e.name.equalsIgnoreCase(name))
				return e;
		}
		return null;
	}

	/**
	 * The entry of a paper kind code, or null when javax.print has no size for it.
	 */
	public static Entry findMediaSize(int kind)
	{
		for (Entry e : ENTRIES)
		{
			if (e.kind == kind)
				return e;
		}
		return null;
	}

	/**
	 * The paper size of a media size name, in hundredths of an inch, or null when it is not mapped.
	 */
	public static PaperSize toPaperSize(MediaSizeName mediaSizeName)
	{
		// Null when javax.print has no size registered for the name.
		MediaSize size = MediaSize.getMediaSizeForName(mediaSizeName);
		if (size == null)
			return null;
		for (Entry e : ENTRIES)
		{
			// A media size javax.print knows but the table lacks still gives null.
			if (e.mediaSizeName.equals(mediaSizeName))
			{
				// Inches times 100, rounded: A4 at 8.27 by 11.69 inches gives 827 by 1169. The
				// result is never marked as the default.
				return new PaperSize(e.name, Math.round(size.getX(MediaSize.INCH) * 100), Math.round(size.getY(MediaSize.INCH) * 100), e.kind, false);
			}
		}
		return null;
	}
}
