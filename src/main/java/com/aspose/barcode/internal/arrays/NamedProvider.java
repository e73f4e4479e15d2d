/*
 * Holds a name paired with an AssemblyInfo. The one-argument constructor fills the provider from
 * AssemblyInfo.getInstance(), while the other takes it from the caller.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.reflection.AssemblyInfo;

public class NamedProvider
{
    private String name;

    public String getName()
    {
        return this.name;
    }

    private AssemblyInfo provider;

    public AssemblyInfo getProvider()
    {
        return this.provider;
    }

    public NamedProvider(String name)
    {
        this.name = name;
        this.provider = AssemblyInfo.getInstance();
    }

    public NamedProvider(String name, AssemblyInfo provider)
    {
        this.name = name;
        this.provider = provider;
    }

}
