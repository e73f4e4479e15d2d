/*
 * Shared base for the XML parameter serializers. Subclasses supply readProperties and the two
 * write methods; this class wraps them in stream and file entry points and provides static text
 * converters for the value types. serialize sets up an indented writer with no XML declaration,
 * writes through writeProperties and closes the writer. deserialize moves a reader to its first
 * content node and hands it to readProperties. Both turn any RuntimeException into an
 * IllegalArgumentException that names the concrete serializer type, and the try variants report
 * failure as false.
 */
package com.aspose.barcode.internal.xmlparameters;

import com.aspose.barcode.internal.arrays.BooleanConverter;
import com.aspose.barcode.internal.arrays.ByteConverter2;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.FloatComparer;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.TextMatcher;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.drawing3.ArgbColor;
import com.aspose.barcode.internal.drawing3.ColorConverter2;
import com.aspose.barcode.internal.drawing3.FontInfo;
import com.aspose.barcode.internal.drawing3.FontNameFormatter;
import com.aspose.barcode.internal.imaging.ImageFilter;
import com.aspose.barcode.internal.ms.System.Text.Encoding;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.nnt.FileSystem;
import com.aspose.barcode.internal.support.Diagnostics;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.xml.XmlReader;
import com.aspose.barcode.internal.xml.XmlWriter;
import com.aspose.barcode.internal.xml.XmlWriterSettings;

