package com.aspose.barcode.internal.support;

import com.aspose.barcode.internal.collections.FrameListBase;

/**
 * A list of frames.
 */
public class FrameList extends FrameListBase
{
    /**
     * Initializes a new empty instance of the FrameList class.
     */
    protected FrameList()
    {
    }

    /**
     * Creates a new empty FrameList.
     */
    public static FrameList create()
    {
        // Factory for the protected empty constructor.
        return new FrameList();
    }

    /**
     * Initializes a new instance of the FrameList class holding the given frames.
     */
    public FrameList(Frame[] frames)
    {
        // Frames are added in array order; a null array throws.
        for (Frame frame : frames)
        {
            (getItems()).addItem(frame);
        }
    }

    @Override
    public int size()
    {
        return getItems().size();
    }
}
