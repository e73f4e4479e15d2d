/*
 * Read-only record of one reading: start and end PixelBuffer values, name, kind, length and
 * description, with toString giving the description.
 */
package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.arrays.PixelBuffer;

public class ReadingInfo
{
    /**
     * These initial buffers are always replaced by the constructor's arguments.
     */
    private PixelBuffer startTime = new PixelBuffer(0);
    private PixelBuffer endTime = new PixelBuffer(0);
    private String name;
    private ReadingKind type;
    private int length;
    private String description;

    public ReadingInfo(PixelBuffer startTime, PixelBuffer endTime, String name, ReadingKind type, int length, String description)
    {
        this.startTime = startTime;
        this.endTime = endTime;
        this.name = name;
        this.type = type;
        this.length = length;
        this.description = description;
    }

    public PixelBuffer getStartTime()
    {
        return startTime;
    }

    public PixelBuffer getEndTime()
    {
        return endTime;
    }

    public String getName()
    {
        return name;
    }

    public ReadingKind getType()
    {
        return type;
    }

    public int getLength()
    {
        return length;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Returns null when the description is null.
     */
    @Override
    public String toString()
    {
        return getDescription();
    }
}
