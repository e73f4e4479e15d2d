/*
 * Integer constants for how a popup is shown, registered with EnumBase under display names so each
 * value maps to its name.
 */
package com.aspose.barcode.internal.popup;

import com.aspose.barcode.internal.arrays.EnumBase;

public final class PopupMode extends EnumBase {
    /** 
     * Shown as a drop-down.
    */
    public final static int DROP_DOWN = 3;
    /** 
     * Shown as a modal window.
    */
    public final static int MODAL = 2;
    /** 
     * Not shown.
    */
    public final static int NONE = 1;
    static { EnumBase.register(new EnumBase.EnumRegistration(PopupMode.class, Integer.class) {{
             // Each registered number must equal its constant above.
             addConstant("DropDown", 3L);
            addConstant("Modal", 2L);
            addConstant("None", 1L);
        } }); }
}
