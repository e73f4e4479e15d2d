/*
 * Models a reflected type on top of a Java Class. Kind, access and layout questions are answered
 * from one attribute bit field, and member lookup is handed to abstract hooks. The public lookup
 * overloads check their name and type arguments, fill in fixed default flag values and forward to
 * one protected resolver per member kind (resolveConstructor, getMethodImpl, findPropertyImpl),
 * which subclasses supply along with computeAttributeFlags and getNativeType. Identity, equality
 * and assignability rest on comparing native Java classes and walking getSuperclass chains. Static
 * helpers resolve type names, mapping System.X names to Java classes, and turn native classes into
 * integer type codes.
 */
package com.aspose.barcode.internal.arrays;

import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.datetime.FormatProvider;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.exceptions3.NotImplementedException;
import com.aspose.barcode.internal.exceptions3.NotSupportedException;
import com.aspose.barcode.internal.exceptions3.TypeLoadException;
import com.aspose.barcode.internal.reflection.Binder;
import com.aspose.barcode.internal.reflection.ConstructorInfo2;
import com.aspose.barcode.internal.reflection.DefaultBinder;
import com.aspose.barcode.internal.reflection.EventBase;
import com.aspose.barcode.internal.reflection.ExecutableMember;
import com.aspose.barcode.internal.reflection.FieldBase;
import com.aspose.barcode.internal.reflection.MemberInfo;
import com.aspose.barcode.internal.reflection.MethodBase;
import com.aspose.barcode.internal.reflection.MethodPredicate;
import com.aspose.barcode.internal.reflection.ModuleInfo;
import com.aspose.barcode.internal.reflection.ParameterModifier;
import com.aspose.barcode.internal.reflection.PropertyBase;
import com.aspose.barcode.internal.reflection.TypeMemberLookup;
import com.aspose.barcode.internal.reflection.TypePredicate;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.util.Holder;

@AnnotationMarker
public abstract class SystemType extends MemberInfo implements TypeMemberLookup {
    public static Object sharedObject;
    public static char nameSeparator;
    /**
     * Being zero-length, this one array can be shared by every caller, as getDefaultConstructor
     * does, without anyone changing its contents.
     */
    public static SystemType[] emptyTypes;
    /**
     * Declared as Object although it holds a SystemType; hasMarkerAnnotation compares against it
     * through equals.
     */
    public static final Object objectType;
    public static final Object classType;
    /**
     * isValueTypeImpl and isEnum look for these two base types in the superclass chain. These
     * initialisers run before the static block below because static initialisation follows textual
     * order.
     */
    private static final SystemType valueTypeBase = BitUtil.typeOf(ValueTypeBase.class);
    private static final SystemType enumBase = BitUtil.typeOf(EnumBase.class);
    /**
     * Created by getDefaultBinder on its first call and reused after that.
     */
    private static Binder defaultBinder;
    
    static {
        SystemType.nameSeparator = '.';
        SystemType.emptyTypes = new SystemType[0];
        objectType = BitUtil.typeOf(Object.class);
        classType = BitUtil.typeOf(Class.class);
    }
    
    protected SystemType() {
        super();
    }
    
    /**
     * isSameType, equals, getName and computeTypeCode all take their answer from this class, and
     * isSameType dereferences it, so subclasses must return a non-null class.
     */
    abstract public Class getNativeType();
    
    abstract public ModuleInfo getModule();
    
    abstract public String getFullName();

    /**
     * The simple name, without namespace or enclosing type.
     */
    public String getName() {
        return getNativeType().getSimpleName();
    }
    
    abstract public String getNamespace();
    
    public int getAttributeFlags() {
        // Recomputed on every call with no caching, so each kind, access and layout predicate
        // below triggers a fresh computeAttributeFlags.
        return this.computeAttributeFlags();
    }
    
    protected abstract int computeAttributeFlags();
    
    public int getWordSize() {
        return 32;
    }
    
    public SystemType getUnderlyingType() {
        // Because the default is this type itself, hasUnderlyingType is true unless a subclass
        // returns null, and the walk in isAggregate stops only at a null link.
        return this;
    }
    
    public ExecutableMember getCustomData() {
        return null;
    }
    
    public SystemType getResolvedType() {
        return this;
    }
    
    public String toDisplayString() {
        // Gives the full type name, a comma and a space, then the module's full name, for example
        // "Ns.Foo, Mod" for type Ns.Foo in module Mod.
        return StringUtil.format("{0}, {1}", new Object[]{this.getFullName(), this.getModule().getFullName()});
    }
    
    abstract public SystemType getSuperclass();
    
