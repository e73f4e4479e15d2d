/*
 * Wraps one java.lang.reflect.Method as a reflected method. The constructor derives a display name
 * from alias and prefix annotations, then turns Java modifiers and accessor detection into
 * MethodAttributes bits. Parameters and the return parameter are loaded lazily and cached, and
 * getDefinition walks the superclasses for a method with the same signature. Both invoke paths
 * check the argument count, replace null value-type arguments with defaults, then call either the
 * Method directly or a supplied Invoker, wrapping any failure in TargetInvocationException.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.arrays.StringUtil;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * RuntimeMethod : MethodBase
 */
final class RuntimeMethod extends MethodBase
{
    final Method method;
    private String memberName;
    /**
     * Slot number given by the creator; this class stores and exposes it but never interprets it.
     */
    final int slot;
    /**
     * MethodAttributes bits, fixed at construction by computeFlags.
     */
    final int flags;
    /**
     * Null until first requested; value() fills it once and it is reused afterwards.
     */
    ParameterInfo[] parameters;
    ParameterInfo returnParameter;
    /**
     * Cached result of getDefinition; null means it has not been computed yet.
     */
    MethodBase definition = null;
    /**
     * The accessor flags are set as side effects of computeIsAccessor during construction.
     */
    boolean isGetter;
    boolean isSetter;
    boolean isAdder;
    boolean isRemover = false;

    RuntimeMethod(Method method, int slot)
    {
        this.method = method;
        // The name must be computed before the flags, because computeFlags calls
        // computeIsAccessor, which reads getMemberName.
        this.memberName = computeName();
        this.slot = slot;
        // Computing the flags can already load the parameters, since the accessor checks read the
        // parameter count.
        this.flags = computeFlags();
    }

    private String computeName()
    {
        String name = method.getName();

        // With an alias annotation, the alias text found in the Java name is replaced by the same
        // text with a leading underscore; for example alias "Foo" turns "getFoo" into "get_Foo".
        com.aspose.barcode.internal.interop.AliasNameAttribute aliasName = method.getAnnotation(com.aspose.barcode.internal.interop.AliasNameAttribute.class);
        if (aliasName != null)
        {
            String aName = aliasName.value();
            name = StringUtil.replace(name, aName, "_" + aName);
        }

        // A prefix annotation keeps the first four characters of the current name and appends its
        // value. Because it runs after the alias step, "get_Foo" with prefix "Bar" becomes
        // "get_Bar".
        com.aspose.barcode.internal.interop.PrefixAttribute prefixName = method.getAnnotation(com.aspose.barcode.internal.interop.PrefixAttribute.class);
        if (prefixName != null)
        {
            String pName = prefixName.value();
            name = StringUtil.substring(name, 0, 4) + pName;
        }

        return name;
    }

    public int getSlot()
    {
        return this.slot;
    }

    @Override
    public Method getReflectedMethod()
    {
        return this.method;
    }

    @Override
    public MethodBase getDefinition()
    {
        // Computed once and cached, so later calls return the same MethodBase.
        if (this.definition == null)
        {
            SystemType baseType = getDeclaringClass().getSuperclass();
            // Starts as this method, and each superclass that declares a method with the same name
            // and parameter types replaces it, so the farthest such ancestor wins. The walk ends
            // at the top of the hierarchy or at a type whose isNestedVisibility is true.
            MethodBase baseDef = this;
            // Repeat until all bases have been explored
            while (baseType != null && !baseType.isNestedVisibility())
            {
                SystemType[] types;
                // Get the base method
                Class[] params = this.method.getParameterTypes();
                // Java parameter classes are converted to SystemType so they match getMethod's
                // signature lookup.
                types = new SystemType[params.length];
                for (int i = 0; i < types.length; i++)
                    types[i] = com.aspose.barcode.internal.util.BitUtil.toSystemType(params[i]);
                // Looks up the possibly aliased or prefixed member name, not the raw Java name.
                com.aspose.barcode.internal.reflection.MethodBase newBaseDef = baseType.getMethod(getMemberName(), types);
                if (newBaseDef != null)
                    baseDef = newBaseDef;
                // Repeat with new base type
                baseType = baseType.getSuperclass();
            }
            this.definition = baseDef;
        }
        return this.definition;
    }

