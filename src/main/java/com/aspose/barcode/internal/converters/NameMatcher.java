package com.aspose.barcode.internal.converters;

/**
 * Matches a name test against an element name; an empty test name or namespace matches any, a
 * null test namespace only the empty one.
 */
final class NameMatcher
{
	private NameMatcher()
	{
	}

	public static boolean matches(String testName, String testNamespace, String name, String namespace)
	{
		// Example: test ("", "urn:a") matches any name in urn:a; ("x", null) matches x only with a
		// null or empty namespace.
		if (testNamespace == null)
		{
			if (namespace != null && namespace.length() != 0)
			{
				return false;
			}
		}
		else if (testNamespace.length() != 0 && !testNamespace.equals(namespace))
		{
			return false;
		}
		return testName.length() == 0 || testName.equals(name);
	}
}
