/*
 * Identifies a frame dimension by an AssemblyRef GUID value. Three shared instances (page,
 * resolution and time) are each created lazily the first time their getter is called. Equality and
 * hash code depend only on the GUID, so a dimension built from the same value equals a shared one
 * whatever its name. toString returns the stored name, or builds and caches a bracketed form from
 * the GUID when no name was given.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.AssemblyRef;
import com.aspose.barcode.internal.arrays.StringUtil;

public final class FrameDimension {
    private AssemblyRef guid = new AssemblyRef();
    private String name;
    static FrameDimension page;
    static FrameDimension resolution;
    static FrameDimension time;

    public FrameDimension(AssemblyRef guid) {
        // Copies into this instance's own AssemblyRef rather than keeping the caller's object; a
        // null guid throws NullPointerException here.
        guid.copyTo(this.guid);
    }

    FrameDimension(AssemblyRef guid, String frameName) {
        guid.copyTo(this.guid);
        this.name = frameName;
    }

    public AssemblyRef getGuid() {
        return this.guid;
    }

    public static FrameDimension getPage() {
        if (page == null) {
            page = new FrameDimension(new AssemblyRef("7462dc86-6180-4c7e-8e3f-ee7333a7a483"), "Page");
        }

        return page;
    }

    public static FrameDimension getResolution() {
        if (resolution == null) {
            resolution = new FrameDimension(new AssemblyRef("84236f7b-3bd3-428f-8dab-4ea1439ca315"), "Resolution");
        }

        return resolution;
    }

    public static FrameDimension getTime() {
        if (time == null) {
            time = new FrameDimension(new AssemblyRef("6aedbd6d-3fb5-418a-83a6-7f45229dc872"), "Time");
        }

        return time;
    }

    @Override
    public boolean equals(Object o) {
        // Any argument that is not a FrameDimension, including null, gives false.
        FrameDimension guid = o instanceof FrameDimension ? (FrameDimension) o : null;
        return guid != null && AssemblyRef.areEqual(this.guid, guid.guid);
    }

    @Override
    public int hashCode() {
        return this.guid.hashCode();
    }

    @Override
    public String toString() {
        if (this.name == null) {
            // Only the public constructor leaves name null, so only those instances get this
            // formatted text, which is then kept for later calls.
            this.name = StringUtil.format("[FrameDimension: {0}]", new Object[]{this.guid.toString()});
        }

        return this.name;
    }
}