    @Override
    public AttributeProvider getAttributeProvider()
    {
        return null;
    }

    @Override
    Type[] getGenericParameterTypes()
    {
        return this.method.getGenericParameterTypes();
    }

    @Override
    Type getGenericReturnType()
    {
        return this.method.getGenericReturnType();
    }

    @Override
    ParameterInfo[] getParameterInfos()
    {
        // Returns the cached array itself, unlike getParameterCopy.
        value();
        return this.parameters;
    }

    @Override
    public ParameterInfo[] getParameterCopy()
    {
        value();
        // An empty array is returned as-is because it has no elements to change; otherwise callers
        // get a fresh copy, so their edits do not reach the cache.
        if (this.parameters.length == 0)
            return this.parameters;
        ParameterInfo[] result = new ParameterInfo[this.parameters.length];
        com.aspose.barcode.internal.arrays.SystemArray.arrayCopy(this.parameters, 0, result, 0, this.parameters.length);
        return result;
    }

    ParameterInfo[] value()
    {
        if (this.parameters == null)
            this.parameters = ParameterInfo.loadParameters(this, this);
        return this.parameters;
    }

    @Override
    public Object invoke(Object classObject, int invokeAttr, Binder binder, Object[] parameters, com.aspose.barcode.internal.datetime.FormatProvider culture)
    {
        // A null argument array counts as zero arguments, and any mismatch with the declared
        // parameter count throws TargetParameterCountException before anything is called.
        int methodLength = method.getParameterTypes().length;
        int parametersCount = parameters != null ? parameters.length : 0;

        if (methodLength != parametersCount)
            throw new com.aspose.barcode.internal.exceptions3.TargetParameterCountException("parameters do not match signature");
        else if (parametersCount > 0)
        {
            // Nulls at value-type positions are replaced with defaults directly in the caller's
            // array.
            Object[] coercedArguments = fillDefaultArguments(parameters, binder, invokeAttr, culture, method);

            Object result = invokeMethod(classObject, coercedArguments);

            System.arraycopy(coercedArguments, 0, parameters, 0, parametersCount);

            return result;
        }
        else
        {
            // With no parameters, null is passed as the argument array, which Method.invoke
            // accepts for methods that take no parameters.
            return invokeMethod(classObject, null);
        }
    }

    @Override
    public Object invokeWith(
        Invoker invoker,
        Object classObject,
        int invokeAttr,
        Binder binder,
        Object[] parameters,
        com.aspose.barcode.internal.datetime.FormatProvider culture)
    {
        // Same count check and default filling as invoke; only the final call goes through the
        // invoker.
        int methodLength = method.getParameterTypes().length;
        int parametersCount = parameters != null ? parameters.length : 0;

        if (methodLength != parametersCount)
            throw new com.aspose.barcode.internal.exceptions3.TargetParameterCountException("parameters do not match signature");
        else if (parametersCount > 0)
        {
            Object[] coercedArguments = fillDefaultArguments(parameters, binder, invokeAttr, culture, method);

            Object result = invokeViaInvoker(invoker, classObject, coercedArguments);

            System.arraycopy(coercedArguments, 0, parameters, 0, parametersCount);

            return result;
        }
        else
        {
            return invokeViaInvoker(invoker, classObject, null);
        }
    }

    /**
     * Works in place: a null whose declared parameter type reports isValueType is replaced with
     * BitUtil.defaultValue for that class, and the same array is returned. Non-null entries and
     * nulls at reference-type positions are left untouched.
     */
    private Object[] fillDefaultArguments(Object[] parameters, Binder binder, int invokeAttr, com.aspose.barcode.internal.datetime.FormatProvider culture, Method m)
    {
        for (int i = 0; i < parameters.length; i++)
        {

            // Null parameters for struct types should be default
            if (parameters[i] == null)
            {
                Class[] args = m.getParameterTypes();
                SystemType paramType = com.aspose.barcode.internal.util.BitUtil.toSystemType(args[i]);

                if (paramType.isValueType())
                {
                    parameters[i] = com.aspose.barcode.internal.util.BitUtil.defaultValue(args[i]);
                }
            }
        }

        return parameters;
    }

