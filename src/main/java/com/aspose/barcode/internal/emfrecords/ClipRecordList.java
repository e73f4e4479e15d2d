/*
 * Holds a list of EMF records together with a WmfHeader, a WmfPlaceableHeader and, when one can be
 * assembled from those records, an EmfMetafile. The Tag-array constructor tries to assemble that
 * metafile at once through mergeHeader; the other constructor leaves it null. createEnumerator
 * hands the list to RecordListIterator, which reads clipState and clipBounds only once, when it is
 * built, to choose what to walk. So setClip or clearClipState only affects enumerators created
 * afterwards.
 */
package com.aspose.barcode.internal.emfrecords;

import com.aspose.barcode.internal.emf4.EmfMetafile;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.metafile3.EnhancedMetafileSequences;
import com.aspose.barcode.internal.wmf.WmfHeader;
import com.aspose.barcode.internal.wmf.WmfPlaceableHeader;
import com.aspose.barcode.internal.wmf.WmfClipboardHeader;
import com.aspose.barcode.internal.wmf3.Tag;

import java.awt.Rectangle;
import java.util.List;

public class ClipRecordList extends RecordList
{
    private WmfHeader font;
    private WmfPlaceableHeader clipState;
    private WmfClipboardHeader regionState;
    /**
     * First sequence that mergeHeader assembles from the records; stays null until such a sequence
     * is found.
     */
    private EmfMetafile clipBounds;
    
    public ClipRecordList(final WmfHeader font, final WmfPlaceableHeader clipState) {
        this.font = null;
        this.clipState = null;
        this.regionState = null;
        this.font = font;
        this.clipState = clipState;
    }
    
    public ClipRecordList(final Tag[] tags, final WmfHeader font, final WmfPlaceableHeader clipState) {
        super(tags);
        this.font = null;
        this.clipState = null;
        this.regionState = null;
        this.font = font;
        this.clipState = clipState;
        this.mergeHeader();
    }
    
    /**
     * If assembly yields no sequences, clipBounds keeps whatever value it had before.
     */
    public void mergeHeader() {
        final List sequences = EnhancedMetafileSequences.assembleEnhancedSequences(this.getRecords());
        if (!sequences.isEmpty()) {
            this.clipBounds = (EmfMetafile)sequences.get(0);
        }
    }
    
    public WmfHeader getFont() {
        return this.font;
    }
    
    public WmfPlaceableHeader getClipState() {
        return this.clipState;
    }
    
    public WmfClipboardHeader getRegionState() {
        return this.regionState;
    }
    
    public EmfMetafile getClipBounds() {
        return this.clipBounds;
    }
    
    /**
     * Needs at least one record: on an empty list the index is -1 and add throws. With three
     * records the new one lands at index 2, just ahead of the final record.
     */
    public void insertBeforeLast(final EmfRecord emfRecord) {
        this.records.add(this.records.size() - 1, emfRecord);
    }
    
    public void clearClipState() {
        this.clipState = null;
    }
    
    /**
     * A new placeable header replaces the old object rather than editing it, so callers still
     * holding the old reference keep seeing the old bounds.
     */
    public void setClip(final Rectangle rectangle, final short unitsPerInch) {
        (this.clipState = new WmfPlaceableHeader()).bounds = rectangle;
        this.clipState.unitsPerInch = unitsPerInch;
    }
    
    @Override
    public ThrowingIterator createEnumerator() {
        return new RecordListIterator(this);
    }
}
