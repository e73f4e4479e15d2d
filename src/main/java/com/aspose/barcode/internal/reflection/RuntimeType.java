/*
 * Wraps one Java class and answers .NET-style type queries about it through java.lang.reflect.
 * Constructor, method and field lookups walk the class and, unless DECLARED_ONLY is set, its
 * superclasses. Each member is filtered through accepts against the binding flags. Methods keep
 * only the first member per name and parameter list, and fields only the first per name, which is
 * the most derived one. The single-member lookups getMethodImpl, getField and invokeMember search
 * the lists that getMethods and getFields build, so they apply the same filtering. Interfaces are
 * collected across the whole hierarchy in the order they are first seen, events come back empty,
 * and property lookups throw NotSupportedException.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.AmbiguousMatchException;
import com.aspose.barcode.internal.exceptions3.MissingMethodException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.util.BitUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The type of a Java class, answered through Java reflection. Binding flags are those of .NET:
 * 1 ignore case, 2 declared only, 4 instance, 8 static, 16 public, 32 non-public, 64 flatten
 * hierarchy. Java has no properties or events of its own, so a type lists no events and property
 * lookups are not supported.
 */
final class RuntimeType extends SystemType
{
    /**
     * Bits are combined with | into the bindingAttr arguments, and a member passes only when both
     * its static-or-instance bit and its public-or-non-public bit are set. A useful mask therefore
     * needs one bit from each pair, e.g. PUBLIC | INSTANCE = 20.
     */
    static final int IGNORE_CASE = 1;
    static final int DECLARED_ONLY = 2;
    static final int INSTANCE = 4;
    static final int STATIC = 8;
    static final int PUBLIC = 16;
    static final int NON_PUBLIC = 32;
    static final int FLATTEN_HIERARCHY = 64;

    /**
     * Every query reads this class, and it is fixed at construction.
     */
    private final Class<?> cls;

    RuntimeType(Class<?> cls)
    {
        this.cls = cls;
    }

    /**
     * Exactly one bit of each pair is always set. A public, inherited, instance member gives 16 |
     * 4 = 20, and a non-public, declared-only, static one gives 32 | 2 | 8 = 42.
     */
    static int toBindingFlags(boolean isPublic, boolean declaredOnly, boolean isStatic)
    {
        return (isPublic ? PUBLIC : NON_PUBLIC) | (declaredOnly ? DECLARED_ONLY : 0) | (isStatic ? STATIC : INSTANCE);
    }

    /**
     * Gives the same result as toBindingFlags for the same arguments.
     */
    static int computeFlags(boolean isPublic, boolean declaredOnly, boolean isStatic)
    {
        return toBindingFlags(isPublic, declaredOnly, isStatic);
    }

    /**
     * Members inherited from a base class never include private ones, nor static ones unless the
     * hierarchy is flattened.
     */
    private static boolean accepts(int modifiers, int bindingAttr, boolean inherited)
    {
        // A member is rejected when its kind (static or instance) or its visibility is not asked
        // for. Only Modifier.isPublic is checked, so package-private and protected members count
        // as non-public.
        boolean isStatic = Modifier.isStatic(modifiers);
        if ((bindingAttr & (isStatic ? STATIC : INSTANCE)) == 0 || (bindingAttr & (Modifier.isPublic(modifiers) ? PUBLIC : NON_PUBLIC)) == 0)
            return false;
        // A member of the class itself passes here. An inherited member fails if private, and an
        // inherited static one passes only with FLATTEN_HIERARCHY. For example, an inherited
        // public static method fails under PUBLIC | STATIC = 24 and passes under 24 | 64 = 88.
        return !inherited || !Modifier.isPrivate(modifiers) && (!isStatic || (bindingAttr & FLATTEN_HIERARCHY) != 0);
    }

    private static boolean nameMatches(String memberName, String name, int bindingAttr)
    {
        // With IGNORE_CASE set, "getvalue" matches "getValue"; otherwise only the exact spelling
        // matches.
        return (bindingAttr & IGNORE_CASE) != 0 ? memberName.equalsIgnoreCase(name) : memberName.equals(name);
    }

    private static boolean sameTypes(Class<?>[] parameters, SystemType[] types)
    {
        // Each position needs the identical class, so an int parameter does not match a type whose
        // native class is Integer, and a subclass does not match either. A null types array throws
        // here.
        if (parameters.length != types.length)
            return false;
        for (int i = 0; i < types.length; i++)
            if (parameters[i] != types[i].getNativeType())
                return false;
        return true;
    }

