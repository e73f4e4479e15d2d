/*
 * Wraps a java.lang.reflect.Constructor so it can be queried and invoked through the
 * ConstructorInfo2 model. Construction precomputes an access-flag word from the Java modifiers,
 * and attribute lookups go through AttributeHelper. Both invoke overloads check the argument
 * count, validate the values with TypeUtil.argumentsMatch and build the object in createInstance,
 * then copy the argument array back into the caller's array. Parameter descriptors are built on
 * first use and cached.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.TargetException;
import com.aspose.barcode.internal.exceptions3.TargetInvocationException;
import com.aspose.barcode.internal.exceptions3.TargetParameterCountException;
import com.aspose.barcode.internal.arrays.SystemArray;
import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.types.TypeUtil;
import com.aspose.barcode.internal.util.BitUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

final class ConstructorInfo extends ConstructorInfo2
{
    private final Constructor constructor;
    private final int bindingFlags;

    ConstructorInfo(Constructor constructor, int bindingFlags)
    {
        this.constructor = constructor;
        this.bindingFlags = bindingFlags;
        // Must run after constructor is assigned, since computeAttributes reads its modifiers.
        this.attributes = computeAttributes();
    }

    /**
     * Maps Java modifiers onto the access codes FieldBase tests in the low three bits: public 6,
     * private 1, protected 4, and 0 for package-private. For example, a public constructor yields
     * 6 | 0x1000 = 0x1006, and a package-private one yields just 0x1000.
     */
    private int computeAttributes()
    {
        int attributes = 0;
        int modifier = constructor.getModifiers();
        if (Modifier.isPublic(modifier))
            attributes |= 6; // public
        if (Modifier.isPrivate(modifier))
            attributes |= 1; // private
        if (Modifier.isProtected(modifier))
            attributes |= 4; // family
        attributes |= 0x1000; // runtime special name
        return attributes;
    }

    private ParameterInfo[] parameterInfos;
    private int attributes;

    @Override
	public String getMemberName()
    {
        return this.isStatic() ? STATIC_CONSTRUCTOR_NAME : CONSTRUCTOR_NAME;
    }

    @Override
	public Constructor getReflectedConstructor()
    {
        return constructor;
    }

    public int getInvocationFlags()
    {
        // Returns the binding flags given at construction, unchanged.
        return bindingFlags;
    }

    @Override
	public SystemType getDeclaringClass()
    {
        return BitUtil.typeOf(constructor.getDeclaringClass());
    }


    @Override
	public Object invoke(Object obj, int invokeAttr, Binder binder, Object []
        parameters, FormatProvider culture)
    {
        // A constructor call has no target, so a non-null obj is refused with TargetException
        // before any argument check.
        if (obj != null)
        {
            throw new TargetException();
        }

        // A null parameters array counts as zero arguments, so null and an empty array behave
        // alike. For example, a constructor taking (int, String) called with null fails the next
        // check, since 0 != 2, with TargetParameterCountException.
        int count = 0;

        Class[] parameterTypes = constructor.getParameterTypes();
        if (parameters != null)
            count = parameters.length;


        if (parameterTypes.length != count)
        {
            throw new TargetParameterCountException("parameters do not match signature");
        }

        if (count <= 0)      //equal to No Parameters
        {
            // Constructor.newInstance accepts a null argument array when the constructor takes no
            // parameters.
            return createInstance(null);
        }
        else
        {

            // For an (int, String) constructor given {5, "a"}, the count of 2 matches, the values
            // are type-checked, and the object is built from that same array.
            Object[] outParams = checkArguements(parameters, binder, invokeAttr, culture,
                                                 constructor);

            Object res = null;

            res = createInstance(outParams);

            //Copy back ByRef parameters
            System.arraycopy(outParams, 0, parameters, 0, count);

            return res;
        }
    }

    @Override
	public Object invokeWith(Invoker obj1, Object thiz, int invokeAttr, Binder binder, Object[] parameters,
                  FormatProvider culture)
    {
        throw new NotImplementedException();
    }

    @Override
	public Object invoke(int invokeAttr, Binder binder, Object[] parameters,
                  FormatProvider culture)
    {

        // Same checks as the overload taking obj, minus the target test. With zero parameters the
        // caller's array, null or empty, goes straight to createInstance.
        int count = 0;

        Class[] parameterTypes = constructor.getParameterTypes();
        if (parameters != null)
            count = parameters.length;

        if (parameterTypes.length != count)
        {
            throw new TargetParameterCountException("parameters do not match signature");
        }

        if (count <= 0) //zero params
        {
            return this.createInstance(parameters);
        }
        else
        {
            Object[] outParams = checkArguements(parameters, binder, invokeAttr, culture,
                                                 constructor);

            Object res = this.createInstance(outParams);
            System.arraycopy(outParams, 0, parameters, 0, count);

            return res;
        }
    }

    /**
     * Validation uses only the constructor and the values, and a mismatch throws
     * ArgumentException. Otherwise the caller's own array is returned, so outParams in the invoke
     * methods is the same array as parameters.
     */
    private Object[] checkArguements(Object[] parameters, Binder binder,
                                     int invokeAttr, FormatProvider culture,
                                     Constructor constructor)
    {
        if (!TypeUtil.argumentsMatch(constructor, parameters))
            throw new ArgumentException();

        return parameters;
    }

    private Object createInstance(Object[] data)
    {
        Object res = null;
        try
        {
            // setAccessible lets private and package-private constructors be invoked. Because it
            // sits inside the try, a refusal from it is wrapped in TargetInvocationException, just
            // like an exception thrown by the constructor itself.
            constructor.setAccessible(true);
            res = constructor.newInstance(data);
        }
        catch (Exception e)
        {
            throw new TargetInvocationException(e);
        }
        return res;
    }

    @Override
	public ModuleInfo getModule()
    {
        return null;
    }

    @Override
	public int getMethodAttributes()
    {
        return attributes;
    }

    @Override
	Type[] getGenericParameterTypes()
    {
        return constructor.getGenericParameterTypes();
    }

    @Override
	Type getGenericReturnType()
    {
        // Constructors have no return type, so this yields null rather than a Type.
        return null;
    }

    @Override
	public Object[] getCustomAttributes(boolean inherit)
    {
        // inherit is not consulted; the Object type is the filter.
        return AttributeHelper.getCustomAttributes(this, BitUtil.typeOf(Object.class));
    }

    @Override
	public Object[] getCustomAttributes(SystemType attributeType, boolean inherit)
    {
        if (attributeType == null)
        {
            throw new ArgumentNullException("attributeType");
        }

        // The filter is attributeType's declaring type cast to RuntimeType, and a null cast result
        // is rejected with ArgumentException.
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
	ParameterInfo[] getParameterInfos()
    {
        // Built once on first request and kept in the field; this object is passed as both
        // arguments of createParameters.
        if (parameterInfos == null)
            parameterInfos = ParameterInfo.createParameters(this, this);

        return parameterInfos;
    }

    @Override
	public ParameterInfo[] getParameterCopy()
    {
        ParameterInfo[] parameterInfos = this.getParameterInfos();
        // An empty array is returned as is, since it has no entries to change. Otherwise a fresh
        // array is filled, so callers cannot replace entries in the cached one.
        if (parameterInfos.length == 0)
            return parameterInfos;

        ParameterInfo[] res = new ParameterInfo[parameterInfos.length];
        SystemArray.arrayCopy(parameterInfos, 0, res, 0, parameterInfos.length);
        return res;
    }

    @Override
	public Annotation[] getAnnotations()
    {
        return constructor.getAnnotations();
    }

    @Override
	public boolean isDefined(SystemType type, boolean inherit)
    {
        // Unlike getCustomAttributes, the type goes to AttributeHelper without a null check or
        // declaring-type conversion, and inherit is not consulted.
        return AttributeHelper.isDefined(this, type);
    }

}
