package com.aspose.barcode.internal.stream;

import com.sun.imageio.plugins.common.InputStreamAdapter;
import com.sun.imageio.plugins.common.SubImageInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.imageio.stream.ImageInputStream;

/**
 * Walks a chain of chunks in an image stream. Each element is an input stream limited to one
 * chunk's data. The caller must read each element fully before asking for the next, because the
 * next header is read from the current stream position.
 */
class ImageStreamEnumerator implements Enumeration {
    ImageInputStream stream;
    int length;
    boolean first = true;

    public ImageStreamEnumerator(ImageInputStream stream) throws IOException {
        this.stream = stream;
        // The first chunk header is consumed here, so the first hasMoreElements call reads
        // nothing.
        length = stream.readInt();
        stream.readInt(); // skip the chunk type
    }

    public InputStream openStream() {
        try {
            first = false;
            SubImageInputStream sub = new SubImageInputStream(stream, length);
            return new InputStreamAdapter(sub);
        } catch (IOException ex) {
            // An I/O failure yields a null element instead of an exception.
            return null;
        }
    }

    @Override
    public boolean hasMoreElements() {
        if (first) // the first chunk header was read in the constructor
            return true;

        try {
            stream.readInt(); // skip the int that follows the previous chunk's data
            length = stream.readInt(); // chunk length
            // Iteration stops at the first chunk whose type is not IDAT, and also on any read
            // error.
            if (stream.readInt() != ('I' << 24 | 'D' << 16 | 'A' << 8 | 'T')) // chunk type must be IDAT
                return false;
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    @Override
    public Object nextElement() {
        return openStream();
    }
}