    public ConstructorInfo2 getDefaultConstructor() {
        // Passes the shared empty parameter-type list, so resolveConstructor is asked for a
        // constructor that takes no parameters.
        return this.findConstructor(56, null, 3, SystemType.emptyTypes, null);
    }
    
    public boolean hasUnderlyingType() {
        return this.getUnderlyingType() != null;
    }
    
    public int getGenericParameterCount() {
        throw new NotImplementedException();
    }
    
    public boolean isAggregate() {
        // For a pointer kind, follows getUnderlyingType links until one returns null and answers
        // false as soon as a link is neither array nor pointer kind. Any other type is aggregate
        // only when it is itself array kind. The local flag is still true at the return, so the
        // pointer branch gives true only by reaching a null link.
        if (this.isPointerKind()) {
            boolean aggregate;
            SystemType type;
            for (aggregate = true, type = this.getUnderlyingType(); type != null; type = type.getUnderlyingType()) {
                if (!type.isArrayKind() && !type.isPointerKind()) {
                    return false;
                }
            }
            return aggregate;
        }
        return this.isArrayKind();
    }
    
    // The low three attribute bits select the kind of the type
    public boolean isPrimitiveKind() {
        // The eight kind predicates test the same three bits for the values 0 through 7, so
        // exactly one of them holds for any flag value; flags 0x9 give 0x9 & 0x7 = 1, array kind.
        return (this.getAttributeFlags() & 0x7) == 0x0;
    }
    
    public boolean isArrayKind() {
        return (this.getAttributeFlags() & 0x7) == 0x1;
    }
    
    public boolean isPointerKind() {
        return (this.getAttributeFlags() & 0x7) == 0x2;
    }
    
    public boolean isByRefKind() {
        return (this.getAttributeFlags() & 0x7) == 0x3;
    }
    
    public boolean isNestedKind() {
        return (this.getAttributeFlags() & 0x7) == 0x4;
    }
    
    public boolean isSealedKind() {
        return (this.getAttributeFlags() & 0x7) == 0x5;
    }
    
    public boolean isValueKind() {
        return (this.getAttributeFlags() & 0x7) == 0x6;
    }
    
    public boolean isEnumKind() {
        return (this.getAttributeFlags() & 0x7) == 0x7;
    }
    
    public boolean isPublicAccess() {
        // Access sits in bits 0x18: 0 is public, 0x8 protected, 0x10 private, and the remaining
        // value 0x18 matches none of the three. Flags 0x9 give 0x9 & 0x18 = 0x8, protected.
        return (this.getAttributeFlags() & 0x18) == 0x0;
    }
    
    public boolean isProtectedAccess() {
        return (this.getAttributeFlags() & 0x18) == 0x8;
    }
    
    public boolean isPrivateAccess() {
        return (this.getAttributeFlags() & 0x18) == 0x10;
    }
    
    public boolean isPublicVisible() {
        // Needs bit 0x20 clear and the type not to be a value type, so a value type with that bit
        // clear is neither public-visible nor nested-visible; isInstance branches on this split.
        return (this.getAttributeFlags() & 0x20) == 0x0 && !this.isValueType();
    }
    
    public boolean isNestedVisibility() {
        return (this.getAttributeFlags() & 0x20) == 0x20;
    }
    
    public boolean isValueType() {
        return this.isValueTypeImpl();
    }
    
    protected boolean isValueTypeImpl() {
        // True when valueTypeBase or enumBase occurs in this type's superclass chain, as
        // isAssignableFrom checks it, with the two base types themselves excluded; otherwise the
        // answer comes from isNativeStub.
        final SystemType type = this;
        type.getNativeType();
        if (type != SystemType.valueTypeBase && type != SystemType.enumBase && (isAssignableFrom(SystemType.valueTypeBase) || isAssignableFrom(SystemType.enumBase))) {
            return true;
        }
        return this.isNativeStub();
    }
    
    public boolean isSpecialName() {
        return (this.getAttributeFlags() & 0x80) != 0x0;
    }
    
    public boolean isSealedAttr() {
        return (this.getAttributeFlags() & 0x100) != 0x0;
    }
    
    public boolean isEnum() {
        // True when enumBase occurs in this type's superclass chain as walked by isAssignableFrom.
        return isAssignableFrom(SystemType.enumBase);
    }
    
    public boolean isAnnotation() {
        throw new NotImplementedException();
    }
    
    public boolean isHiddenFlag() {
        return (this.getAttributeFlags() & 0x400) != 0x0;
    }
    
    public boolean isUnmanagedFlag() {
        return (this.getAttributeFlags() & 0x1000) != 0x0;
    }
    
