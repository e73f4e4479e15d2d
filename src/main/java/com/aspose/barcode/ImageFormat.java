/*
 * Describes one image format as a fixed number from 0 to 9 plus a display name, with one static
 * factory per format that builds a new instance each call. getImageFormat turns the number into
 * the matching internal imaging format, and the predicates below sort it into metafile, bitmap or
 * unknown. equals and hashCode use both fields, so two separate getPng() results are equal even
 * though they are different objects; compare them with equals, not ==.
 */
package com.aspose.barcode;

@Deprecated
public class ImageFormat
{
	private int formatNumber;
	private String formatName;

	private ImageFormat(int formatNumber, String formatName)
	{
		this.formatNumber = formatNumber;
		this.formatName = formatName;
	}

	public static ImageFormat getBmp()
	{
		return new ImageFormat(0, "BMP");
	}

	public static ImageFormat getEmf()
	{
		return new ImageFormat(1, "EMF");
	}

	public static ImageFormat getExif()
	{
		return new ImageFormat(2, "Exif");
	}

	public static ImageFormat getGif()
	{
		return new ImageFormat(3, "GIF");
	}

	public static ImageFormat getIcon()
	{
		return new ImageFormat(4, "Icon");
	}

	public static ImageFormat getJpeg()
	{
		return new ImageFormat(5, "JPEG");
	}

	public static ImageFormat getMemoryBmp()
	{
		return new ImageFormat(6, "MemoryBmp");
	}

	public static ImageFormat getPng()
	{
		return new ImageFormat(7, "PNG");
	}

	public static ImageFormat getTiff()
	{
		return new ImageFormat(8, "TIFF");
	}

	public static ImageFormat getWmf()
	{
		return new ImageFormat(9, "Wmf");
	}

	public com.aspose.barcode.internal.imaging3.ImageFormat getImageFormat()
	{
		// A number outside 0 to 9 falls to the default branch and gives null; the constructor is
		// private, and every factory here passes a number in range.
		switch (formatNumber)
		{
			case 0:
				return com.aspose.barcode.internal.imaging3.ImageFormat.bmp();
			case 1:
				return com.aspose.barcode.internal.imaging3.ImageFormat.emf();
			case 2:
				return com.aspose.barcode.internal.imaging3.ImageFormat.exif();
			case 3:
				return com.aspose.barcode.internal.imaging3.ImageFormat.gif();
			case 4:
				return com.aspose.barcode.internal.imaging3.ImageFormat.icon();
			case 5:
				return com.aspose.barcode.internal.imaging3.ImageFormat.jpeg();
			case 6:
				return com.aspose.barcode.internal.imaging3.ImageFormat.memoryBmp();
			case 7:
				return com.aspose.barcode.internal.imaging3.ImageFormat.png();
			case 8:
				return com.aspose.barcode.internal.imaging3.ImageFormat.tiff();
			case 9:
				return com.aspose.barcode.internal.imaging3.ImageFormat.wmf();
			default:
				return null;
		}
	}

	public boolean isMetafileType()
	{
		// Only 1 (EMF) and 9 (Wmf) count as metafiles.
		return formatNumber == 1 || formatNumber == 9;
	}

	public boolean isBitmapType()
	{
		if (isMetafileType())
		{
			return false;
		}
		// Numbers 0 and 2 to 8 are bitmaps, so each factory's instance is either a bitmap or a
		// metafile.
		return formatNumber == 0 || formatNumber == 2 || formatNumber == 3 || formatNumber == 4 || formatNumber == 5 || formatNumber == 6 || formatNumber == 7 || formatNumber == 8;
	}

	public boolean isUnknownType()
	{
		// This is true only for a number that neither check accepts, which no factory here
		// produces.
		return !isBitmapType() && !isMetafileType();
	}

	public String toString()
	{
		// A null name prints as unknown, so toString never prints "null".
		return formatName != null ? "[ImageFormat: " + formatName + "]" : "[ImageFormat: unknown type]";
	}

	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		if (obj == null || getClass() != obj.getClass())
		{
			return false;
		}
		ImageFormat that = (ImageFormat) obj;
		if (formatNumber != that.formatNumber)
		{
			return false;
		}
		return formatName != null ? formatName.equals(that.formatName) : that.formatName == null;
	}

	public int hashCode()
	{
		int result = formatNumber;
		// Example: getPng() gives 31 * 7 + "PNG".hashCode(), which matches equals because both
		// fields feed in.
		result = 31 * result + (formatName != null ? formatName.hashCode() : 0);
		return result;
	}
}
