/*
 * Keeps a process-wide list of format descriptors, seeded with an ImageSignatureDetector, and
 * picks the one that matches a stream, a class name or a format flag. Every read and write of the
 * list, except getLoaders, takes the shared lock. findLoader wraps the stream in an OffsetStream,
 * rewinds it before each probe, and releases the stream's cache entry afterwards. loadImage turns
 * the matching descriptor into its source factory.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.arrays.CloseableIterator;
import com.aspose.barcode.internal.arrays.StringUtil;
import com.aspose.barcode.internal.arrays.TypeUtils;
import com.aspose.barcode.internal.collections.ObjectList;
import com.aspose.barcode.internal.rendering3.ElementFactory;
import com.aspose.barcode.internal.rendering3.SourceMatcher;
import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.mathutil.PowerOfTwoUtil;
import com.aspose.barcode.internal.util.BitUtil;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.nnt.FileStream;
import com.aspose.barcode.internal.tiff.ImageSignatureDetector;

import java.util.Iterator;

public class LoaderRegistry {
    /**
     * Descriptors are appended in registration order; findLoader probes them from the last one
     * back.
     */
    private static final ObjectList<SourceMatcher> loaders = new ObjectList<SourceMatcher>();
    private static Object lock = new Object();
    static {
        loaders.add(new ImageSignatureDetector());
    }

    /**
     * Each descriptor's getLength value is treated as a format bit, and the result is the OR of
     * all bits, so two descriptors with the same bit contribute it only once.
     */
    public static long getSupportedFormats() {
        long result = 0;
        synchronized (lock) {
            Iterator it = loaders.getEnumerator();
            try {
                while (it.hasNext()) {
                    SourceMatcher descriptor = (SourceMatcher) it.next();
                    result |= descriptor.getLength();
                }
            }
            finally {
                if (BitUtil.isInstance(it, CloseableIterator.class)) {
                    ((CloseableIterator)it).close();
                }
            }
        }

        return result;
    }

    public static SourceMatcher[] getLoaders() {
        return loaders.toArray(new SourceMatcher[0]);
    }

    public static void addLoader(SourceMatcher loader) {
        synchronized (lock) {
            loaders.addItem(loader);
        }
    }

    /**
     * The scan runs from the end but keeps overwriting the match, so when several descriptors
     * share a class name, the one with the lowest index wins.
     */
    public static SourceMatcher findLoaderByExtension(String extension) {
        SourceMatcher matchedLoader = null;
        synchronized (lock) {
            for (int i = loaders.size() - 1; i >= 0; --i) {
                SourceMatcher loader = loaders.getItem(i);
                if (StringUtil.areEqual(TypeUtils.getTypeOf(loader).getName(), extension)) {
                    matchedLoader = loader;
                }
            }
        }

        return matchedLoader;
    }

    /**
     * As in findLoaderByExtension, the earliest registered descriptor with exactly this flag value
     * is returned; a value with several bits set matches only a descriptor whose value is
     * identical.
     */
    public static SourceMatcher findLoaderByFlag(long imageFormat) {
        SourceMatcher matchedLoader = null;
        synchronized (lock) {
            for (int i = loaders.size() - 1; i >= 0; --i) {
                SourceMatcher loader = loaders.getItem(i);
                if (loader.getLength() == imageFormat) {
                    matchedLoader = loader;
                }
            }
        }

        return matchedLoader;
    }

    public static SourceMatcher findLoader(ByteStream stream, RenderState state) {
        return findLoader(stream, state, true);
    }

    static SourceMatcher findLoader(ByteStream stream, RenderState state, boolean disposeBaseStream) {
        synchronized (lock) {
            // The registry lock is taken before the stream's sync root, so other callers must use
            // the same order.
            synchronized (RecoveringStream.getSyncRootOf(stream, new Object())) {
                RecoveringStream[] temp = new RecoveringStream[] {null};
                boolean ext = RecoveringStream.findRecoverableStream(stream, temp);
                RecoveringStream rs = temp[0];
                // an open file-backed stream is rewound before probing
                if (ext && BitUtil.isInstance(rs.getBaseStream(), FileStream.class) && !rs.isDisposed()) {
                    stream.setPosition(0);
                }

                // The wrapper's start position is the stream's current position, which is 0 when
                // the rewind above happened.
                OffsetStream extendedStream = new OffsetStream(stream);
                try {
                    // Probing stops at the first match, so the most recently added descriptor that
                    // accepts the stream wins.
                    for (int i = loaders.size() - 1; i >= 0; --i) {
                        SourceMatcher descriptor = loaders.getItem(i);
                        synchronized (extendedStream.copy()) {
                            // Each probe starts again from the wrapper's start, so a descriptor
                            // that read ahead does not shift the next probe.
                            extendedStream.rewind();
                            if (descriptor.matches(extendedStream, state)) {
                                return descriptor;
                            }
                        }
                    }

                    return null;
                }
                finally {
                    synchronized (extendedStream.copy()) {
                        // A wrapper built with the one-argument constructor does not close its
                        // base, so the cache entry is released whenever disposeBaseStream is true.
                        if (!extendedStream.isCloseBaseStream() && disposeBaseStream) {
                            RecoveringStream[] temp1 = new RecoveringStream[] {null};
                            boolean ext1 = RecoveringStream.findRecoverableStream(extendedStream, temp1);
                            RecoveringStream rs1 = temp1[0];
                            if (ext1) {
                                StreamSyncCache.getInstance().release(rs1);
                            }
                        }
                    }

                    // The rewind runs before close, so the underlying stream is left at the
                    // wrapper's start position.
                    extendedStream.rewind();
                    extendedStream.close();
                }
            }
        }
    }

    public static ElementFactory loadImage(ByteStream stream, RenderState state) {
        return loadImage(stream, state, true);
    }

    /**
     * Returns null when no descriptor accepts the stream.
     */
    static ElementFactory loadImage(ByteStream stream, RenderState state, boolean disposeBaseStream) {
        ElementFactory loader = null;
        SourceMatcher loaderDescriptor = findLoader(stream, state, disposeBaseStream);
        if (loaderDescriptor != null) {
            loader = loaderDescriptor.getSourceFactory();
        }

        return loader;
    }

    public static void registerLoader(SourceMatcher loaderDescriptor) {
        if (loaderDescriptor == null) {
            throw new ArgumentNullException("loaderDescriptor");
        }

        // A descriptor must carry exactly one format bit; a value of 6 (two bits) is rejected,
        // while 4 is accepted.
        if (!PowerOfTwoUtil.isPowerOfTwo(loaderDescriptor.getLength())) {
            throw new ArgumentException("Loader should support only single file format.", "loaderDescriptor");
        }

        synchronized (lock) {
            loaders.addItem(loaderDescriptor);
        }
    }

    /**
     * Removes the given descriptor; a null argument throws before the lock is taken.
     */
    public static void unregisterLoader(SourceMatcher loaderDescriptor) {
        if (loaderDescriptor == null) {
            throw new ArgumentNullException("loaderDescriptor");
        }

        synchronized (lock) {
            loaders.removeItem(loaderDescriptor);
        }
    }
}
