/*
 * Converts between color values and text: parse tries, in order, a color name, a '#' or '0x'
 * hexadecimal value, and a list of numbers split on the culture's list separator. It then swaps in
 * a matching named color unless the text began with '#'. convertTo writes a known or named color's
 * name, or else its channels joined by that separator, which parse's list branch reads back.
 */
package com.aspose.barcode.internal.drawing3;

import com.aspose.barcode.internal.arrays.CharUtils;
import com.aspose.barcode.internal.arrays.EnumBase;
import com.aspose.barcode.internal.arrays.Int32Utils;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.CultureInfo;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.InvalidItemFormatException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.util.BitUtil;

import java.util.Comparator;

public class ColorConverter
{
	public boolean isStringType(SystemType type)
	{
		return type.isSameType(BitUtil.typeOf(String.class));
	}

	public boolean isColorType(SystemType type)
	{
		return type.isSameType(BitUtil.typeOf(ArgbColor.class));
	}

	/**
	 * A null culture falls back to the current provider, which must be a CultureInfo for the
	 * separator lookup; blank text returns a copy of EMPTY.
	 */
	static ArgbColor parse(String s, FormatProvider culture)
	{
		if (culture == null)
		{
			culture = FormatProvider.getCurrent();
		}

		ArgbColor c = ArgbColor.EMPTY.copy();
		s = StringUtil.trim(s);
		if (s.length() == 0)
		{
			return c;
		}

		// A leading letter means a color name only; a rejected name is rethrown with the
		// InvalidItemFormatException as its cause.
		if (Character.isLetter(s.charAt(0)))
		{
			int knownColor;
			try
			{
				knownColor = (int)EnumBase.parse(AttributeColor.class, s, true);
			}
			catch (RuntimeException ex)
			{
				String msg = StringUtil.format("Invalid color name '{0}'.", new Object[]{s});
				throw new RuntimeException(msg, new InvalidItemFormatException(msg, ex));
			}

			return Segment.fromKnownColor(knownColor);
		}

		String separator = ((CultureInfo) culture).getTextInfo().getListSeparator();
		boolean paramSharp = false;
		// Hex forms are tried only when the text has no separator; plain digits leave c empty and
		// fall through to the list branch.
		if (s.indexOf(separator) == -1)
		{
			paramSharp = s.charAt(0) == '#';
			int startIndex = 0;
			if (paramSharp)
			{
				startIndex++;
			}

			boolean hex = false;
			if (s.length() > startIndex + 1 && s.charAt(startIndex) == '0')
			{
				hex = s.charAt(startIndex + 1) == 'x' || s.charAt(startIndex + 1) == 'X';
				if (hex)
				{
					startIndex += 2;
				}
			}

			// hexadecimal value written as #... or 0x...
			if (paramSharp || hex)
			{
				s = s.substring(startIndex);
				// Only bare '0x' values are padded, which keeps them out of the short cases: '0xF'
				// becomes '0000F' and takes the default branch.
				if (!paramSharp && hex && s.length() < 5)
				{
					s = StringUtil.padLeft(s, 5, '0');
				}

				int value = 0;
				try
				{
					switch (s.length())
					{
						case 1:
						case 2:
							value = Int32Utils.parseAt(s, 515);
							break;

						// Shorthand form: each digit is doubled, so '#F80' reads 'FF', '88' and
						// '00' as red, green and blue, with alpha set to 0xFF.
						case 3:
							String s1 = CharUtils.charToString(s.charAt(0));
							String s2 = CharUtils.charToString(s.charAt(1));
							String s3 = CharUtils.charToString(s.charAt(2));
							int r = Int32Utils.parseAt(s1 + s1, 515);
							int g = Int32Utils.parseAt(s2 + s2, 515);
							int b = Int32Utils.parseAt(s3 + s3, 515);
							value = (0xFF000000 | (r << 16) | (g << 8) | b);
							break;

						default:
							value = Int32Utils.parseAt(s, 515);
							break;
					}
				}
				catch (RuntimeException exception)
				{
					throw new RuntimeException(StringUtil.format("Invalid Int32 value '{0}'.", new Object[]{s}), exception);
				}

				// With fewer than three digits, or six digits after both '#' and '0x', the alpha
				// byte is cleared, so '#0x00FF00' is transparent. Other six-digit text whose top
				// byte is zero, such as '#FF0000', gets alpha 0xFF, and other lengths keep the
				// parsed value.
				if (s.length() >= 3 && (s.length() != 6 || !paramSharp || !hex))
				{
					if (s.length() == 6 && value >> 24 == 0)
					{
						value |= 0xFF000000;
					}
				}
				else
				{
					value &= 0x00FFFFFF;
				}

				ArgbColor k = ArgbColor.fromArgbValue(value);
				k.copyTo(c);
			}
		}

		if (c.isEmpty())
		{
			// Every item is parsed before the count is checked. With ',' as separator, '255,0,0'
			// goes to fromRgb, and a single item is taken as a packed ARGB value.
			String[] itemsCsv = StringUtil.split(s, separator.toCharArray());
			int[] vals = new int[itemsCsv.length];
			for (int i = 0; i < vals.length; i++)
			{
				vals[i] = Int32Utils.parse(itemsCsv[i], culture);
			}

			switch (itemsCsv.length)
			{
                case 1:
                {
                    ArgbColor color = ArgbColor.fromArgbValue(vals[0]);
                    color.copyTo(c);
                }
                break;
                case 3:
                {
                    ArgbColor color = ArgbColor.fromRgb(vals[0], vals[1], vals[2]);
                    color.copyTo(c);
                }
                break;
                case 4:
                {
                    ArgbColor color = ArgbColor.fromArgb(vals[0], vals[1], vals[2], vals[3]);
                    color.copyTo(c);
                }
                break;
                default:
                    throw new ArgumentException(s + " is not a valid color value.");
			}
		}

        if (!c.isEmpty() && !paramSharp)
		{
			// without a leading '#', prefer the matching named color if there is one
			ArgbColor named = Segment.toNamedColor(c.copy());
			ArgbColor result = named.copy();
			if (!result.isEmpty())
			{
				return result;
			}
		}

		return c;
	}

