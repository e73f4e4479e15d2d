/*
 * Maps TIFF tag ids to numbered stage hooks of a PixelSource and invokes them after handing the
 * source the target DataOptions. apply first calls setTagWriter, then either walks the caller's id
 * list and runs the stage that matches each known id, or runs all 90 stages from 1 upward. The
 * position of an id in TAG_IDS fixes its stage number, so TAG_IDS and runStage must change
 * together.
 */
package com.aspose.barcode.internal.tiff2;

import com.aspose.barcode.internal.ids.IdListSource;
import com.aspose.barcode.internal.pixelsource.PixelSource;
import com.aspose.barcode.internal.tiff8.DataOptions;

/**
 * Runs the stage hooks of a pixel source, which add the entries of a TIFF frame to the target
 * options. Stage n handles the n-th tag id of TAG_IDS. With listedOnly, only the stages of the
 * ids in the list run, in the order of the list; otherwise every stage runs in turn.
 */
public class TiffTagDispatcher {
    /**
     * 90 tag ids in ascending order; index i is stage i + 1. For example, 254 is stage 1, 259 at
     * index 5 is stage 6, and 50706 at index 89 is stage 90.
     */
    private static final int[] TAG_IDS = {
            254, 255, 256, 257, 258, 259, 262, 263, 264, 265, 266, 269, 270, 271, 272, 273, 274,
            277, 278, 279, 280, 281, 282, 283, 284, 285, 286, 287, 288, 289, 290, 291, 292, 293,
            296, 297, 300, 301, 305, 306, 315, 316, 317, 318, 319, 320, 321, 322, 323, 324, 325,
            326, 327, 328, 330, 332, 333, 334, 336, 337, 338, 339, 340, 341, 342, 343, 344, 347,
            512, 513, 514, 515, 517, 518, 519, 520, 521, 529, 530, 531, 532, 700, 33432, 33723,
            34377, 34665, 34675, 34853, 37724, 50706
    };

    private final PixelSource source;
    private final IdListSource ids;
    /**
     * Fixed at construction: true honours the id list, false ignores the ids and runs every stage.
     */
    private final boolean listedOnly;

    public TiffTagDispatcher(PixelSource source, IdListSource ids, boolean listedOnly) {
        this.source = source;
        this.ids = ids;
        this.listedOnly = listedOnly;
    }

    public void apply(DataOptions target) {
        // Must come before any stage runs, since the hooks add entries to the options given here.
        source.setTagWriter(target);
        if (listedOnly) {
            // Each list entry is matched by a linear scan of TAG_IDS; an id not in the table runs
            // nothing, and an id listed twice runs its stage twice. A null entry fails on unboxing
            // in the comparison.
            for (Integer id : ids.getIds()) {
                for (int i = 0; i < TAG_IDS.length; i++) {
                    if (TAG_IDS[i] == id) {
                        // Adds 1 because stages count from 1 while the array counts from 0.
                        runStage(i + 1);
                        // Ids are unique in TAG_IDS, so the scan can stop at the first match.
                        break;
                    }
                }
            }
        } else {
            // Runs stages 1 to 90 in order, which is ascending tag id order, whatever ids holds.
            for (int stage = 1; stage <= TAG_IDS.length; stage++) {
                runStage(stage);
            }
        }
    }

    /**
     * Same as apply, under a second name.
     */
    public void applyTags(DataOptions target) {
        apply(target);
    }

    /**
     * Turns a 1-based stage number into the hook method of the same number; the switch is needed
     * because each hook is its own method on PixelSource.
     */
    private void runStage(int stage) {
        switch (stage) {
            case 1: source.stageHook01(); break;
            case 2: source.stageHook02(); break;
            case 3: source.stageHook03(); break;
            case 4: source.stageHook04(); break;
            case 5: source.stageHook05(); break;
            case 6: source.stageHook06(); break;
            case 7: source.stageHook07(); break;
            case 8: source.stageHook08(); break;
            case 9: source.stageHook09(); break;
            case 10: source.stageHook10(); break;
            case 11: source.stageHook11(); break;
            case 12: source.stageHook12(); break;
            case 13: source.stageHook13(); break;
            case 14: source.stageHook14(); break;
            case 15: source.stageHook15(); break;
            case 16: source.stageHook16(); break;
            case 17: source.stageHook17(); break;
            case 18: source.stageHook18(); break;
            case 19: source.stageHook19(); break;
            case 20: source.stageHook20(); break;
            case 21: source.stageHook21(); break;
            case 22: source.stageHook22(); break;
            case 23: source.stageHook23(); break;
            case 24: source.stageHook24(); break;
            case 25: source.stageHook25(); break;
            case 26: source.stageHook26(); break;
            case 27: source.stageHook27(); break;
            case 28: source.stageHook28(); break;
            case 29: source.stageHook29(); break;
            case 30: source.stageHook30(); break;
            case 31: source.stageHook31(); break;
            case 32: source.stageHook32(); break;
            case 33: source.stageHook33(); break;
            case 34: source.stageHook34(); break;
            case 35: source.stageHook35(); break;
            case 36: source.stageHook36(); break;
            case 37: source.stageHook37(); break;
            case 38: source.stageHook38(); break;
            case 39: source.stageHook39(); break;
            case 40: source.stageHook40(); break;
            case 41: source.stageHook41(); break;
            case 42: source.stageHook42(); break;
            case 43: source.stageHook43(); break;
            case 44: source.stageHook44(); break;
            case 45: source.stageHook45(); break;
            case 46: source.stageHook46(); break;
            case 47: source.stageHook47(); break;
            case 48: source.stageHook48(); break;
            case 49: source.stageHook49(); break;
            case 50: source.stageHook50(); break;
            case 51: source.stageHook51(); break;
            case 52: source.stageHook52(); break;
            case 53: source.stageHook53(); break;
            case 54: source.stageHook54(); break;
            case 55: source.stageHook55(); break;
            case 56: source.stageHook56(); break;
            case 57: source.stageHook57(); break;
            case 58: source.stageHook58(); break;
            case 59: source.stageHook59(); break;
            case 60: source.stageHook60(); break;
            case 61: source.stageHook61(); break;
            case 62: source.stageHook62(); break;
            case 63: source.stageHook63(); break;
            case 64: source.stageHook64(); break;
            case 65: source.stageHook65(); break;
            case 66: source.stageHook66(); break;
            case 67: source.stageHook67(); break;
            case 68: source.stageHook68(); break;
            case 69: source.stageHook69(); break;
            case 70: source.stageHook70(); break;
            case 71: source.stageHook71(); break;
            case 72: source.stageHook72(); break;
            case 73: source.stageHook73(); break;
            case 74: source.stageHook74(); break;
            case 75: source.stageHook75(); break;
            case 76: source.stageHook76(); break;
            case 77: source.stageHook77(); break;
            case 78: source.stageHook78(); break;
            case 79: source.stageHook79(); break;
            case 80: source.stageHook80(); break;
            case 81: source.stageHook81(); break;
            case 82: source.stageHook82(); break;
            case 83: source.stageHook83(); break;
            case 84: source.stageHook84(); break;
            case 85: source.stageHook85(); break;
            case 86: source.stageHook86(); break;
            case 87: source.stageHook87(); break;
            case 88: source.stageHook88(); break;
            case 89: source.stageHook89(); break;
            case 90: source.stageHook90(); break;
            // Numbers outside 1 to 90 do nothing, and apply never produces them.
            default:
                break;
        }
    }
}
