/*
 * Stateless type whose sole instance is Instance; the private constructor prevents any other.
 */
package com.aspose.barcode.internal.reflection;

public final class Holder
{
    public final static Holder Instance = new Holder();

    private Holder()
    {
    }
}