    private static SystemType typeOrNull(Class<?> c)
    {
        // Returns null instead of calling BitUtil.typeOf for Object's superclass, a non-array's
        // component type or a top-level class's declaring class.
        return c == null ? null : BitUtil.typeOf(c);
    }

    @Override
    public Class getNativeType()
    {
        return this.cls;
    }

    @Override
    public ModuleInfo getModule()
    {
        // No module is reported for any class, so callers must handle null.
        return null;
    }

    @Override
    public String getFullName()
    {
        // getTypeName gives "int[]" for an int array and the binary name, such as
        // java.util.Map$Entry, for a nested class.
        return this.cls.getTypeName();
    }

    @Override
    public String getNamespace()
    {
        // For an array, Class.getPackageName reports the package of its element class.
        return this.cls.getPackageName();
    }

    /**
     * TypeAttributes from the Java modifiers: visibility in the low three bits, 0x20 interface,
     * 0x80 abstract, 0x100 sealed; layout and string format stay automatic and ANSI (0).
     */
    @Override
    protected int computeAttributeFlags()
    {
        int m = this.cls.getModifiers();
        int flags;
        // Nested visibility is public 2, private 3, protected 4 and package-private 5, while a
        // top-level class is 1 if public and 0 otherwise. For example, a public static final
        // member class gives 2 | 0x100 = 0x102, and a public top-level interface gives 1 | 0x20 |
        // 0x80 = 0xA1 because interfaces carry the abstract modifier.
        if (this.cls.isMemberClass())
            flags = Modifier.isPublic(m) ? 2 : Modifier.isPrivate(m) ? 3 : Modifier.isProtected(m) ? 4 : 5;
        else
            flags = Modifier.isPublic(m) ? 1 : 0;
        if (this.cls.isInterface())
            flags |= 0x20;
        if (Modifier.isAbstract(m))
            flags |= 0x80;
        if (Modifier.isFinal(m))
            flags |= 0x100;
        return flags;
    }

    @Override
    public SystemType getSuperclass()
    {
        return typeOrNull(this.cls.getSuperclass());
    }

    @Override
    protected boolean computeSymbolic()
    {
        return this.cls.isArray();
    }

    /**
     * The boxed classes stand for the primitive value types too.
     */
    @Override
    protected boolean computeNativeStub()
    {
        Class<?> c = this.cls;
        return c.isPrimitive() || c == Boolean.class || c == Character.class || c == Byte.class || c == Short.class
            || c == Integer.class || c == Long.class || c == Float.class || c == Double.class;
    }

    /**
     * No Java class is a by-reference, pointer or COM type.
     */
    @Override
    protected boolean computeRuntimeSealed()
    {
        return false;
    }

    @Override
    public SystemType getDeclaringType()
    {
        return this;
    }

    @Override
    public SystemType getElementType()
    {
        return typeOrNull(this.cls.getComponentType());
    }

    @Override
    protected ConstructorInfo2 resolveConstructor(int bindingAttr, Binder binder, int callConvention, SystemType[] types, ParameterModifier[] modifiers)
    {
        // Only this class's own constructors are searched. The first one that passes accepts and
        // whose parameter classes equal types exactly is returned, and null is returned when none
        // does.
        for (Constructor<?> c : this.cls.getDeclaredConstructors())
            if (accepts(c.getModifiers(), bindingAttr, false) && sameTypes(c.getParameterTypes(), types))
                return ConstructorInfo2.fromConstructor(c);
        return null;
    }

    @Override
    public ConstructorInfo2[] listConstructors(int bindingAttr)
    {
        // Constructors are never inherited, so accepts runs with inherited false, and
        // DECLARED_ONLY and FLATTEN_HIERARCHY change nothing here.
        List<ConstructorInfo2> list = new ArrayList<ConstructorInfo2>();
        for (Constructor<?> c : this.cls.getDeclaredConstructors())
            if (accepts(c.getModifiers(), bindingAttr, false))
                list.add(ConstructorInfo2.fromConstructor(c));
        return list.toArray(new ConstructorInfo2[0]);
    }

