package com.aspose.barcode.internal.exceptions3;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

/**
 * Message comes from an error-code lookup, rewritten from %1!s!-style placeholders into
 * java.util.Formatter syntax.
 */
public class FormattedMessageException extends ExternalException 
{
	private final int errorCode;
	private Object[] arguments;
	/**
	 * Order matters: patterns run in list order, and each later one sees the earlier rewrites.
	 */
	private static List<Replacement> replacements = null;
	static 
	{ 
		// Arguments are pattern/replacement pairs, so the count must stay even or
		// buildReplacements reads past the end.
		replacements = Replacement.buildReplacements(
			"(\\%\\d+)(!s!|!hs!)", "$1\\$s", // fix %1!s! to %1$s
			"(\\%\\d+)(!lx!)", "$1\\$x", // fix %1!lx! to %1$x
			"(\\%\\d+)(!d!|!ld!)", "$1\\$d", // fix %1!d! to %1$d
			"(\\%\\d+)(]|\\))", "$1\\$s$2", // fix %1] to %1$s]
			"(\\%\\d+)(\\s|,|\\.)", "$1\\$s$2", // fix %1<delim> to %1$s<delim>
			"(\\%)(wZ)", "$1s", // fix %wZ to %s
			"(0x)(\\%\\d+)(!)(\\d+)(lx!|x!)", "$1$2\\$$4X", // fix 0x%2!8lx! to 0x%2$8X
			"(\\%\\d+)[^d^s^x^]^\\)\\w]", "$1\\$s"
		);
	}
	
	public FormattedMessageException()
	{
		// With no code given, the value from systemPageSize is used as the error code.
		this(com.aspose.barcode.internal.marshal.Marshal.systemPageSize());
	}

	public FormattedMessageException(int errorCode)
	{
		super();
		this.errorCode = errorCode;
	}

	public FormattedMessageException(String message)
	{
		this(com.aspose.barcode.internal.marshal.Marshal.systemPageSize(), message);
	}

	public FormattedMessageException(int errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public FormattedMessageException(String message, Throwable innerException)
	{
		super(message, innerException);
		this.errorCode = com.aspose.barcode.internal.marshal.Marshal.systemPageSize();
	}

	//
	// <summary>
	//	Message of the exception, looked up by the error code and formatted.
	// </summary>
	// <returns>The formatted message for the error code.</returns>
	//
	@Override
	public String getMessage()
	{
		// Any message passed to a constructor is ignored here; the text always comes from the
		// errorCode lookup.
		return formatMessage(com.aspose.barcode.internal.messages.ErrorMessages.getMessage(errorCode));
	}

	//
	// <summary>
	//	The error code.
	// </summary>
	//
	public int getErrorCode()
	{
		return this.errorCode;
	}

	public int getNativeErrorCode()
	{
		return this.errorCode;
	}

	//
	// <summary>
	//	The HRESULT of the exception.
	// </summary>
	//
	public int getCode()
	{
		return getHResult2();
	}

	//
	// <summary>
	//	Set exception message addition arguments.
	// </summary>
	// <param name="arguments">The message addition arguments.</param>
	//
	public void setArguments(Object... arguments)
	{
		// A null arguments value is replaced lazily by an empty array in getArguments.
		this.arguments = arguments;
	}

	//
	// <summary>
	//	The message addition arguments.
	// </summary>
	//
	public Object[] getArguments()
	{
		// Ensures Formatter never receives a null argument array.
		if (arguments == null)
		{
			arguments = new Object[0];
		}
		return arguments;
	}

	//
	// <summary>
	//	Replace %1!lx! to %1$x and %1!s! to %1$s.
	// </summary>
	// <param name="message">The input message with replacements.</param>
	// <returns>The corrected message.</returns>
	//
	String applyReplacements(String message)
	{
		String result = message;
		// Applies every pattern in sequence, e.g. "%1!s!" becomes "%1$s" in the first pass.
		for (Replacement r : replacements)
		{
			result = result.replaceAll(r.getPattern(), r.getReplacement());
		}
		return result;
	}

	//
	// <summary>
	//	Format of message with %1$s syntax
	// </summary>
	// <param name="message">The message.</param>
	// <returns>The formatted message.</returns>
	//
	String formatMessage(String message)
	{
		String result;
		String message1 = this.applyReplacements(message);
		StringBuilder sb = new StringBuilder();
		Formatter f = new Formatter(sb);
		// Formatter throws if a placeholder index exceeds the supplied arguments, e.g. %2$s with
		// one argument.
		f.format(com.aspose.barcode.internal.arrays.LocaleUtil.getLocale(), message1, this.getArguments());
		f.close();
		System.out.println("result string = " + sb.toString());
		result = sb.toString();
		return result;
	}

	//
	// <summary>
	//	Class that provides replacements to translate formatting options.
	// </summary>
	static class Replacement
	{
		String pattern;
		String replacement;

		//
		// <summary>
		//	Builds replacements.
		// </summary>
		// <param name="replacements">The pattern and replacement pairs.</param>
		// <returns>The list of replacements.</returns>
		//
		static List<Replacement> buildReplacements(String... replacements)
		{
			List<Replacement> replacementList = new ArrayList<Replacement>();
			String prefix = "";
			String suffix = ""; 
			int index = 0;
			// Reads two entries per step; an odd count throws ArrayIndexOutOfBoundsException on
			// the last key.
			while (index < replacements.length)
			{
				String key = replacements[index];
				String value1 = replacements[index + 1];
				// Add replacement
				replacementList.add(new Replacement(key, value1));
				index += 2;
			}
			return replacementList;
		}

		//
		// <summary>
		//	Initializes a new instance of the <see cref="Replacement"/> class.
		// </summary>
		// <param name="pattern">The pattern.</param>
		// <param name="replacement">The replacement value.</param>
		//
		Replacement(String pattern, String replacement)
		{
			this.pattern = pattern;
			this.replacement = replacement;
		}

		//
		// <summary>
		//	Current pattern to lookup.
		// </summary>
		//
		public String getPattern()
		{
			return this.pattern;
		}

		//
		// <summary>
		//	Corresponding replacement value.
		// </summary>
		//
		public String getReplacement()
		{
			return this.replacement;
		}
	}
}
