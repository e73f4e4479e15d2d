/*
 * Integer constants for where a column sits in the symbol, registered with EnumBase under display
 * names when the class loads. LEFT, RIGHT and CENTRAL are the kinds that ClusterBuilder gives its
 * sets and that Matcher2.selectFor switches on. The private constructor blocks instantiation.
 */
package com.aspose.barcode.internal.layout4;

import com.aspose.barcode.internal.arrays.EnumBase;

/**
 * Column Position.
 * <p>
 * Indicates the location of a column within the symbol.
 */
public final class Position extends EnumBase
{
    public static final int NONE = 0;

    public static final int SIDE_LEFT_RIGHT = 1;

    public static final int CENTRAL = 2;

    public static final int LEFT = 3;

    public static final int RIGHT = 4;

    static
    {
        EnumBase.register(new EnumBase.EnumRegistration(Position.class, Integer.class)
        {
            {

                add(
                        "None", 0L);

                add(
                        "SideLeftRight", 1L);

                add(
                        "Central", 2L);

                add(
                        "Left", 3L);

                add(
                        "Right", 4L);
            }
        });
    }

    private Position()
    {
    }
}
