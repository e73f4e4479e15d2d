package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.AnnotationMarker;
import com.aspose.barcode.internal.arrays.Clock;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.io.PathUtil;

import java.io.File;
import java.util.Date;

@AnnotationMarker
public abstract class cc {
    // Returned as the modification time when no regular file backs this item
    private static final Clock d = new Clock(1601, 1, 1);
    protected String b;
    protected String a;
    boolean c = false;

    public abstract void i();

    public abstract String b();

    public abstract boolean a();

    protected cc() {
        // Stays null until set, and p() relies on that to fall back to d.
        a = null;
    }

    public String m() {
        return this.a;
    }

    public String n() {
        return PathUtil.getExtension(b());
    }

    public void o() {
        b(true);
    }

    /**
     * Only sets the disposed flag. A repeat call with disposing false returns early; a call with
     * true sets it again.
     */
    void b(boolean disposing) {
        if (this.c && !disposing) {
            return;
        }
        this.c = true;
    }

    protected void f(String path) {
        if (path == null) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("path");
        }
        // Only validates the path and stores nothing, so a keeps its earlier value.
        if (StringUtil.trim(path).length() == 0) {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentException("An empty file name is not valid.");
        }
    }

    public Clock p() {
        // Starts from d.copy() and keeps that value when a is null or does not name a regular file,
        // such as a directory or a missing path.
        Clock date = d.copy();
        if (this.a != null) {
            File file = new File(this.a);
            if (file.isFile()) {
                long mTime = file.lastModified();
                date = Clock.fromDate(new Date(mTime));
            }
        }
        return date;
    }
}
