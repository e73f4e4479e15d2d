package com.aspose.barcode.internal.decoding;

import com.aspose.barcode.internal.collections.ByteKeyMap;
import com.aspose.barcode.internal.kkd.ModeDecoder;
import com.aspose.barcode.internal.ms.System.Text.StringBuilder;
import com.aspose.barcode.internal.common.BufferStream;

/**
 * Base for decoders that build a string from a buffer stream.
 */
public abstract class ResultDecoder {
    public static class ResultCache {
        private final ByteKeyMap<Integer, ModeDecoder> results = new ByteKeyMap<>();

        public void cacheResult(Integer K, ModeDecoder V) {
            // The first value cached for a key is kept; later values for the same key are ignored.
            if (!results.hasKey(K))
                results.addEntry(K, V);
        }

        public ModeDecoder getCachedResult(Integer K) {
            return results.hasKey(K) ? results.getItem(K) : null;
        }

        public ResultCache() {
        }
    }

    private int position;
    protected StringBuilder result;
    protected ResultDecoder.ResultCache cache;

    protected int getPosition() {
        return position;
    }

    protected void setPosition(int value) {
        this.position = value;
    }

    protected abstract void decodeInto(BufferStream stream, int count);

    /**
     * Decodes modes from given stream and returns string.
     * @param stream source stream.
     * @return decoded text, or null if decoding failed.
     */
    public StringBuilder decode(BufferStream stream) {
        // The whole stream length is passed as the count, truncated to int.
        try {
            decodeInto(stream, (int) stream.getLength());
            return result;
        } catch (RuntimeException ex) {
            // Any runtime failure while decoding yields null.
        }
        return null;
    }

}