    public boolean hasMarkerAnnotation() {
        // The root Object type counts as marked without any attribute query; every other type
        // needs at least one AnnotationMarker custom attribute, queried with false as the second
        // argument.
        return this.equals(SystemType.objectType) || this.getCustomAttributes(BitUtil.typeOf(AnnotationMarker.class), false).length != 0;
    }
    
    public boolean isAutoLayout() {
        // Layout sits in bits 0x30000: 0 auto, 0x10000 sequential, 0x20000 explicit; the value
        // 0x30000 matches none of the three.
        return (this.getAttributeFlags() & 0x30000) == 0x0;
    }
    
    public boolean isSequentialLayout() {
        return (this.getAttributeFlags() & 0x30000) == 0x10000;
    }
    
    public boolean isExplicitLayout() {
        return (this.getAttributeFlags() & 0x30000) == 0x20000;
    }
    
    public boolean isSymbolic() {
        return this.computeSymbolic();
    }
    
    protected abstract boolean computeSymbolic();
    
    public boolean isCollectible() {
        return false;
    }
    
    public boolean isFunctionPointer() {
        return false;
    }
    
    public boolean isGenericParameter() {
        return false;
    }
    
    public int getGenericParameterPosition() {
        throw new NotImplementedException();
    }
    
    public boolean isCollectibleType() {
        return this.isCollectible();
    }
    
    public boolean isReferenceType() {
        return !this.isValueType();
    }
    
    public boolean isContainsGenericParameters() {
        return false;
    }
    
    public boolean isNativeStub() {
        return this.computeNativeStub();
    }
    
    protected abstract boolean computeNativeStub();
    
    public boolean isReadOnlyView() {
        return false;
    }
    
    public boolean isRuntimeSealed() {
        return this.computeRuntimeSealed();
    }
    
    protected abstract boolean computeRuntimeSealed();
    
    public boolean isSecurityCritical() {
        throw new NotImplementedException();
    }
    
    public boolean isSecurityTransparent() {
        throw new NotImplementedException();
    }
    
    @Override
    abstract public SystemType getDeclaringType();
    
    public SystemType getPointerType() {
        throw new NotSupportedException();
    }
    
    public SystemType getByRefType() {
        throw new NotSupportedException();
    }
    
    public SystemType getReflectedType() {
        throw new NotSupportedException();
    }
    
    public SystemType makeArrayType(final int n) {
        throw new NotSupportedException();
    }
    
    public int getArrayRank() {
        throw new InvalidOperationException("Derived classes must provide an implementation.");
    }
    
    public ConstructorInfo2 getConstructorFor(final SystemType[] array) {
        // Uses fixed flag value 20 with no binder or modifiers, the same flag value
        // getConstructors uses.
        return this.getConstructorImpl(20, null, array, null);
    }
    
    public ConstructorInfo2 getConstructorImpl(final int n, final Binder binder, final SystemType[] array, final ParameterModifier[] array2) {
        // Rejects a null array or any null element with ArgumentNullException("types") before
        // resolveConstructor runs, and always passes 3 as its third argument; findConstructor
        // makes the same checks but lets the caller choose that argument.
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.resolveConstructor(n, binder, 3, array, array2);
    }
    
    public ConstructorInfo2 findConstructor(final int n, final Binder binder, final int n2, final SystemType[] array, final ParameterModifier[] array2) {
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.resolveConstructor(n, binder, n2, array, array2);
    }
    
    abstract protected ConstructorInfo2 resolveConstructor(final int p0, final Binder p1, final int p2, final SystemType[] p3, final ParameterModifier[] p4);
    
    public ConstructorInfo2[] getConstructors() {
        return this.listConstructors(20);
    }
    
    abstract public ConstructorInfo2[] listConstructors(final int p0);
    
    public MethodBase getMethod(final String s) {
        // Passes null for the types array, which the typed overloads below would reject if a
        // caller passed it.
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        return this.getMethodImpl(s, 28, null, 3, null, null);
    }
    
