package com.aspose.barcode.internal.nnt;

import com.aspose.barcode.internal.arrays.mmd;
import com.aspose.barcode.internal.arrays.qqr;
import com.aspose.barcode.internal.arrays.yyr;

import java.io.File;
import java.util.Date;

@qqr
public abstract class cc {
    // Returned as the modification time when no regular file backs this item
    private static final mmd d = new mmd(1601, 1, 1);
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
        return qqd.e(b());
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
            throw new com.aspose.barcode.internal.vvr.tt("path");
        }
        // Only validates the path and stores nothing, so a keeps its earlier value.
        if (yyr.c(path).length() == 0) {
            throw new com.aspose.barcode.internal.vvr.rr("An empty file name is not valid.");
        }
    }

    public mmd p() {
        // Starts from d.H() and keeps that value when a is null or does not name a regular file,
        // such as a directory or a missing path.
        mmd date = d.H();
        if (this.a != null) {
            File file = new File(this.a);
            if (file.isFile()) {
                long mTime = file.lastModified();
                date = mmd.a(new Date(mTime));
            }
        }
        return date;
    }
}
