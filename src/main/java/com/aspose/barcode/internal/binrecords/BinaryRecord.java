/*
 * Base for binary metafile records that are parsed from a byte array, sized, written back and
 * played on a renderer. A record is filled by read, may have its colors remapped through
 * applyTable, and is then either written with writeTo or played. play casts the renderer to a
 * Container, prepares it and passes it to acceptInternal, which subclasses override to draw.
 * getSize adds an 8-byte header to the payload length that getFlags reports, and writeTo returns
 * the index just past the bytes it wrote.
 */
package com.aspose.barcode.internal.binrecords;

import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.emf4.Metafile;
import com.aspose.barcode.internal.exceptions.FormatException;
import com.aspose.barcode.internal.graphics2.Container;
import com.aspose.barcode.internal.graphics2.GraphicsRenderer;

import java.io.IOException;

public abstract class BinaryRecord implements EmfRecord {
    /**
     * Record type codes, written in decimal or hex: each constant's value equals the number in its
     * name, so TYPE_68 is 0x44 and TYPE_41 is 0x29.
     */
    public static final int TYPE_8 = 8;
    public static final int TYPE_68 = 0x44;
    public static final int TYPE_41 = 0x29;
    public static final int TYPE_45 = 0x2d;
    public static final int TYPE_55 = 0x37;
    public static final int TYPE_59 = 0x3b;
    public static final int TYPE_76 = 0x4c;
    public static final int TYPE_46 = 0x2e;
    public static final int TYPE_61 = 0x3d;
    public static final int TYPE_39 = 0x27;
    public static final int TYPE_94 = 94;
    public static final int TYPE_93 = 93;
    public static final int TYPE_49 = 0x31;
    public static final int TYPE_38 = 0x26;
    public static final int TYPE_40 = 40;
    public static final int TYPE_42 = 0x2a;
    public static final int TYPE_60 = 60;
    public static final int TYPE_14 = 14;
    public static final int TYPE_29 = 0x1d;
    public static final int TYPE_82 = 0x52;
    public static final int TYPE_95 = 0x5f;
    public static final int TYPE_53 = 0x35;
    public static final int TYPE_75 = 0x4b;
    public static final int TYPE_83 = 0x53;
    public static final int TYPE_84 = 0x54;
    public static final int TYPE_62 = 0x3e;
    public static final int TYPE_71 = 0x47;
    public static final int TYPE_65 = 0x41;
    public static final int TYPE_72 = 0x48;
    public static final int TYPE_70 = 70;
    public static final int TYPE_1 = 1;
    public static final int TYPE_30 = 30;
    public static final int TYPE_73 = 0x49;
    public static final int TYPE_54 = 0x36;
    public static final int TYPE_78 = 0x4e;
    public static final int TYPE_36 = 0x24;
    public static final int TYPE_27 = 0x1b;
    public static final int TYPE_26 = 0x1a;
    public static final int TYPE_74 = 0x4a;
    public static final int TYPE_47 = 0x2f;
    public static final int TYPE_79 = 0x4f;
    public static final int TYPE_2 = 2;
    public static final int TYPE_85 = 0x55;
    public static final int TYPE_5 = 5;
    public static final int TYPE_88 = 0x58;
    public static final int TYPE_56 = 0x38;
    public static final int TYPE_92 = 0x5c;
    public static final int TYPE_3 = 3;
    public static final int TYPE_86 = 0x56;
    public static final int TYPE_4 = 4;
    public static final int TYPE_87 = 0x57;
    public static final int TYPE_6 = 6;
    public static final int TYPE_89 = 0x59;
    /**
     * TYPE_8 and TYPE_8_ALIAS both hold 8, so a switch over these codes can use only one of them
     * as a case label, and getType cannot tell them apart.
     */
    public static final int TYPE_8_ALIAS = 8;
    public static final int TYPE_91 = 0x5b;
    public static final int TYPE_7 = 7;
    public static final int TYPE_90 = 90;
    public static final int TYPE_96 = 0x60;
    public static final int TYPE_97 = 0x61;
    public static final int TYPE_52 = 0x34;
    public static final int TYPE_43 = 0x2b;
    public static final int TYPE_51 = 0x33;
    public static final int TYPE_34 = 0x22;
    public static final int TYPE_44 = 0x2c;
    public static final int TYPE_33 = 0x21;
    public static final int TYPE_31 = 0x1f;
    public static final int TYPE_32 = 0x20;
    public static final int TYPE_67 = 0x43;
    public static final int TYPE_37 = 0x25;
    public static final int TYPE_48 = 0x30;
    public static final int TYPE_57 = 0x39;
    public static final int TYPE_25 = 0x19;
    public static final int TYPE_18 = 0x12;
    public static final int TYPE_13 = 13;
    public static final int TYPE_23 = 0x17;
    public static final int TYPE_80 = 80;
    public static final int TYPE_17 = 0x11;
    public static final int TYPE_16 = 0x10;
    public static final int TYPE_28 = 0x1c;
    public static final int TYPE_58 = 0x3a;
    public static final int TYPE_50 = 50;
    public static final int TYPE_15 = 15;
    public static final int TYPE_19 = 0x13;
    public static final int TYPE_20 = 20;
    public static final int TYPE_21 = 0x15;
    public static final int TYPE_22 = 0x16;
    public static final int TYPE_24 = 0x18;
    public static final int TYPE_11 = 11;
    public static final int TYPE_12 = 12;
    public static final int TYPE_9 = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_35 = 0x23;
    public static final int TYPE_77 = 0x4d;
    public static final int TYPE_81 = 0x51;
    public static final int TYPE_63 = 0x3f;
    public static final int TYPE_64 = 0x40;
    public static final int TYPE_66 = 0x42;
    public static final int TYPE_98 = 0x62;
    public static final int TYPE_99 = 0x63;
    public static final int TYPE_100 = 100;
    public static final int TYPE_101 = 0x65;
    public static final int TYPE_102 = 0x66;
    public static final int TYPE_103 = 0x67;
    public static final int TYPE_104 = 0x68;
    public static final int TYPE_105 = 0x69;
    public static final int TYPE_106 = 0x6a;
    public static final int TYPE_107 = 0x6b;
    public static final int TYPE_108 = 0x6c;
    public static final int TYPE_109 = 0x6d;
    public static final int TYPE_110 = 110;
    public static final int TYPE_111 = 0x6f;
    public static final int TYPE_112 = 0x70;
    public static final int TYPE_113 = 0x71;
    public static final int TYPE_114 = 0x72;
    public static final int TYPE_115 = 0x73;
    public static final int TYPE_116 = 0x74;
    public static final int TYPE_117 = 0x75;
    public static final int TYPE_118 = 0x76;
    public static final int TYPE_119 = 0x77;
    public static final int TYPE_120 = 120;
    public static final int TYPE_121 = 0x79;
    public static final int TYPE_122 = 0x7a;

