/*
 * Process-wide cache of reference-counted RecoveringStream wrappers, keyed by a StreamKey built
 * from a base stream, so callers working on the same stream share one wrapper. acquire finds or
 * creates the wrapper and retains it, and release drops one reference and evicts the entry at
 * zero. releaseStream gives back the cached wrapper of an OffsetStream before closing it. Every
 * cache access runs under syncRoot, and an entry stays cached until releases bring its count to
 * zero.
 */
package com.aspose.barcode.internal.imaging;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.nnt.ByteStream;
import com.aspose.barcode.internal.rendering3.PoolAccessor;

public class StreamSyncCache implements PoolAccessor {

    private ByteKeyMap<RecoveringStream.StreamKey, RecoveringStream> cache = new ByteKeyMap<RecoveringStream.StreamKey, RecoveringStream>();
    private Object syncRoot = new Object();
    private static PoolAccessor instance;

    protected StreamSyncCache() {
    }

    public static PoolAccessor getInstance() {
        PoolAccessor instanceHolder = instance;
        if (instanceHolder == null) {
            instanceHolder = instance = new StreamSyncCache();
        }

        return instanceHolder;
    }

    @Override
    public final RecoveringStream acquire(ByteStream stream) {
        return this.acquire(stream, false);
    }

    @Override
    public final RecoveringStream acquire(ByteStream stream, boolean closeStreamOnRefCountZero) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        synchronized (this.syncRoot) {
            RecoveringStream item = null;
            RecoveringStream.StreamKey key = new RecoveringStream.StreamKey(stream);
            RecoveringStream[] items = new RecoveringStream[]{item};
            boolean newFlag = !this.cache.tryGetValue(key, items);
            item = items[0];
            // A new wrapper is released once before the retain below that every caller gets.
            if (newFlag) {
                item = new RecoveringStream(stream);
                item.release2();
                this.cache.put(key, item);
            }

            // When the key matched a cached wrapper built over a different stream object, the
            // caller's stream is not the one returned, and it is closed only if
            // closeStreamOnRefCountZero is set.
            if (!stream.equals(item.getBaseStream())) {
                if (closeStreamOnRefCountZero) {
                    stream.close();
                }
            }

            item.retain();
            return item;
        }
    }

    /**
     * Looks the stream up without changing any reference count; the wrapper, if found, lands in
     * syncStreamHolder[0].
     */
    public final boolean tryGetCached(ByteStream stream, RecoveringStream[] syncStreamHolder) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        boolean isFound = false;
        synchronized (this.syncRoot) {
            RecoveringStream.StreamKey key = new RecoveringStream.StreamKey(stream);
            isFound = this.cache.tryGetValue(key, syncStreamHolder);
        }

        return isFound;
    }

    @Override
    public final void release(RecoveringStream recoverableStream) {
        if (recoverableStream == null) {
            throw new ArgumentNullException("syncStream");
        }

        synchronized (this.syncRoot) {
            ByteStream synchronizedBaseStream = recoverableStream.getBaseStream();

            RecoveringStream item = null;
            // The key comes from the wrapper's base stream, so the entry is found by the stream it
            // wraps; a wrapper not in the cache is ignored.
            RecoveringStream.StreamKey key = new RecoveringStream.StreamKey(synchronizedBaseStream);
            RecoveringStream[] items = new RecoveringStream[]{item};
            boolean isExists = this.cache.tryGetValue(key, items);
            item = items[0];
            if (isExists) {
                item.release2();
                // Eviction at zero or below means a later acquire of the same stream builds a new
                // wrapper.
                if (item.getRefCount() <= 0) {
                    this.cache.remove(key);
                }
            }
        }
    }

    public final void releaseStream(OffsetStream stream) {
        if (stream != null && !stream.isDisposed()) {
            synchronized (stream.copy()) {
                // Only an OffsetStream that does not close its base stream gives back its cached
                // wrapper. The OffsetStream itself is closed in both cases, and a null or disposed
                // stream is skipped.
                if (!stream.isCloseBaseStream()) {
                    RecoveringStream sourceStream = null;
                    RecoveringStream[] streams = new RecoveringStream[]{sourceStream};
                    boolean isSynchedStreamFound = RecoveringStream.findRecoverableStream(stream, streams);
                    sourceStream = streams[0];
                    if (isSynchedStreamFound) {
                        StreamSyncCache.getInstance().release(sourceStream);
                    }
                }

                stream.close();
                stream = null;
            }
        }
    }
}
