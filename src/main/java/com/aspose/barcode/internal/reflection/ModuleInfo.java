/*
 * Module descriptor that answers attribute listings through AttributeHelper. The identity
 * accessors and the type listing throw NotImplementedException at this level. isDefined throws
 * NotSupportedException, so on this class attributes can be found only through
 * getCustomAttributes.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;

public class ModuleInfo implements AttributeProvider
{
    /**
     * Protected, so instances come only from subclasses or from this package.
     */
    protected ModuleInfo()
    {
    }

    public AssemblyInfo getAssembly()
    {
        throw new NotImplementedException();
    }

    public String getName()
    {
        throw new NotImplementedException();
    }

    public String getFullName()
    {
        throw new NotImplementedException();
    }

    public SystemType[] getTypes()
    {
        throw new NotImplementedException();
    }

    @Override
	public Object[] getCustomAttributes(boolean inherit)
    {
        // The Object type is the filter, and inherit is not consulted.
        return AttributeHelper.getCustomAttributes(this, BitUtil.typeOf(Object.class));
    }

    @Override
	public Object[] getCustomAttributes(SystemType attributeType, boolean inherit)
    {
        if (attributeType == null)
        {
            throw new ArgumentNullException("attributeType");
        }

        // The filter is attributeType's declaring type cast to RuntimeType. Null input gives
        // ArgumentNullException, and a failed cast gives ArgumentException.
        RuntimeType type = BitUtil.castAs(attributeType.getDeclaringType(),
                                                    RuntimeType.class);

        if (type == null)
        {
            throw new ArgumentException("Type must be a type provided by the runtime.",
                                        "attributeType");
        }

        return AttributeHelper.getCustomAttributes(this, type);
    }

    @Override
	public boolean isDefined(SystemType attributeType, boolean inherit)
    {
        throw new NotSupportedException();
    }
}