	public Object convertFrom(FormatProvider culture, Object value)
	{
		// Any value that is not a String reaches parse as null.
		String s = value instanceof String ? (String)value : null;
		return parse(s, culture);
	}

	/**
	 * Only ArgbColor to String is handled; every other pairing throws NotImplementedException.
	 */
	public Object convertTo(FormatProvider culture, Object value, SystemType type)
	{
		if (value instanceof ArgbColor)
		{
			ArgbColor source = (ArgbColor)value;
			ArgbColor color = source.copy();
			if (type.isSameType(BitUtil.typeOf(String.class)))
			{
				if (ArgbColor.areEqual( color , ArgbColor.EMPTY ))
				{
					return "";
				}

				if (color.isKnownColor() || color.isNamedColor())
				{
					return color.getName();
				}

				String separator = ((CultureInfo) culture).getTextInfo().getListSeparator();
				StringBuilder sb = new StringBuilder();
				// Alpha is written only when below 255, so with ',' an unnamed color (128, 10, 20,
				// 30) gives '128, 10, 20, 30', and an opaque one gives '10, 20, 30'.
				if ((color.getA() & 0xFF) != 0xFF)
				{
					sb.append(color.getA() & 0xFF);
					sb.append(separator);
					sb.append(" ");
				}

				sb.append(color.getR() & 0xFF);
				sb.append(separator);
				sb.append(" ");
				sb.append(color.getG() & 0xFF);
				sb.append(separator);
				sb.append(" ");
				sb.append(color.getB() & 0xFF);
				return sb.toString();
			}
		}

		throw new NotImplementedException();
	}

	/**
	 * Orders ArgbColor values by name, using the current culture's string comparison.
	 */
	final static class ColorComparator implements Comparator
	{
		@Override
		public int compare(Object arg1, Object arg2)
		{
			return StringUtil.compareCurrent(((ArgbColor)arg1).getName(), ((ArgbColor)arg2).getName());
		}
	}
}
