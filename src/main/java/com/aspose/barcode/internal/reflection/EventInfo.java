/*
 * Describes an event through stored add, remove and raise accessor methods, a name and two flag
 * words. Attribute queries are routed to AttributeHelper after the requested type is checked, and
 * the owner type is derived from the add accessor's declaring class.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.util.BitUtil;

import java.lang.annotation.Annotation;

public class EventInfo extends EventBase
{
    private int flags;
    private int attributes;
    private RuntimeMethod addMethod;
    private RuntimeMethod removeMethod;
    private RuntimeMethod raiseMethod;
    private String name;

    @Override
	public int getAttributes()
    {
        return this.attributes;
    }

    @Override
	public MethodBase getAddMethod(boolean nonPublic)
    {
        // Returns the stored accessor whatever nonPublic says; the remove and raise getters behave
        // the same way.
        return addMethod;
    }

    @Override
	public MethodBase getRemoveMethod(boolean nonPublic)
    {
        return removeMethod;
    }

    @Override
	public MethodBase getRaiseMethod(boolean nonPublic)
    {
        return raiseMethod;
    }

    @Override
	public ModuleInfo getModule()
    {
        return null;
    }

    @Override
	public SystemType getOwnerType()
    {
        // Needs addMethod to be set; when it is null this throws NullPointerException.
        return addMethod.getDeclaringClass();
    }

    @Override
	public String getName()
    {
        return this.name;
    }

    @Override
	public SystemType getEventHandlerType()
    {
        return null;
    }

    @Override
	public boolean isDefined(SystemType attributeType, boolean inherit)
    {
        // A null type fails with ArgumentNullException. A type whose declaring type is not a
        // RuntimeType fails with ArgumentException, and inherit is not consulted.
        if (attributeType == null)
        {
            throw new ArgumentNullException("attributeType");
        }

        RuntimeType type = BitUtil.castAs(attributeType.getDeclaringType(),
                                                    RuntimeType.class);

        if (type == null)
        {
            throw new ArgumentException("Argument must be a Type", "attributeType");
        }
        else
            return AttributeHelper.isDefined(this, type);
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
	public Annotation[] getAnnotations()
    {
        // Creates a new empty array on each call.
        return new Annotation[0];
    }

    public int getFlags()
    {
        return flags;
    }    
}
