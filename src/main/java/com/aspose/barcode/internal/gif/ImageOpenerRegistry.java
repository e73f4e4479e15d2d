/*
 * Keeps one shared static list of ImageOpener instances, filled with five GIF block readers when
 * the class loads and changed through register and unregister. findOpener probes the list from the
 * last entry to the first, so an opener registered later is tried before the built-in ones, and
 * openImage uses the result to read a block into a BlockWriter.
 */
package com.aspose.barcode.internal.gif;

public class ImageOpenerRegistry
{
    private static final com.aspose.barcode.internal.collections.ObjectList<ImageOpener> openers = new com.aspose.barcode.internal.collections.ObjectList<ImageOpener>();

    static
    {
        openers.addItem(new com.aspose.barcode.internal.gifreaders.GifImageDescriptorReader());
        openers.addItem(new com.aspose.barcode.internal.gifreaders.GifApplicationExtensionReader());
        openers.addItem(new com.aspose.barcode.internal.gifreaders.GifCommentBlockReader());
        openers.addItem(new com.aspose.barcode.internal.gifreaders.GifGraphicsControlReader());
        openers.addItem(new com.aspose.barcode.internal.gifreaders.GifPlainTextExtensionReader());
    }

    public static ImageOpener[] getOpeners()
    {
        return openers.toArray(new ImageOpener[0]);
    }

    public static ImageOpener findByName(String name)
    {
        ImageOpener foundOpener = null ;
        // The loop runs backwards without breaking, so each match overwrites the previous one and
        // the match nearest the start of the list is returned; null when no opener's type name
        // equals name.
        for (int i = openers.size() - 1; i >= 0; i--)
        {
            ImageOpener opener = openers.getItem(i);
            if (com.aspose.barcode.internal.arrays.StringUtil.areEqual(com.aspose.barcode.internal.arrays.TypeUtils.getTypeOf(opener).getName(), name))
            {
                foundOpener = opener;
            }
        }

        return foundOpener;
    }

    public static ImageOpener findOpener(com.aspose.barcode.internal.nnt.ByteStream stream)
    {
         ImageOpener foundOpener = null ;
        com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream streamContainer = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream(stream);
        try
        {
            for (int i = openers.size() - 1; i >= 0; i--)
            {
                ImageOpener opener = openers.getItem(i);
                // reset is called before every canOpen, so probes do not see each other's reads.
                streamContainer.reset();
                if (opener.canOpen(streamContainer))
                {
                    foundOpener = opener;
                    break;
                }
            }

            streamContainer.reset();
            return foundOpener;
        }
        finally
        {
            // The wrapper is disposed whether a probe returns normally or throws.
            if (streamContainer != null) streamContainer.dispose();
        }
    }

    /**
     * Returns null when no opener accepts the stream; the probe in findOpener and the read here
     * use two separate wrappers over the same stream.
     */
    public static BlockWriter openImage(com.aspose.barcode.internal.nnt.ByteStream stream, com.aspose.barcode.internal.rendercallbacks.GeometryInfo palette) throws java.io.IOException
    {
        BlockWriter image = null ;
        ImageOpener opener = findOpener(stream);
        if (opener != null)
        {
            com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream streamContainer = new com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.OffsetStream(stream);
            try
            {
                image = opener.open(streamContainer, palette);
            }
            finally
            {
                if (streamContainer != null) streamContainer.dispose();
            }
        }

        return image;
    }

    public static void register(ImageOpener openerDescriptor)
    {
        // Null is rejected, but duplicates are not checked, so the same opener can be added twice.
        if (openerDescriptor == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("openerDescriptor");
        }

        openers.addItem(openerDescriptor);
    }

    public static void unregister(ImageOpener openerDescriptor)
    {
        if (openerDescriptor == null)
        {
            throw new com.aspose.barcode.internal.exceptions3.ArgumentNullException("openerDescriptor");
        }

        openers.removeItem(openerDescriptor);
    }

}