    /**
     * Without types the name must pick one method; with types their classes must equal the
     * parameter classes exactly.
     */
    @Override
    protected MethodBase getMethodImpl(String name, int bindingAttr, Binder binder, int callConvention, SystemType[] types, ParameterModifier[] modifiers)
    {
        // Scans the list that getMethods returns, and a second hit throws AmbiguousMatchException.
        // With types null, two overloads of the same name always throw; with f(int) and f(String)
        // present, types {int} returns f(int).
        MethodBase found = null;
        for (MethodBase m : this.getMethods(bindingAttr))
        {
            if (!nameMatches(m.getMemberName(), name, bindingAttr) || types != null && !sameTypes(m.getReflectedMethod().getParameterTypes(), types))
                continue;
            if (found != null)
                throw new AmbiguousMatchException();
            found = m;
        }
        // Null when no method matched.
        return found;
    }

    /**
     * A method overridden lower in the hierarchy is listed once, as the most derived one.
     */
    @Override
    public MethodBase[] getMethods(int bindingAttr)
    {
        List<MethodBase> list = new ArrayList<MethodBase>();
        Set<String> seen = new HashSet<String>();
        // Climbs superclasses up to Object, unless DECLARED_ONLY stops after the class itself.
        // Interfaces are not visited.
        for (Class<?> c = this.cls; c != null; c = (bindingAttr & DECLARED_ONLY) != 0 ? null : c.getSuperclass())
        {
            // Synthetic methods are dropped. The key is the name plus Arrays.toString of the
            // parameter classes, e.g. "f[int, class java.lang.String]". The class itself is
            // visited first, so an override claims the key and the base version is skipped.
            // seen.add runs only after accepts passes, so a subclass method rejected by the flags
            // does not hide the base one.
            for (Method m : c.getDeclaredMethods())
                if (!m.isSynthetic() && accepts(m.getModifiers(), bindingAttr, c != this.cls)
                    && seen.add(m.getName() + Arrays.toString(m.getParameterTypes())))
                    list.add(MethodBase.fromMethod(m));
        }
        return list.toArray(new MethodBase[0]);
    }

    @Override
    public FieldBase getField(String name, int bindingAttr)
    {
        // The first match in getFields order wins, so a field of the class beats a base field of
        // the same name. Null when no field matches.
        for (FieldBase f : this.getFields(bindingAttr))
            if (nameMatches(f.getMemberName(), name, bindingAttr))
                return f;
        return null;
    }

    /**
     * A field hidden by one of the same name lower in the hierarchy is left out.
     */
    @Override
    public FieldBase[] getFields(int bindingAttr)
    {
        List<FieldBase> list = new ArrayList<FieldBase>();
        Set<String> seen = new HashSet<String>();
        // Walks the hierarchy the same way as getMethods, but the key is the field name alone. A
        // base field is therefore hidden by a same-named field lower down even if their types
        // differ, though only once that lower field has passed accepts.
        for (Class<?> c = this.cls; c != null; c = (bindingAttr & DECLARED_ONLY) != 0 ? null : c.getSuperclass())
        {
            for (Field f : c.getDeclaredFields())
                if (!f.isSynthetic() && accepts(f.getModifiers(), bindingAttr, c != this.cls) && seen.add(f.getName()))
                    list.add(new RuntimeField(f));
        }
        return list.toArray(new FieldBase[0]);
    }

    @Override
    public SystemType resolveNestedType(String name, boolean ignoreCase)
    {
        // Only public nested classes can be found, because the list comes from getNestedTypes.
        for (SystemType t : this.getNestedTypes())
            if (ignoreCase ? t.getName().equalsIgnoreCase(name) : t.getName().equals(name))
                return t;
        return null;
    }

    @Override
    public SystemType[] getNestedTypes()
    {
        List<SystemType> list = new ArrayList<SystemType>();
        // getDeclaredClasses gives the member classes declared directly here, not inherited, local
        // or anonymous ones. Of those, only the public ones are kept.
        for (Class<?> c : this.cls.getDeclaredClasses())
            if (Modifier.isPublic(c.getModifiers()))
                list.add(BitUtil.typeOf(c));
        return list.toArray(new SystemType[0]);
    }

    @Override
    public EventBase findEvent(String name, int bindingAttr)
    {
        return null;
    }

    @Override
    public EventBase[] listEvents(int bindingAttr)
    {
        return new EventBase[0];
    }