    @Override
    public abstract void read(byte[] buffer, int offset, int length) throws FormatException, IOException;
    @Override
    public abstract int getType();
    @Override
    public abstract int getFlags();
    @Override
    public int getSize() {
        return 8 + getFlags();
    }
    /**
     * Implementations write their payload at offset and return the index just past it, so the
     * returned value can be passed on as the offset for the next write.
     */
    @Override
    public abstract int writeTo(byte[] buffer, int offset);

    /**
     * Plays the record.
     */
    @Override
    public void play(GraphicsRenderer renderer, Metafile emf, int index) throws FormatException {
    // The cast throws ClassCastException for any renderer that is not a Container. prepare runs
    // before acceptInternal on every call, so an override of acceptInternal always receives a
    // container that has already been prepared.
    Container render = (Container) renderer;
        render.prepare();
        this.acceptInternal(render, emf, index);
    }

    /**
     * Drawing hook called from play; emf and index come through unchanged, so an override can
     * consult the metafile and this record's position in it. A record that does not override this
     * only causes the container to be prepared.
     */
    protected void acceptInternal(Container renderer, Metafile emf, int index) throws FormatException {
        // Does nothing by default.
    }

    /**
     * Translates colors through the given table; does nothing by default.
     * @param table color table
     */
    public void applyTable(int[] table) {
    }

    /**
     * Treats color as an index into table and returns the entry there. Any value outside the table
     * comes back unchanged: with a 4-entry table, color 2 returns table[2], while -1 returns -1
     * and 7 returns 7.
     */
    protected int lookupOrDefault(final int[] table, final int color)
    {
        // This bounds test keeps table[color] from throwing ArrayIndexOutOfBoundsException. An
        // empty table therefore returns every color unchanged, while a null table throws
        // NullPointerException when its length is read.
        if (color < 0 || color >= table.length)
            return color;

        return table[color];
    }

}