    private Object invokeMethod(Object classObject, Object[] parameterList)
    {
        try
        {
            // An already accessible method is called directly; otherwise access is switched on for
            // this call only.
            if (this.method.isAccessible() == true)
            {
                return this.method.invoke(classObject, parameterList);
            }
            else
            {
                this.method.setAccessible(true);
                try
                {
                    Object result = this.method.invoke(classObject, parameterList);
                    return result;
                }
                finally
                {
                    // Restores the inaccessible state even when the call throws.
                    this.method.setAccessible(false);
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, including InvocationTargetException from the target itself, is
            // rethrown as TargetInvocationException with the original kept as its cause.
            throw new com.aspose.barcode.internal.exceptions3.TargetInvocationException(e.getMessage(), e);
        }
    }

    private Object invokeViaInvoker(Invoker execMember, Object classObject, Object[] parameterList)
    {
        try
        {
            // The invoker receives the raw Method, so it decides how access and the call are
            // carried out.
            return execMember.invoke(this.method, classObject, parameterList);
        }
        catch (Exception e)
        {
            throw new com.aspose.barcode.internal.exceptions3.TargetInvocationException(e.getMessage(), e);
        }
    }

    @Override
    public int getMethodAttributes()
    {
        return this.flags;
    }

    /**
     * Maps Java modifiers onto MethodAttributes: public gives 0x06, private 0x01, protected 0x04,
     * plus the static, final and abstract bits, and an accessor-like name adds SPECIAL_NAME
     * 0x0800. For example a public static method gives 0x06 | 0x10 = 0x16, and a package-private
     * method keeps access code 0. VIRTUAL is never set here, so isVirtual is false for these
     * methods.
     */
    private int computeFlags()
    {
        int f = method.getModifiers();
        int result = 0;
        if (Modifier.isPublic(f))
            result |= MethodAttributes.PUBLIC;
        if (Modifier.isPrivate(f))
            result |= MethodAttributes.PRIVATE;
        if (Modifier.isProtected(f))
            result |= MethodAttributes.FAMILY;
        if (Modifier.isStatic(f))
            result |= MethodAttributes.STATIC;
        if (computeIsAccessor())
            result |= MethodAttributes.SPECIAL_NAME;
        if (Modifier.isFinal(f))
            result |= MethodAttributes.FINAL;
        if (Modifier.isAbstract(f))
            result |= MethodAttributes.ABSTRACT;
        return result;
    }

    /**
     * Classifies the member name as getter, setter, adder or remover, recording each role in the
     * fields. Names shorter than four characters return false early and keep all four flags false.
     */
    private boolean computeIsAccessor()
    {
        String name = getMemberName();
        if (name.length() < 4)
            return false;
        // The get/set prefix comes from the computed member name, but the case check and the Item
        // check below read the raw Java method name.
        String prefix = StringUtil.substring(name, 0, 3);
        this.isGetter = prefix.equals("get");
        this.isSetter = prefix.equals("set");
        if (this.isGetter || this.isSetter)
        {
            String methodName = this.method.getName();
            int start = 0;
            int len = 0;
            // If index 3 is an underscore and more characters follow, the suffix is taken from
            // index 4 instead of 3.
            if (methodName.length() > 3)
            {
                char check = StringUtil.charAt(methodName, 3);
                start = 3;
                if (check == '_' && methodName.length() > 4)
                {
                    check = StringUtil.charAt(methodName, 3);
                    start = 4;
                }
                // When the checked character is not its own uppercase form, the prefix alone
                // decides, so a name like "getaway" stays a getter.
                if (Character.toUpperCase(check) == check)
                {
                    // An "Item" suffix marks an indexer, so the getter needs exactly one parameter
                    // and the setter at least one; other names need zero parameters for a getter
                    // and exactly one for a setter.
                    if (StringUtil.substringFrom(methodName, start).equals("Item"))
                    {
                        this.isGetter = this.isGetter && getParameterCopy().length == 1;
                        // For setters, getDeclaringType here yields the return parameter's type,
                        // so it must be void.
                        this.isSetter = this.isSetter && getParameterCopy().length >= 1 && com.aspose.barcode.internal.util.BitUtil.toSystemType(void.class).isSameType(getDeclaringType());
                    }
                    else
                    {
                        this.isGetter = this.isGetter && getParameterCopy().length == 0;
                        this.isSetter = this.isSetter && getParameterCopy().length == 1 && com.aspose.barcode.internal.util.BitUtil.toSystemType(void.class).isSameType(getDeclaringType());
                    }
                }
            }

        }

        // Adder and remover detection looks only at the prefix and is independent of the get/set
        // checks; for example "removeAll" marks a remover.
        this.isAdder = StringUtil.startsWith(name, "add");
        this.isRemover = StringUtil.startsWith(name, "remove");

        // Any one of the four roles makes computeFlags add SPECIAL_NAME.
        return this.isGetter || this.isSetter || this.isAdder || this.isRemover;
    }

    @Override
    public ModuleInfo getModule()
    {
        return null;
    }

    @Override
    public SystemType getDeclaringClass()
    {
        return com.aspose.barcode.internal.util.BitUtil.toSystemType(this.method.getDeclaringClass());
    }

    @Override
    public String getMemberName()
    {
        return this.memberName;
    }

    @Override
    public SystemType getReturnType()
    {
        // Always null; the return type is reachable through getReturnParameter.
        return null;
    }

    @Override
    public boolean isDefined(com.aspose.barcode.internal.arrays.SystemType attributeType, boolean inherit)
    {
        // The argument's getDeclaringType, not the argument itself, must be a RuntimeType;
        // anything else gives ArgumentException, and null gives ArgumentNullException.
        if (attributeType == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("attributeType");
        RuntimeType runtimeType = com.aspose.barcode.internal.util.BitUtil.asType(attributeType.getDeclaringType(), RuntimeType.class);
        if (runtimeType == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Argument must be a Type", "attributeType");
        return AttributeHelper.isDefined(this, runtimeType, inherit);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit)
    {
        // Passing Object as the filter type asks for attributes of every type.
        return AttributeHelper.getCustomAttributes(this, com.aspose.barcode.internal.util.BitUtil.toSystemType(Object.class), inherit);
    }

    @Override
    public Object[] getCustomAttributes(SystemType attributeType, boolean inherit)
    {
        if (attributeType == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("attributeType");
        // Same check as isDefined: the declaring type of the argument must be a RuntimeType.
        SystemType attributeTypeCopy = attributeType.getDeclaringType();
        RuntimeType runtimeType = com.aspose.barcode.internal.util.BitUtil.asType(attributeTypeCopy, RuntimeType.class);
        if (runtimeType == null)
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("Type must be a type provided by the runtime.", "attributeType");
        return AttributeHelper.getCustomAttributes(this, runtimeType, inherit);
    }

    @Override
    public SystemType getDeclaringType()
    {
        // Returns the type of the return parameter, loading that parameter on first use.
        return this.getReturnParameter().getParameterType();
    }

    @Override
    public MethodBase getBaseDefinition()
    {
        return null;
    }

    @Override
    public com.aspose.barcode.internal.arrays.SystemType[] getGenericArguments()
    {
        return null;
    }

    @Override
    public boolean isContextDependent()
    {
        return false;
    }

    @Override
    public boolean isByRefLike()
    {
        return false;
    }

    @Override
    public boolean isGenericMethod()
    {
        return super.isGenericMethod();
    }

    @Override
    public com.aspose.barcode.internal.reflection.ParameterInfo getReturnParameter()
    {
        // Loads and caches the return parameter on the first call, then reuses it.
        loadReturnParameter();
        return this.returnParameter;
    }

    ParameterInfo loadReturnParameter()
    {
        if (this.returnParameter == null)
            this.returnParameter = ParameterInfo.loadReturnParameter(this, this);
        return this.returnParameter;
    }

    @Override
    public int getInvocationKind()
    {
        return super.getInvocationKind();
    }

    @Override
    public java.lang.annotation.Annotation[] getAnnotations()
    {
        // Raw Java annotations taken straight from the wrapped Method.
        return this.method.getAnnotations();
    }
}
