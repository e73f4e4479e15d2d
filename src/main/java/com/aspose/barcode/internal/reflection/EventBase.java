/*
 * Maps the generic member queries onto its abstract event accessors. The declaring class is the
 * owner type, the member name comes from getName, and the return type is the event handler type.
 * The member type is fixed at EVENT.
 */
package com.aspose.barcode.internal.reflection;

import com.aspose.barcode.internal.arrays.SystemType;

/**
 * An event of a type: its add, remove and raise methods and its handler type.
 */
public abstract class EventBase extends MemberInfo {
    public abstract int getAttributes();

    public abstract MethodBase getAddMethod(boolean nonPublic);

    public abstract MethodBase getRemoveMethod(boolean nonPublic);

    public abstract MethodBase getRaiseMethod(boolean nonPublic);

    public abstract SystemType getOwnerType();

    public abstract String getName();

    public abstract SystemType getEventHandlerType();

    @Override
    public SystemType getDeclaringClass() {
        return getOwnerType();
    }

    @Override
    public int getMemberType() {
        return MemberTypes.EVENT;
    }

    @Override
    public String getMemberName() {
        return getName();
    }

    @Override
    public SystemType getReturnType() {
        return getEventHandlerType();
    }
}
