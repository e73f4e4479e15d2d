package com.aspose.barcode.generation;

import com.aspose.barcode.internal.util.BitUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for builders that collect codetext as an ordered list of plain and ECI segments; subclasses
 * render them with getExtendedCodetext.
 */
public abstract class ExtCodetextBuilder {
    int maxSegmentCount = 3;

    /**
     * <p>Formats the ECI escape sequence for the given ECI number.</p>
     * @param eciEncoding ECI number.
     * @return escape sequence
     */
    String eciEscape(int eciEncoding) {
        // Pads the ECI number to six digits after a backslash, so 26 becomes "\000026".
        return "\\" + String.format("%06d", eciEncoding);
    }

    /**
     * <p>Returns the codetext unchanged.</p>
     * @return codetext
     */
    String toCodetext(String codetext) {
        return codetext;
    }

    abstract static class Segment {
    }

    static class PlainSegment extends Segment {
        public String text;

        public PlainSegment(String codetext) {
            text = codetext;
        }
    }

    static class EciSegment extends Segment {
        public int eciEncoding = 0;
        public String text;

        public EciSegment(int encoding, String codetext) {
            eciEncoding = encoding;
            text = codetext;
        }
    }

    List<Segment> segments = new ArrayList<>();

    /**
     * True only when the segment at index is plain and the one before it is ECI; index 0 and
     * indexes past the end give false.
     */
    final boolean isPlainAfterEci(int index) {
        if (index <= 0) {
            return false;
        }

        if (segments.size() <= index) {
            return false;
        }

        if (BitUtil.isInstance(segments.get(index), EciSegment.class)) {
            return false;
        }

        if (!BitUtil.isInstance(segments.get(index - 1), EciSegment.class)) {
            return false;
        }

        return true;
    }

    /**
     * Replaces the list rather than emptying it, so a list obtained earlier keeps its old
     * segments.
     */
    public void clear() {
        segments = new ArrayList<>();
    }

    /**
     * <p>Adds plain text without an ECI escape sequence.
     * Consecutive plain text is merged into one segment.</p>
     * @param codetext text to add
     */
    public final void addPlainCodetext(String codetext) {
        // Empty text adds nothing, so no empty segment can split two mergeable ones; a null
        // codetext is not rejected here.
        if ("".equals(codetext)) {
            return;
        }

        if (segments.size() <= 0) {
            segments.add(new PlainSegment(codetext));
        } else {
            Segment lastSegment = segments.get(segments.size() - 1);

            // Appending to the last plain segment keeps plain segments from ever sitting next to
            // each other.
            if (BitUtil.isInstance(lastSegment, PlainSegment.class)) {
                BitUtil.cast(lastSegment, PlainSegment.class).text += codetext;
            } else {
                segments.add(new PlainSegment(codetext));
            }
        }
    }

    /**
     * <p>Adds text with an ECI escape sequence. Consecutive text with
     * the same ECI number is merged into one segment.</p>
     * @param ECIEncoding ECI number.
     * @param codetext text to add
     */
    public final void addECICodetext(int ECIEncoding, String codetext) {
        if ("".equals(codetext)) {
            return;
        }

        if (this.segments.size() <= 0) {
            segments.add(new EciSegment(ECIEncoding, codetext));
        } else {
            Segment lastSegment = segments.get(segments.size() - 1);

            // Merging happens only when the ECI number matches; a different number starts a new
            // segment even when adjacent.
            if (BitUtil.isInstance(lastSegment, EciSegment.class)) {
                EciSegment eciSegment = BitUtil.cast(lastSegment, EciSegment.class);

                if (eciSegment.eciEncoding == ECIEncoding) {
                    eciSegment.text += codetext;
                } else {
                    segments.add(new EciSegment(ECIEncoding, codetext));
                }
            } else {
                segments.add(new EciSegment(ECIEncoding, codetext));
            }
        }
    }

    public abstract String getExtendedCodetext();
}