import java.nio.charset.Charset;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public abstract class BarcodeParametersSerializer2
{
	/**
	 * Precision stops at whole seconds: formatting drops fractional seconds, and parsing requires
	 * exactly this layout.
	 */
	private final static DateTimeFormatter dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	/**
	 * A single formatter instance, shared by every serializer through the static font helpers.
	 */
	private static FontNameFormatter fontConverter = new FontNameFormatter();

	/**
	* Read properties from xml using passed reader
	* Can skip not all the data in reader if something goes wrong! Needs resynchronization
	* @param reader xml reader in open element tag position
	*/
	public abstract void readProperties(final XmlReader reader);
	/**
	* Write object properties inside opened xml tag
	*/
	public abstract void writeProperties(final XmlWriter writer);
	/**
	* Write object properties inside singular xml tag with specified name
	*/
	public abstract void writeNamedProperties(final XmlWriter writer, String name);
	/**
	* Serialize object properties to xml stream
	* @param stream stream for serializing xml
	*/
	public void serialize(final ByteStream stream, final boolean useShortNames)
	{
		try
		{
			// Two-space indentation and no XML declaration. Character checking is off, and the
			// short-names flag from the caller is passed through to the writer.
			final XmlWriterSettings settings = new XmlWriterSettings();
			settings.setIndent(true);
			settings.setIndentChars("  ");
			settings.setNewLineHandling(0);
			settings.setOmitXmlDeclaration(true);
			settings.setUseShortNames(useShortNames);
			settings.setCheckCharacters(false);
			// The filter is created over the stream before anything is written and applied only
			// after the writer is closed; deserialize uses the same pairing.
			final ImageFilter file = new ImageFilter(stream);
			final XmlWriter writer = XmlWriter.create(stream, settings);
			this.writeProperties(writer);
			writer.close();
			file.apply();
		}
		catch (RuntimeException e)
		{
			// The message names the concrete serializer class, and the original exception is kept
			// as the cause.
			throw new IllegalArgumentException(StringUtil.format("Unable to serialize <{0}>. Exception: {1}", new Object[]{TypeUtils.getType(this).getFullName(), e.getMessage()}), e);
		}
	}
	/**
	 * Writes with full names. Any Exception, including the one serialize wraps, becomes false
	 * instead of propagating.
	 */
	public boolean trySerialize(final ByteStream stream)
	{
		try
		{
			this.serialize(stream, false);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	public boolean trySerializeToFile(final String fileName)
	{
		try
		{
			// The file is closed in finally whether or not writing succeeds. A RuntimeException
			// from creating or closing it also gives false.
			FileStream file = FileSystem.create(fileName);
			try
			{
				return trySerialize(file);
			}
			finally
			{
				if (file != null)
					file.close();
			}
		}
		catch (RuntimeException e)
		{
			return false;
		}
	}
	/**
	* Deserialize object properties from stream with xml
	* Stream is unclosed
	*/
	public void deserialize(final ByteStream stream)
	{
		try
		{
			final ImageFilter file = new ImageFilter(stream);
			final XmlReader reader = XmlReader.create(stream);
			// Positions the reader on the first content node, which readProperties requires to be
			// the open root tag.
			reader.moveToContent();
			this.readProperties(reader);
			file.apply();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace();
			throw new IllegalArgumentException(StringUtil.format("Unable to deserialize <{0}>. Exception: {1}", new Object[]{TypeUtils.getType(this).getFullName(), e.getMessage()}), e);
		}
	}
	public void deserializeFromFile(final String fileName)
	{
		// A missing file is reported by path before anything is opened. The stream is closed in
		// finally even if deserialize throws.
		if (!FileSystem.exists(fileName))
			throw new IllegalArgumentException(StringUtil.format("Unable to find file {0}", new Object[]{fileName}));
		FileStream file = FileSystem.openRead(fileName);
		try
		{
			this.deserialize(file);
		}
		finally
		{
			if (file != null)
				file.close();
		}
	}
	protected static String fontToString(final FontInfo font)
	{
		// A null font gives null, and so does a formatter failure after a diagnostic note, so a
		// null result does not tell the two cases apart.
		if (font == null)
			return null;
		try
		{
			return fontConverter.format(font);
		}
		catch (RuntimeException e)
		{
			Diagnostics.writeNote("Unable to convert font");
		}
		return null;
	}
	protected static FontInfo stringToFont(final String font)
	{
		// Parse failures are logged as a note and return null instead of throwing.
		try
		{
			return fontConverter.parse(font);
		}
		catch (RuntimeException e)
		{
			Diagnostics.writeNote("Unable to convert font");
		}
		return null;
	}
	protected static String encodingToString(final Encoding encoding)
	{
		// A null encoding is written as "0", and stringToEncoding turns "0" back into null, so
		// null survives a round trip. Any other encoding is written as its code page number.
		return encoding == null ? "0" : Int32Utils.formatInt(encoding.getCodePage());
	}
	protected static String charsetToString(final Charset charset)
	{
		return encodingToString(Encoding.fromJava(charset));
	}
	protected static Encoding stringToEncoding(final String encoding)
	{
		int codePage = Int32Utils.parse(encoding);
		return codePage == 0 ? null : Encoding.getEncoding(codePage);
	}
	protected static String intListToString(final List<Integer> intList)
	{
		// An empty list gives "". Otherwise every value but the last is followed by a comma, so
		// [3, 5, 7] becomes "3,5,7".
		if (intList.size() == 0)
			return "";
		String s = "";
		for (int i = 0; i < intList.size() - 1; i++)
		{
			s = StringUtil.concat(s, StringUtil.concatAll(new String[]{Int32Utils.formatInt(intList.get(i)), ","}));
		}
		return StringUtil.concat(s, Int32Utils.formatInt(intList.get(intList.size() - 1)));
	}
	protected static List<Integer> stringToIntList(final String intList)
	{
		List<Integer> list = new ArrayList<Integer>();
		// Empty text gives an empty list instead of one parse of "". "3,5,7" splits into three
		// chunks and yields [3, 5, 7].
		if (intList.isEmpty())
			return list;
		String[] chunks = StringUtil.split(intList, ',');
		for (String s : chunks)
		{
			list.add(Int32Utils.parse(s));
		}
		return list;
	}
	protected static String colorToString(final ArgbColor color)
	{
		// The color is rebuilt from its packed ARGB value before it is turned into a CSS-style
		// name.
		return ColorConverter2.toCssName(ArgbColor.fromArgb(color.toArgb()));
	}
	protected static ArgbColor stringToColor(final String color)
	{
		// Null or empty text maps to the empty color and never reaches the parser.
		if (StringUtil.isNullOrEmpty(color))
			return ArgbColor.getEmpty();
		return ColorConverter2.parseColor(color);
	}
	protected static int parseEnumValue(final SystemType type, final String value)
	{
		return (int) EnumBase.parse(type, value, true);
	}
	protected static int enumNameToValue(final SystemType type, final String value)
	{
		return parseEnumValue(type, value);
	}
	protected static String enumValueToName(final SystemType type, final int value)
	{
		String result = EnumBase.getName(type, value);
		// A value with no name in the enum is written as its decimal text, for example 42 as "42".
		if (result == null)
			return Integer.valueOf(value).toString();
		return result;
	}
	protected static String enumToString(final Enum<?> e)
	{
		// Writes name(), so Enum.valueOf on the read side gets the exact constant name back.
		return e.name();
	}
	protected static int stringToInt(final String value)
	{
		return Int32Utils.parse(value);
	}
	protected static String intToString(final int value)
	{
		return Int32Utils.formatInt(value);
	}
	protected static LocalDateTime stringToDateTime(final String value)
	{
		return LocalDateTime.parse(value, dateFormat);
	}
	protected static String dateTimeToString(final LocalDateTime value)
	{
		return dateFormat.format(value);
	}
	protected static byte stringToByte(final String value)
	{
		return ByteConverter2.parse(value);
	}
	protected static String byteToString(final byte value)
	{
		return ByteConverter2.format(value);
	}
	protected static boolean stringToBoolean(final String value)
	{
		return BooleanConverter.parse(value);
	}
	protected static String booleanToString(final boolean value)
	{
		// The result is lowercased, whatever casing the converter returns.
		return StringUtil.toLower(BooleanConverter.toBooleanString(value));
	}
	protected static float stringToFloat(final String value)
	{
		float result = 0.0f;
		float[] tmp = new float[]{0};
		// Commas are turned into dots first, so "2,75" and "2.75" both give 2.75f.
		boolean error =  !TextMatcher.matchesFloats(StringUtil.replace(value, ',', '.'), tmp);
		result = tmp[0];
		// Text the matcher rejects gives 0.0f and no exception, so a bad value quietly resets the
		// setting to zero.
		if (error)
			result = 0.0f;
		return result;
	}
	protected static String floatToString(final float value)
	{
		return FloatComparer.format(value);
	}
}
