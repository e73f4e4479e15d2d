package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.exceptions3.AmbiguousMatchException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.reflection.AssemblyInfo;
import com.aspose.barcode.internal.reflection.MemberInfo;
import com.aspose.barcode.internal.reflection.ModuleInfo;
import com.aspose.barcode.internal.reflection.ParameterInfo;

@AnnotationMarker
public abstract class ElementValues
{
    /**
     * Null or empty yields null, exactly one yields that element, and more than one is ambiguous.
     */
    private static Object unwrapSingle(Object[] values)
    {
        if (values == null || values.length == 0)
        {
            return null;
        }
        else if (values.length != 1)
        {
            throw new AmbiguousMatchException();
        }
        else
        {
            return values[0];
        }
    }

    /**
     * Retrieves a custom attribute of a specified type that is applied to
     * a specified assembly. Parameters specify the assembly, and the Type
     * object for the attribute type.
     *
     *  @param element - The assembly to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - A reference to the single custom attribute of type attributeType
     * that is applied to element, or null if there is no such attribute.
     */
    public static Object getValue(AssemblyInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        // These two-argument overloads always search the inheritance chain.
        return unwrapSingle(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Retrieves a custom attribute of a specified type that is applied to
     * a specified member. Parameters specify the member, and the Type object
     * for the attribute type.
     *
     *  @param element - The member to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - A reference to the single custom attribute of type attributeType
     * that is applied to element, or null if there is no such attribute.
     */
    public static Object getValue(MemberInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        // A null attributeType is passed on unchecked; only element is validated.
        return unwrapSingle(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Retrieves a custom attribute of a specified type that is applied to
     * a specified module. Parameters specify the module, and the Type object
     * for the attribute type.
     *
     *  @param element - The module to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - A reference to the single custom attribute of type attributeType
     * that is applied to element, or null if there is no such attribute.
     */
    public static Object getValue(ModuleInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return unwrapSingle(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Retrieves a custom attribute of a specified type that is applied to a
     * specified parameter. Parameters specify the member, and the Type object
     * for the attribute type.
     *
     *  @param element - The parameterInfo to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - A reference to the single custom attribute of type attributeType
     * that is applied to element, or null if there is no such attribute.
     */
    public static Object getValue(ParameterInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return unwrapSingle(element.getCustomAttributes(attributeType, true));
    }

    /**
     * Retrieves a custom attribute of a specified type that is applied to a
     * specified assembly. Parameters specify the assembly, and the Type object
     * for the attribute type.
     *
     *  @param element - The assembly to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - A reference to the single custom attribute of type attributeType
     * that is applied to element, or null if there is no such attribute.
     */
    public static Object getValue(AssemblyInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return unwrapSingle(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Retrieves a custom attribute of a specified type that is applied to a
     * specified member. Parameters specify the member, and the Type object
     * for the attribute type.
     *
     *  @param element - The member to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - A reference to the single custom attribute of type attributeType
     * that is applied to element, or null if there is no such attribute.
     */
    public static Object getValue(MemberInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return unwrapSingle(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Retrieves a custom attribute of a specified type that is applied to a
     * specified module. Parameters specify the module, and the Type object
     * for the attribute type.
     *
     *  @param element - The module to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - A reference to the single custom attribute of type attributeType
     * that is applied to element, or null if there is no such attribute.
     */
    public static Object getValue(ModuleInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return unwrapSingle(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Retrieves a custom attribute of a specified type that is applied to a
     * specified parameter. Parameters specify the element, and the Type object
     * for the attribute type.
     *
     *  @param element - The parameterInfo to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - A reference to the single custom attribute of type attributeType
     * that is applied to element, or null if there is no such attribute.
     */
    public static Object getValue(ParameterInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return unwrapSingle(element.getCustomAttributes(attributeType, inherit));
    }

    /**
     * Returns an array of all the custom attributes applied to an assembly.
     *
     *  @param element - The assembly to inspect.returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(AssemblyInfo element)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        // Returns the array from getCustomAttributes directly, so callers receive whatever array
        // that call provides.
        return element.getCustomAttributes(true);
    }

    /**
     * Returns an array of all the custom attributes applied to a member.
     *
     *  @param element - The member to inspect.returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(MemberInfo element)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(true);
    }

    /**
     * Returns an array of all the custom attributes applied to a module.
     *
     *  @param element - The module to inspect.returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(ModuleInfo element)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(true);
    }

    /**
     * Returns an array of all the attributes applied to a parameter of an
     * assembly.
     *
     *  @param element - The parameterInfo to inspect.returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(ParameterInfo element)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(true);
    }

    /**
     * Returns an array of all the custom attributes applied to an assembly.
     * Parameters specify the element, and a Boolean to specify whether to
     * search the element's inheritance chain to find the attributes.
     *
     *  @param element - The assembly to inspect.
     *  @param inherit - inherit
     *  @returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(AssemblyInfo element, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(inherit);
    }

    /**
     * Returns an array of all the custom attributes applied to an assembly.
     * Parameters specify the element, and the Type object for the attribute type.
     *
     *  @param element - The assembly to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(AssemblyInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Returns an array of all the custom attributes applied to a member.
     * Parameters specify the member, and a Boolean to specify whether to
     * search the member's inheritance chain to find the attributes.
     *
     *  @param element - The member to inspect.
     *  @param inherit - inherit
     *  @returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(MemberInfo element, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(inherit);
    }

    /**
     * Returns an array of all the custom attributes applied to a member.
     * Parameters specify the member, and the Type object for the attribute type.
     *
     *  @param element - The member to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(MemberInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Returns an array of all the custom attributes applied to a module.
     * The Boolean parameter is not used; the module's inheritance chain
     * is always searched.
     *
     *  @param element - The module to inspect.
     *  @param inherit - inherit
     *  @returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(ModuleInfo element, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        // The inherit argument is ignored here and true is always passed, unlike the other inherit
        // overloads.
        return element.getCustomAttributes(true);
    }

    /**
     * Returns an array of all the custom attributes applied to a module.
     * Parameters specify the module, and the Type object for the attribute type.
     *
     *  @param element - The module to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(ModuleInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Returns an array of all the custom attributes applied to a parameter
     * of a module. Parameters specify the parameter element, and a Boolean
     * to specify whether to search the element's inheritance chain to find the attributes.
     *
     *  @param element - The parameterInfo to inspect.
     *  @param inherit - inherit
     *  @returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(ParameterInfo element, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(inherit);
    }

    /**
     * Returns an array of all the custom attributes applied to a parameter
     * of a module. Parameters specify the parameter element, and the Type
     * object for the attribute type.
     *
     *  @param element - The parameterInfo to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(ParameterInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(attributeType, true);
    }

    /**
     * Retrieves the custom attributes of a specified type applied to an assembly.
     * Parameters specify the assembly, the Type object for the attribute type, and
     * a Boolean to specify whether to search the assembly's inheritance chain to
     * find the attributes.
     *
     *  @param element - The assembly to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(AssemblyInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * Retrieves a collection that represents all the custom attributes applied
     * to a member. Parameters specify the member, and a Boolean to specify whether
     * to search the member's inheritance chain to find the attributes.
     *
     *  @param element - The member to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(MemberInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * Retrieves a collection of custom attributes of a specified type that are applied
     * to a module. Parameters specify the module, and a Boolean to specify whether to
     * search the module's inheritance chain to find the attributes.
     *
     *  @param element - The module to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(ModuleInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(attributeType, inherit);
    }

    /**
     * Retrieves the custom attributes of a specified type applied to a parameter.
     * Parameters specify the parameter element, the Type object for the attribute
     * type, and a Boolean to specify whether to search the element's inheritance
     * chain to find the attributes.
     *
     *  @param element - The parameterInfo to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - An array of all the custom attributes applied to element,
     * or an array with zero (0) elements if no attributes have been defined.
     */
    public static Object[] getValues(ParameterInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.getCustomAttributes(attributeType, inherit);
    }

    protected ElementValues()
    {
    }

    public boolean isSet()
    {
        // Base instances always report false; this is a hook that subclasses can override.
        return false;
    }

    /**
     * Indicates whether a custom attribute of a specified type is applied
     * to a specified assembly. Parameters specify the assembly, and the
     * Type object for the attribute type.
     *
     *  @param element - The assembly to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - true if a custom attribute of type attributeType is applied
     * to element; otherwise, false.
     */
    public static boolean hasValue(AssemblyInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        // The check is made with inheritance enabled, matching the getValue overloads without an
        // inherit flag.
        return element.isDefined(attributeType, true);
    }

    /**
     * Indicates whether a custom attribute of a specified type is applied
     * to a specified member. Parameters specify the member, and the Type
     * object for the attribute type.
     *
     *  @param element - The member to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - true if a custom attribute of type attributeType is applied
     * to element; otherwise, false.
     */
    public static boolean hasValue(MemberInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.isDefined(attributeType, true);
    }

    /**
     * Indicates whether a custom attribute of a specified type is applied
     * to a specified module. Parameters specify the module, and the Type
     * object for the attribute type.
     *
     *  @param element - The module to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - true if a custom attribute of type attributeType is applied
     * to element; otherwise, false.
     */
    public static boolean hasValue(ModuleInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.isDefined(attributeType, true);
    }

    /**
     * Indicates whether a custom attribute of a specified type is applied to a
     * specified parameter. Parameters specify the element, and the Type object
     * for the attribute type.
     *
     *  @param element - The parameterInfo to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.returns - true if a custom attribute of type attributeType is applied
     * to element; otherwise, false.
     */
    public static boolean hasValue(ParameterInfo element, SystemType attributeType)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.isDefined(attributeType, true);
    }

    /**
     * Indicates whether a custom attribute of a specified type is applied
     * to a specified assembly. Parameters specify the assembly, and the
     * Type object for the attribute type.
     *
     *  @param element - The assembly to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - true if a custom attribute of type attributeType is applied
     * to element; otherwise, false.
     */
    public static boolean hasValue(AssemblyInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.isDefined(attributeType, inherit);
    }

    /**
     * Indicates whether a custom attribute of a specified type is applied
     * to a specified member. Parameters specify the member, and the Type
     * object for the attribute type.
     *
     *  @param element - The member to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - true if a custom attribute of type attributeType is applied
     * to element; otherwise, false.
     */
    public static boolean hasValue(MemberInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.isDefined(attributeType, inherit);
    }

    /**
     * Indicates whether a custom attribute of a specified type is applied
     * to a specified module. Parameters specify the module, and the Type
     * object for the attribute type.
     *
     *  @param element - The module to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - true if a custom attribute of type attributeType is applied
     * to element; otherwise, false.
     */
    public static boolean hasValue(ModuleInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.isDefined(attributeType, inherit);
    }

    /**
     * Indicates whether a custom attribute of a specified type is applied to
     * a specified parameter. Parameters specify the element, and the Type object
     * for the attribute type.
     *
     *  @param element - The parameterInfo to inspect.
     *  @param attributeType - The Type object to which the custom
     * attributes are applied.
     *  @param inherit - inherit
     *  @returns - true if a custom attribute of type attributeType is applied
     * to element; otherwise, false.
     */
    public static boolean hasValue(ParameterInfo element, SystemType attributeType, boolean inherit)
    {
        if (element == null)
        {
            throw new ArgumentNullException("element"); //$NON-NLS-1$
        }
        return element.isDefined(attributeType, inherit);
    }

    /**
     * An model class specific equality test. Default implementation just calls into {@link Object#equals(Object)} method.
     */
    public boolean matches(Object other)
    {
        // Subclasses that override equals change what matches reports.
        return this.equals(other);
    }
}