    @Override
    protected PropertyBase findPropertyImpl(String name, int bindingAttr, Binder binder, SystemType returnType, SystemType[] types, ParameterModifier[] modifiers)
    {
        throw new NotSupportedException("Java classes have no properties.");
    }

    @Override
    public PropertyBase[] getProperties(int bindingAttr)
    {
        throw new NotSupportedException("Java classes have no properties.");
    }

    /**
     * Every interface the class implements, directly or through its bases and other interfaces.
     */
    @Override
    public SystemType[] listInterfaces(int bindingAttr)
    {
        // The LinkedHashSet drops duplicates and keeps first-seen order. The class's own
        // interfaces come first, each followed depth-first by its super-interfaces, and then those
        // reached through each superclass in turn.
        Set<Class<?>> all = new LinkedHashSet<Class<?>>();
        for (Class<?> c = this.cls; c != null; c = c.getSuperclass())
            addInterfaces(c, all);
        List<SystemType> list = new ArrayList<SystemType>();
        for (Class<?> c : all)
            list.add(BitUtil.typeOf(c));
        return list.toArray(new SystemType[0]);
    }

    private static void addInterfaces(Class<?> c, Set<Class<?>> all)
    {
        // Recursion happens only when the interface is new to the set, so a shared super-interface
        // is walked once and the recursion ends.
        for (Class<?> i : c.getInterfaces())
            if (all.add(i))
                addInterfaces(i, all);
    }

    @Override
    public SystemType findInterface(String name, int bindingAttr)
    {
        // Matches either the full name (e.g. java.util.List) or the name from getName, always
        // case-sensitively. The first hit in listInterfaces order is returned, and null when none
        // matches.
        for (SystemType t : this.listInterfaces(bindingAttr))
            if (t.getFullName().equals(name) || t.getName().equals(name))
                return t;
        return null;
    }

    @Override
    public MemberInfo[] getMembers(int bindingAttr)
    {
        // Requests methods, constructors and fields only; properties, events and nested types are
        // not requested.
        return this.findMembersByFilter(MemberTypes.METHOD | MemberTypes.CONSTRUCTOR | MemberTypes.FIELD, bindingAttr, null, null);
    }

    /**
     * Calls the method of that name whose parameter count equals the argument count.
     */
    @Override
    public Object invokeMember(String name, int bindingAttr, Binder binder, Object target, Object[] args, ParameterModifier[] modifiers, FormatProvider culture, String[] namedParameters)
    {
        // A null args array counts as zero arguments. The first method in getMethods order with a
        // matching name and equal parameter count is invoked, and argument types are not checked,
        // so among same-arity overloads the list order decides. MissingMethodException is thrown
        // when none fits.
        int count = args == null ? 0 : args.length;
        for (MethodBase m : this.getMethods(bindingAttr))
            if (nameMatches(m.getMemberName(), name, bindingAttr) && m.getReflectedMethod().getParameterCount() == count)
                return m.invoke(target, bindingAttr, binder, args, culture);
        throw new MissingMethodException(this.getFullName(), name);
    }

    @Override
    public SystemType getDeclaringClass()
    {
        return typeOrNull(this.cls.getDeclaringClass());
    }

    @Override
    public int getMemberType()
    {
        // Member classes report NESTED_TYPE, while top-level, local and anonymous classes report
        // TYPE_INFO.
        return this.cls.isMemberClass() ? MemberTypes.NESTED_TYPE : MemberTypes.TYPE_INFO;
    }

    @Override
    public String getMemberName()
    {
        return this.getName();
    }

    @Override
    public SystemType getReturnType()
    {
        throw new NotSupportedException();
    }

    @Override
    public boolean isDefined(SystemType attributeType, boolean inherit)
    {
        return AttributeHelper.isDefined(this, attributeType, inherit);
    }

    @Override
    public Object[] getCustomAttributes(boolean inherit)
    {
        return AttributeHelper.getCustomAttributes(this, BitUtil.typeOf(Object.class), inherit);
    }

    @Override
    public Object[] getCustomAttributes(SystemType attributeType, boolean inherit)
    {
        return AttributeHelper.getCustomAttributes(this, attributeType, inherit);
    }

    @Override
    public Annotation[] getAnnotations()
    {
        return this.cls.getAnnotations();
    }
}