    @Override
    public MethodBase getMethod(final String s, final int n) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        return this.getMethodImpl(s, n, null, 3, null, null);
    }
    
    public MethodBase getMethod(final String s, final SystemType[] array) {
        // Checks run in this order: the name, then the array, then each element, so a null name is
        // reported even when types is also null. Each typed overload passes 3 as getMethodImpl's
        // fourth argument; only findMethod lets the caller set it.
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getMethodImpl(s, 28, null, 3, array, null);
    }
    
    public MethodBase getMethod(final String s, final SystemType[] array, final ParameterModifier[] array2) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getMethodImpl(s, 28, null, 3, array, array2);
    }
    
    @Override
    public MethodBase getMethod(final String s, final int n, final Binder binder, final SystemType[] array, final ParameterModifier[] array2) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getMethodImpl(s, n, binder, 3, array, array2);
    }
    
    public MethodBase findMethod(final String s, final int n, final Binder binder, final int n2, final SystemType[] array, final ParameterModifier[] array2) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        for (int i = 0; i < array.length; ++i) {
            if (array[i] == null) {
                throw new ArgumentNullException("types");
            }
        }
        return this.getMethodImpl(s, n, binder, n2, array, array2);
    }
    
    abstract protected MethodBase getMethodImpl(final String p0, final int p1, final Binder p2, final int p3, final SystemType[] p4, final ParameterModifier[] p5);
    
    public MethodBase[] getMethods() {
        // The no-argument lookups here default to flag value 28, as do getMethod(String),
        // getField(String), getEvent, getInterface and most property overloads.
        return this.getMethods(28);
    }
    
    @Override
    abstract public MethodBase[] getMethods(final int p0);
    
    @Override
    abstract public FieldBase getField(final String p0, final int p1);
    
    public FieldBase getField(final String s) {
        return this.getField(s, 28);
    }
    
    public FieldBase[] getFields() {
        return this.getFields(28);
    }
    
    @Override
    abstract public FieldBase[] getFields(final int p0);
    
    public SystemType getNestedType(final String s) {
        return this.resolveNestedType(s, false);
    }
    
    abstract public SystemType resolveNestedType(final String p0, final boolean p1);
    
    abstract public SystemType[] getNestedTypes();
    
    public EventBase getEvent(final String s) {
        return this.findEvent(s, 28);
    }
    
    abstract public EventBase findEvent(final String p0, final int p1);
    
    public EventBase[] getEvents() {
        return this.listEvents(28);
    }
    
    abstract public EventBase[] listEvents(final int p0);
    
    public PropertyBase getProperty(final String s) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        return this.findPropertyImpl(s, 28, null, null, null, null);
    }
    
    @Override
    public PropertyBase getProperty(final String s, final int n) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        return this.findPropertyImpl(s, n, null, null, null, null);
    }
    
    public PropertyBase getPropertyOfType(final String s, final SystemType systemType) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        if (systemType == null) {
            throw new ArgumentNullException("returnType");
        }
        return this.findPropertyImpl(s, 28, null, systemType, null, null);
    }
    
    public PropertyBase getPropertyWithParams(final String s, final SystemType[] array) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        // Only the array itself is checked here; unlike the method lookups its elements are not
        // tested for null, and the return type is passed as null.
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        return this.findPropertyImpl(s, 28, null, null, array, null);
    }
    
    public PropertyBase getPropertyWithTypes(final String s, final SystemType systemType, final SystemType[] array) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        // systemType may be null here; only getPropertyOfType rejects a null return type.
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        return this.findPropertyImpl(s, 28, null, systemType, array, null);
    }
    
    public PropertyBase getPropertyWithModifiers(final String s, final SystemType systemType, final SystemType[] array, final ParameterModifier[] array2) {
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        return this.findPropertyImpl(s, 28, null, systemType, array, array2);
    }
    
    @Override
    public PropertyBase getProperty(final String s, final int n, final Binder binder, final SystemType systemType, final SystemType[] array, final ParameterModifier[] array2) {
        // The only property overload that forwards a caller-supplied flag value and binder to
        // findPropertyImpl.
        if (s == null) {
            throw new ArgumentNullException("name");
        }
        if (array == null) {
            throw new ArgumentNullException("types");
        }
        return this.findPropertyImpl(s, n, binder, systemType, array, array2);
    }
    
    abstract protected PropertyBase findPropertyImpl(final String p0, final int p1, final Binder p2, final SystemType p3, final SystemType[] p4, final ParameterModifier[] p5);
    
    @Override
    abstract public PropertyBase[] getProperties(final int p0);
    
    public PropertyBase[] getPropertiesAll() {
        return this.getProperties(28);
    }
    
    public SystemType[] getInterfaces() {
        return this.listInterfaces(28);
    }
    
    abstract public SystemType[] listInterfaces(final int p0);
    
    public SystemType getInterface(final String s) {
        return this.findInterface(s, 28);
    }
    
    abstract public SystemType findInterface(final String p0, final int p1);
    
    public MemberInfo[] getMembers(final String s) {
        return this.getMembers(s, 28);
    }
    
    @Override
    public MemberInfo[] getMembers(final String s, final int n) {
        // Forwards 191 as the member-kind argument to searchMembers, whose base version throws
        // NotSupportedException, so this lookup needs a subclass that overrides searchMembers.
        return this.searchMembers(s, 191, n);
    }
    
    public MemberInfo[] searchMembers(final String s, final int n, final int n2) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public MemberInfo[] getDeclaredMembers() {
        return this.getMembers(28);
    }
    
    @Override
    abstract public MemberInfo[] getMembers(final int p0);
    
    public Object invoke(final String s, final int n, final Binder binder, final Object o, final Object[] array) {
        // Both wrappers leave modifiers and named parameters null; only invokeWithBinder passes a
        // FormatProvider.
        return this.invokeMember(s, n, binder, o, array, null, null, null);
    }
    
    public Object invokeWithBinder(final String s, final int n, final Binder binder, final Object o, final Object[] array, final FormatProvider formatProvider) {
        return this.invokeMember(s, n, binder, o, array, null, formatProvider, null);
    }
    
    @Override
    abstract public Object invokeMember(final String p0, final int p1, final Binder p2, final Object p3, final Object[] p4, final ParameterModifier[] p5, final FormatProvider p6, final String[] p7);
    
    public MemberInfo[] getAllMembers() {
        throw new NotImplementedException();
    }
    
    public SystemType[] getGenericArguments() {
        if (!this.isGenericParameter()) {
            throw new InvalidOperationException("Method may only be called on a Type for which Type.IsGenericParameter is true.");
        }
        throw new InvalidOperationException();
    }
    
    public SystemType makeGenericType(final SystemType[] array) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    abstract public SystemType getElementType();
    
    public SystemType[] getGenericParameters() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public SystemType getNestedDeclaringType() {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public boolean isAssignableFrom(final SystemType systemType) {
        // Answers whether the argument appears in this type's own superclass chain, starting at
        // the direct superclass and comparing native classes. Failing that, it is true only when
        // the argument is Object and this type is not. For a non-Object type T whose superclass is
        // S, isAssignableFrom(S) is true and isAssignableFrom(T) is false.
        if (systemType == null) {
            throw new ArgumentNullException("type");
        }
        for (SystemType superclass = this.getSuperclass(); superclass != null; superclass = superclass.getSuperclass()) {
            if (superclass.isSameType(systemType)) {
                return true;
            }
        }
        return systemType.isSameType(BitUtil.typeOf(Object.class)) && !systemType.isSameType(this);
    }
    
    public boolean isInstance(final Object o) {
        // The runtime type comes from o.getClass(), so a null argument raises
        // NullPointerException. A public-visible type matches when it is the object's type or any
        // superclass of it. A nested-visible type matches when the object's type has a nested type
        // with the same simple name. Any other type gives false.
        final SystemType objectClass = BitUtil.typeOf(o.getClass());
        if (this.isPublicVisible()) {
            SystemType superclass;
            for (superclass = objectClass; superclass != null; superclass = superclass.getSuperclass()) {
                if (superclass.isSameType(this)) {
                    return true;
                }
            }
        }
        else if (this.isNestedVisibility()) {
            return objectClass.getNestedType(this.getName()) != null;
        }
        return false;
    }
    
    public boolean isConvertibleFrom(final SystemType systemType) {
        // Checks run in order: a null argument gives false; then the same native class; then this
        // type lying in the argument's superclass chain; then a nested type of the argument with
        // this simple name; then two symbolic types with matching element types and equal array
        // ranks. The last check needs getArrayRank, which the base class answers by throwing.
        if (systemType == null) {
            return false;
        }
        if (systemType.isSameType(this)) {
            return true;
        }
        if (systemType.isAssignableFrom(this)) {
            return true;
        }
        if (this.isNestedVisibility() && systemType.getNestedType(this.getName()) != null) {
            return true;
        }
        if (systemType.isSymbolic() && this.isSymbolic()) {
            if (systemType.getElementType().isSameType(this.getElementType())) {
                if (systemType.getArrayRank() == this.getArrayRank()) {
                    return true;
                }
            }
        }
        return false;
    }
    
    @Override
    public String toString() {
        return this.getFullName();
    }
    
    @Override
    public boolean equals(final Object o) {
        // Compares native classes only, so two SystemType instances wrapping the same Java class
        // are equal.
        return o instanceof SystemType && this.isSameType((SystemType)o);
    }
    
    public boolean isSameType(final SystemType systemType) {
        // Dereferences the argument and so throws on null; isSameOrEqualType is the form that
        // accepts nulls.
        return this.getNativeType().equals(systemType.getNativeType());
    }
    
    public static boolean isNotSameType(final SystemType systemType, final SystemType systemType2) {
        return !isSameOrEqualType(systemType, systemType2);
    }
    
    public static boolean isSameOrEqualType(final SystemType systemType, final SystemType systemType2) {
        // The same reference, including two nulls, counts as equal; one null against a non-null
        // type does not.
        return systemType == systemType2 || (systemType != null && systemType2 != null && systemType.isSameType(systemType2));
    }
    
    @Override
    public int hashCode() {
        final SystemType getDeclaringType = this.getDeclaringType();
        // When the declaring type is a different object, the hash is taken from it; otherwise
        // MemberInfo's hash is used.
        if (getDeclaringType != this) {
            return getDeclaringType.hashCode();
        }
        return super.hashCode();
    }
    
    public static SystemType resolveTypeName(final String s, final boolean b, final boolean b2) {
        throw new NotImplementedException();
    }
    
    public static SystemType resolveTypeByName(final String s, final boolean b) {
        try {
            // The string is first tried verbatim as a Java class name; the mapping path runs only
            // after ClassNotFoundException.
            return BitUtil.typeOf(Class.forName(s));
        }
        catch (ClassNotFoundException e) {
            // For "System.Int32, Lib" the verbatim lookup fails, the split keeps "System.Int32",
            // and mapSystemName turns that into java.lang.Integer.
            try {
                // Retry with the part before the first comma, mapped from a System.* name
                final String mapSystemName = mapSystemName(StringUtil.split(s, ',')[0]);
                // Class.forName does not accept source-style array names, so "int[]" fails
                // verbatim, passes through mapSystemName unchanged and is resolved by mapArrayType
                // to int[].class.
                if (StringUtil.endsWith(mapSystemName, "[]")) {
                    final Holder<Class> holder = new Holder<Class>(null);
                    if (!mapArrayType(mapSystemName, holder)) {
                        // With no table entry, the name is still tried with Class.forName, and a
                        // ClassNotFoundException from it reaches the handler below.
                        return BitUtil.typeOf(Class.forName(mapSystemName));
                    }
                    return BitUtil.typeOf(holder.value);
                }
                else {
                    return BitUtil.typeOf(Class.forName(mapSystemName));
                }
            }
            catch (ClassNotFoundException ex) {
                // Both lookups failed: b selects between a TypeLoadException naming the original
                // string and a null result.
                if (b) {
                    throw new TypeLoadException(StringUtil.format("Type '{0}' is not found", new Object[]{s}));
                }
                return null;
            }
        }
    }
    
    private static boolean mapArrayType(final String s, final Holder<Class> holder) {
        // Matching is exact and case-sensitive over seventeen names: lowercase names give
        // primitive arrays, capitalised names give boxed arrays, and Object[] is included. For any
        // other name it returns false and leaves the holder untouched.
        boolean b = true;
        if (StringUtil.areEqual(s, "byte[]")) {
            holder.value = byte[].class;
        }
        else if (StringUtil.areEqual(s, "Byte[]")) {
            holder.value = Byte[].class;
        }
        else if (StringUtil.areEqual(s, "boolean[]")) {
            holder.value = boolean[].class;
        }
        else if (StringUtil.areEqual(s, "Boolean[]")) {
            holder.value = Boolean[].class;
        }
        else if (StringUtil.areEqual(s, "char[]")) {
            holder.value = char[].class;
        }
        else if (StringUtil.areEqual(s, "Character[]")) {
            holder.value = Character[].class;
        }
        else if (StringUtil.areEqual(s, "short[]")) {
            holder.value = short[].class;
        }
        else if (StringUtil.areEqual(s, "Short[]")) {
            holder.value = Short[].class;
        }
        else if (StringUtil.areEqual(s, "int[]")) {
            holder.value = int[].class;
        }
        else if (StringUtil.areEqual(s, "Integer[]")) {
            holder.value = Integer[].class;
        }
        else if (StringUtil.areEqual(s, "long[]")) {
            holder.value = long[].class;
        }
        else if (StringUtil.areEqual(s, "Long[]")) {
            holder.value = Long[].class;
        }
        else if (StringUtil.areEqual(s, "float[]")) {
            holder.value = float[].class;
        }
        else if (StringUtil.areEqual(s, "Float[]")) {
            holder.value = Float[].class;
        }
        else if (StringUtil.areEqual(s, "double[]")) {
            holder.value = double[].class;
        }
        else if (StringUtil.areEqual(s, "Double[]")) {
            holder.value = Double[].class;
        }
        else if (StringUtil.areEqual(s, "Object[]")) {
            holder.value = Object[].class;
        }
        else {
            b = false;
        }
        return b;
    }
    
    // Maps .NET System type names to their Java counterparts
    private static String mapSystemName(final String s) {
        String s2;
        // System.Byte and System.SByte both map to java.lang.Byte. Any other name starting with
        // System. is kept whole behind an internal package prefix, so System.Int32[] becomes a
        // prefixed name rather than reaching mapArrayType's table. Names outside System. are
        // returned unchanged.
        if (s.equals("System.String")) {
            s2 = "java.lang.String";
        }
        else if (s.equals("System.Boolean")) {
            s2 = "java.lang.Boolean";
        }
        else if (s.equals("System.Byte") || s.equals("System.SByte")) {
            s2 = "java.lang.Byte";
        }
        else if (s.equals("System.Char")) {
            s2 = "java.lang.Character";
        }
        else if (s.equals("System.Double")) {
            s2 = "java.lang.Double";
        }
        else if (s.equals("System.Single")) {
            s2 = "java.lang.Float";
        }
        else if (s.equals("System.Int32")) {
            s2 = "java.lang.Integer";
        }
        else if (s.equals("System.Int64")) {
            s2 = "java.lang.Long";
        }
        else if (s.equals("System.Int16")) {
            s2 = "java.lang.Short";
        }
        else if (s.equals("System.Object")) {
            s2 = "java.lang.Object";
        }
        else if (s.startsWith("System.")) {
            s2 = "com.aspose.barcode.internal.ms." + s;
        }
        else {
            s2 = s;
        }
        return s2;
    }
    
    public static SystemType getTypeByName(final String s) {
        // The lenient form: returns null instead of throwing when the name cannot be resolved.
        return resolveTypeByName(s, false);
    }
    
    public static SystemType lookupType(final String s, final boolean b, final boolean b2) {
        throw new NotImplementedException();
    }
    
    public static SystemType getTypeByQualifiedName(final String s) {
        throw new NotImplementedException();
    }
    
    public static SystemType getTypeOrNull(final String s, final boolean b) {
        throw new NotImplementedException();
    }
    
    public static SystemType getTypeInAssembly(final String s, final String s2) {
        throw new NotImplementedException();
    }
    
    public static SystemType getTypeInAssemblyOrThrow(final String s, final String s2, final boolean b) {
        throw new NotImplementedException();
    }
    
    public static SystemType getAssemblyType(final AssemblyRef assemblyRef) {
        throw new NotImplementedException();
    }
    
    public static SystemType getAssemblyTypeOrNull(final AssemblyRef assemblyRef, final boolean b) {
        throw new NotImplementedException();
    }
    
    public static SystemType getAssemblyTypeNamed(final AssemblyRef assemblyRef, final String s) {
        throw new NotImplementedException();
    }
    
    public static SystemType getAssemblyTypeNamedOrNull(final AssemblyRef assemblyRef, final String s, final boolean b) {
        throw new NotImplementedException();
    }
    
    public static int getTypeCode(final SystemType systemType) {
        // A null type gives 0, which differs from the 1 that computeTypeCode returns for any
        // unlisted class.
        if (systemType == null) {
            return 0;
        }
        return systemType.computeTypeCode();
    }
    
    int computeTypeCode() {
        // Boxed and primitive classes share a code, so Integer.class and int.class both give 9.
        // String gives 18, and any class not listed, Object included, gives 1.
        final Class nativeType = this.getNativeType();
        if (nativeType.equals(Boolean.class) || nativeType.equals(Boolean.TYPE)) {
            return 3;
        }
        if (nativeType.equals(Character.class) || nativeType.equals(Character.TYPE)) {
            return 4;
        }
        if (nativeType.equals(Byte.class) || nativeType.equals(Byte.TYPE)) {
            return 6;
        }
        if (nativeType.equals(Short.class) || nativeType.equals(Short.TYPE)) {
            return 7;
        }
        if (nativeType.equals(Integer.class) || nativeType.equals(Integer.TYPE)) {
            return 9;
        }
        if (nativeType.equals(DecimalType.class)) {
            return 12;
        }
        if (nativeType.equals(Long.class) || nativeType.equals(Long.TYPE)) {
            return 11;
        }
        if (nativeType.equals(Decimal.class)) {
            return 15;
        }
        if (nativeType.equals(Double.class) || nativeType.equals(Double.TYPE)) {
            return 14;
        }
        if (nativeType.equals(Float.class) || nativeType.equals(Float.TYPE)) {
            return 13;
        }
        if (nativeType.equals(Clock.class)) {
            return 16;
        }
        if (nativeType.equals(String.class)) {
            return 18;
        }
        return 1;
    }
    
    public static SystemType[] getTypesOf(final Object[] array) {
        // A null array throws with parameter name args and a null element throws with no name.
        // Otherwise the result holds one type per element, in the same order, each taken from
        // TypeUtils.getTypeOf.
        if (array == null) {
            throw new ArgumentNullException("args");
        }
        final SystemType[] array2 = new SystemType[array.length];
        for (int i = 0; i < array2.length; ++i) {
            if (array[i] == null) {
                throw new ArgumentNullException();
            }
            array2[i] = TypeUtils.getTypeOf(array[i]);
        }
        return array2;
    }
    
    public void setBaseType(final SystemType systemType) {
        throw new NotSupportedException("Derived classes must provide an implementation.");
    }
    
    public static Binder getDefaultBinder() {
        // Creates the DefaultBinder on the first call and returns that same instance on later
        // calls.
        if (SystemType.defaultBinder == null) {
            SystemType.defaultBinder = new DefaultBinder();
        }
        return SystemType.defaultBinder;
    }
    
    public SystemType[] filterNestedTypes(final TypePredicate typePredicate, final Object o) {
        // Matches are collected into a scratch array as long as the input. When every nested type
        // passes, the array from getNestedTypes is returned as is; otherwise a trimmed copy is
        // returned. With three nested types of which two pass, n is 2 and a new two-element array
        // comes back; with none nested, n equals the length 0 and the original empty array comes
        // back.
        if (typePredicate == null) {
            throw new ArgumentNullException("filter");
        }
        final SystemType[] nestedTypes = this.getNestedTypes();
        int n = 0;
        final SystemType[] array = new SystemType[nestedTypes.length];
        for (int i = 0; i < nestedTypes.length; ++i) {
            if (typePredicate.test(nestedTypes[i], o)) {
                array[n++] = nestedTypes[i];
            }
        }
        if (n == nestedTypes.length) {
            return nestedTypes;
        }
        final SystemType[] array2 = new SystemType[n];
        System.arraycopy(array, 0, array2, 0, n);
        return array2;
    }
    
    public MemberInfo[] findMembersByFilter(final int n, final int n2, final MethodPredicate methodPredicate, final Object o) {
        // Bits of n pick the categories, gathered in this fixed order: 0x8 methods, 0x1
        // constructors, 0x4 fields, 0x10 properties, 0x2 events, 0x80 interfaces. n2 goes to every
        // lister except events, which come from getEvents with its default flags. A null predicate
        // accepts every member, and o reaches each predicate call unchanged. For n = 0xC, methods
        // come first, then fields.
        int n3 = 0;
        final ObjectList list = new ObjectList();
        if ((n & 0x8) != 0x0) {
            final MethodBase[] methods = this.getMethods(n2);
            for (int i = 0; i < methods.length; ++i) {
                if (methodPredicate == null || methodPredicate.test(methods[i], o)) {
                    list.addItem(methods[i]);
                }
            }
        }
        if ((n & 0x1) != 0x0) {
            final ConstructorInfo2[] constructors = this.listConstructors(n2);
            for (int j = 0; j < constructors.length; ++j) {
                if (methodPredicate == null || methodPredicate.test(constructors[j], o)) {
                    list.addItem(constructors[j]);
                }
            }
        }
        if ((n & 0x4) != 0x0) {
            final FieldBase[] fields = this.getFields(n2);
            for (int k = 0; k < fields.length; ++k) {
                if (methodPredicate == null || methodPredicate.test(fields[k], o)) {
                    list.addItem(fields[k]);
                }
            }
        }
        if ((n & 0x10) != 0x0) {
            final PropertyBase[] properties = this.getProperties(n2);
            for (int l = 0; l < properties.length; ++l) {
                if (methodPredicate == null || methodPredicate.test(properties[l], o)) {
                    list.addItem(properties[l]);
                }
            }
        }
        if ((n & 0x2) != 0x0) {
            final EventBase[] events = this.getEvents();
            for (int n4 = 0; n4 < events.length; ++n4) {
                if (methodPredicate == null || methodPredicate.test(events[n4], o)) {
                    list.addItem(events[n4]);
                }
            }
        }
        if ((n & 0x80) != 0x0) {
            final SystemType[] interfaces = this.listInterfaces(n2);
            for (int n5 = 0; n5 < interfaces.length; ++n5) {
                if (methodPredicate == null || methodPredicate.test(interfaces[n5], o)) {
                    list.addItem(interfaces[n5]);
                }
            }
        }
        // Interfaces are SystemType, itself a MemberInfo, so every category fits into the one
        // MemberInfo array.
        return (MemberInfo[])list.toArray(new MemberInfo[0]);
    }
}
