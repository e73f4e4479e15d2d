/*
 * Pair of a type namespace and a local name, set once in the constructor and used as a key.
 * Equality compares the namespace by reference and the local name by value, and the hash adds both
 * parts' hashes.
 */
package com.aspose.barcode.internal.serialization3;

import com.aspose.barcode.internal.arrays.SystemType;

final class QualifiedName
{
	private SystemType namespace;
	private String localName;

	QualifiedName(SystemType namespace, String localName)
	{
		this.namespace = namespace;
		this.localName = localName;
	}

	@Override
	public int hashCode()
	{
		return namespace.hashCode() + localName.hashCode();
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj instanceof QualifiedName)
		{
			return areEqual(this, (QualifiedName)obj);
		}
		return false;
	}

    /**
     * The same reference, including both null, is equal and exactly one null is unequal; otherwise
     * the namespace must be the identical object and the local names equal as strings.
     */
    public static boolean areEqual(QualifiedName a, QualifiedName b)
    {
        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(a, b))
            return true;

        if (com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(a, null) || com.aspose.barcode.internal.arrays.TypeUtils.isSameReference(b, null))
            return false;

        return a.namespace == b.namespace && com.aspose.barcode.internal.arrays.StringUtil.equalsValue(a.localName, b.localName);
    }

	public static boolean isEqual(QualifiedName a, QualifiedName b)
	{
		return areEqual(a, b);
	}

	public static boolean areNotEqual(QualifiedName a, QualifiedName b)
	{
		return !areEqual(a, b);
	}

    @Override
    public String toString() {
        return com.aspose.barcode.internal.arrays.StringUtil.concatAll(new String[]{namespace.toString(), " ", localName});
    }
}
