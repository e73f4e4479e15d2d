package com.aspose.barcode.internal.pdf4172;

public enum TextCompactionMode
{
    /*
     * Supported text compaction modes
     */
    Alpha,

    Lower,

    Mixed,

    Punct;

    public static TextCompactionMode[] getAll()
    {
        return values().clone();
    }

    /**
     * Returns the enum constant of this type with the specified name.
     *
     * @param name Input name.
     * @return The enum constant.
     */
    public static TextCompactionMode parse(java.lang.String name)
    {
        return java.lang.Enum.valueOf(TextCompactionMode.class, name);
    }
}
