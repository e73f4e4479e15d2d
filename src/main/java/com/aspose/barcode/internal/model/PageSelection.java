package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Enumerate the page selection rules.
 */
public final class PageSelection extends EnumBase {
    static {
        // Registered values must stay equal to the int constants below; AllPages is the default
        // mode in PageSettings.
        EnumBase.register(new EnumBase.EnumRegistration(PageSelection.class, Integer.class) {
            {
                addConstant("Pages", (long) 0);
                addConstant("Titles", (long) 1);
                addConstant("Range", (long) 2);
                addConstant("AllPages", (long) 3);
            }
        });
    }

    /**
     * Array of page IDs
     */
    public static final int Pages = 0;

    /**
     * Array of page titles
     */
    public static final int Titles = 1;

    /**
     * Range of pages
     */
    public static final int Range = 2;

    /**
     * All pages
     */
    public static final int AllPages = 3;

    /**
     * Private so no instances are created.
     */
    private PageSelection() {
    }
}
