/*
 * Base for fixed-size records that implement EmfRecord. Each subclass reports its payload length
 * through getFlags, and getSize adds the 6-byte header to it. A subclass provides read, writeTo
 * and getType. play does nothing by default. remap does nothing unless a subclass that carries an
 * index overrides it, using remapIndex for the lookup.
 */
package com.aspose.barcode.internal.wmf3;

import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;
import com.aspose.barcode.internal.exceptions.FormatException;
import java.io.IOException;

public abstract class Tag implements EmfRecord {

    /**
     * Added to getFlags in getSize. It is not written by any writeTo shown here.
     */
    public static final int HEADER_LENGTH = 6;

    /**
     * Type codes kept as shorts, each named by its own value.
     */
    public static final short TAG_0 = 0;
    public static final short TAG_30 = 30;
    public static final short TAG_53 = 53;
    public static final short TAG_55 = 55;
    public static final short TAG_247 = 247;
    public static final short TAG_258 = 258;
    public static final short TAG_259 = 259;
    public static final short TAG_260 = 260;
    public static final short TAG_261 = 261;
    public static final short TAG_262 = 262;
    public static final short TAG_263 = 263;
    public static final short TAG_264 = 264;
    public static final short TAG_295 = 295;
    public static final short TAG_298 = 298;
    public static final short TAG_299 = 299;
    public static final short TAG_300 = 300;
    public static final short TAG_301 = 301;
    public static final short TAG_302 = 302;
    public static final short TAG_313 = 313;
    public static final short TAG_322 = 322;
    public static final short TAG_329 = 329;
    public static final short TAG_496 = 496;
    public static final short TAG_505 = 505;
    public static final short TAG_513 = 513;
    public static final short TAG_521 = 521;
    public static final short TAG_522 = 522;
    public static final short TAG_523 = 523;
    public static final short TAG_524 = 524;
    public static final short TAG_525 = 525;
    public static final short TAG_526 = 526;
    public static final short TAG_527 = 527;
    public static final short TAG_529 = 529;
    public static final short TAG_531 = 531;
    public static final short TAG_532 = 532;
    public static final short TAG_544 = 544;
    public static final short TAG_552 = 552;
    public static final short TAG_561 = 561;
    public static final short TAG_564 = 564;
    public static final short TAG_762 = 762;
    public static final short TAG_763 = 763;
    public static final short TAG_764 = 764;
    public static final short TAG_804 = 804;
    public static final short TAG_805 = 805;
    public static final short TAG_1040 = 1040;
    public static final short TAG_1042 = 1042;
    public static final short TAG_1045 = 1045;
    public static final short TAG_1046 = 1046;
    public static final short TAG_1048 = 1048;
    public static final short TAG_1049 = 1049;
    public static final short TAG_1051 = 1051;
    public static final short TAG_1055 = 1055;
    public static final short TAG_1065 = 1065;
    public static final short TAG_1078 = 1078;
    public static final short TAG_1313 = 1313;
    public static final short TAG_1336 = 1336;
    public static final short TAG_1352 = 1352;
    public static final short TAG_1564 = 1564;
    public static final short TAG_1565 = 1565;
    public static final short TAG_1574 = 1574;
    public static final short TAG_1791 = 1791;
    public static final short TAG_2071 = 2071;
    public static final short TAG_2074 = 2074;
    public static final short TAG_2096 = 2096;
    public static final short TAG_2338 = 2338;
    public static final short TAG_2368 = 2368;
    public static final short TAG_2610 = 2610;
    public static final short TAG_2851 = 2851;
    public static final short TAG_2881 = 2881;
    public static final short TAG_3379 = 3379;
    public static final short TAG_3907 = 3907;


    protected Tag() {
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public abstract void read(byte[] buffer, int position, int length) throws FormatException, IOException;

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract int getType();

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract int getFlags();

    /**
     * {@inheritDoc}
     */
    @Override
    public int getSize() {
        // Gives 6 for EmptyTag, 8 for ShortTag, 10 for PointTag and 14 for RectangleTag.
        return HEADER_LENGTH + this.getFlags();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public abstract int writeTo(byte[] buffer, int position);

    /**
     * {@inheritDoc}
     */
    @Override
    public void play(GraphicsRenderer renderer, Metafile metafile, int counter) throws FormatException {
    }

    /**
     * Переиндексирует свойство записи.
     *
     * @param indexRemapping Таблица переиндексации.
     */
    public void remap(int[] indexRemapping) {
    }

    /**
     * The table holds 1-based targets, so each found entry is decremented: an entry of 3 returns
     * 2, and an entry of 0 returns -1. Negative indexes and those at or past the table length come
     * back unchanged. The short cast keeps only the low 16 bits of a large entry.
     */
    protected short remapIndex(int[] indexRemapping, short index) {
        if ((index >= 0) && (index < indexRemapping.length)) {
            return (short) (indexRemapping[index] - 1);
        }

        return index;
    }
}
