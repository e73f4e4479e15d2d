package com.aspose.barcode.internal.metafile3;

import com.aspose.barcode.internal.emf4.EmfMetafile;
import com.aspose.barcode.internal.emf4.EmfRecord;
import com.aspose.barcode.internal.wmfescape.EnhancedMetafileEscape;
import com.aspose.barcode.internal.wmf4.EscapeRecord;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/// <summary>
/// This class reassembles enhanced metafiles that are embedded as a
/// sequence of META_ESCAPE_ENHANCED_METAFILE records.
/// </summary>
/// <remarks>
/// A sequence is composed of consecutive META_ESCAPE_ENHANCED_METAFILE
/// records. The first record of a sequence gives the total number of
/// records in the sequence and the total size of the joined data.
/// The data of all records of a sequence is joined and read as a new
/// enhanced metafile.
/// </remarks>
public final class EnhancedMetafileSequences
{
    private EnhancedMetafileSequences()
    {
    }

    /// <summary>
    /// Assembles a sequence of enhanced metafile records starting from the ordered
    /// collection of low level META_ESCAPE_ENHANCED_METAFILE records.
    /// </summary>
    /// <param name="rawEscapes">
    /// The collection of records in which to search for
    /// META_ESCAPE_ENHANCED_METAFILE escapes, belonging to one or more sequences
    /// of records to be assembled into enhanced metafiles.</param>
    /// <returns>The list of assembled sequences.</returns>
    public static List<EmfMetafile> assembleEnhancedSequences(Collection<EmfRecord> rawEscapes)
    {
        // Records collected for the sequence being built; they are joined when a non-matching
        // record or the end of the collection ends the run.
        ArrayList<EnhancedMetafileEscape> currentSequence = new ArrayList<EnhancedMetafileEscape>();
        ArrayList<EmfMetafile> sequences = new ArrayList<EmfMetafile>();
        boolean started = false;

        // Assemble META_ESCAPE_ENHANCED_METAFILE records
        for (EmfRecord record : rawEscapes)
        {
            EscapeRecord escape = null;
            if (record instanceof EscapeRecord)
                escape = (EscapeRecord)record;
            // 15 is the META_ESCAPE_ENHANCED_METAFILE escape function
            if ((escape != null) &&
                (escape.getTag() == 15) && 
                 (EnhancedMetafileEscape.isEnhancedMetafileEscape(escape.getPayload())))
            {
                // A META_ESCAPE_ENHANCED_METAFILE record starts or continues
                // the current sequence
                EnhancedMetafileEscape baseRecord = new EnhancedMetafileEscape(escape.getPayload());
                // A matching escape whose payload fails validation aborts the whole scan rather
                // than being skipped.
                if (!baseRecord.isValid())
                    throw new com.aspose.barcode.internal.exceptions.MetafileException("META_ESCAPE_" +
                        "ENHANCED_METAFILE record contains invalid data.");

                currentSequence.add(baseRecord);
                started = true;
            }
            else if (started)
            {
                // Assemble the sequence and reset our state
                sequences.add(assembleSequence(currentSequence));
                // The list is reused for the next sequence, so it must be cleared only after
                // assembleSequence has consumed it.
                currentSequence.clear();
                started = false;
            }
        }

        // A sequence still open when the records run out is assembled here, so escapes that end
        // the collection still yield a metafile.
        if (started)
            sequences.add(assembleSequence(currentSequence));
        return sequences;
    }

    /// <summary>
    /// Assembles a single enhanced meta-file sequence from a list of consecutive
    /// META_ESCAPE_ENHANCED_METAFILE records, in the correct order.
    /// </summary>
    /// <param name="sequence">The consecutive
    /// META_ESCAPE_ENHANCED_METAFILE records.</param>
    /// <returns>The enhanced metafile read from the joined data of the records.</returns>
    private static EmfMetafile assembleSequence(List<EnhancedMetafileEscape> sequence)
    {
        // Allocate the result buffer
        EnhancedMetafileEscape baseRecord = sequence.get(0);
        // The first record carries the declared count; a short or overlong run is rejected rather
        // than read partially.
        if (sequence.size() != baseRecord.totalRecordCount)
            throw new com.aspose.barcode.internal.exceptions.MetafileException("Unexpected end of " +
                "META_ESCAPE_ENHANCED_METAFILE records sequence.");

        // Summed as a long so that many large records cannot overflow before the size check.
        long availableDataSize = 0;
        for (EnhancedMetafileEscape record : sequence)
            availableDataSize += record.recordData.length;
        // The declared total may be smaller than the data present but never larger, and it must
        // fit a Java array index.
        if (baseRecord.totalDataSize < 0 ||
            baseRecord.totalDataSize > availableDataSize ||
            baseRecord.totalDataSize > Integer.MAX_VALUE)
            throw new com.aspose.barcode.internal.exceptions.MetafileException("Invalid total data size of " +
                "META_ESCAPE_ENHANCED_METAFILE records sequence.");

        // The cast is lossless because totalDataSize was checked against Integer.MAX_VALUE above.
        byte[] newRecordData = new byte[(int)baseRecord.totalDataSize];

        // Records are copied back to back in list order, so sequence order is the byte order of
        // the joined metafile.
        int offset = 0;
        for (EnhancedMetafileEscape record : sequence)
        {
            // Get the data of the internal record, copy it in newRecordData
            if (record.recordDataSize < 0 ||
                (long)offset + record.recordDataSize > newRecordData.length)
                throw new com.aspose.barcode.internal.exceptions.MetafileException("Invalid size of a" +
                    " META_ESCAPE_ENHANCED_METAFILE record in the sequence.");

            // The check above keeps each copy inside newRecordData; a record declaring more bytes
            // than the remaining space fails instead of truncating.
            System.arraycopy(record.recordData, 0, newRecordData, offset, 
                (int)record.recordDataSize);
            offset += record.recordDataSize;
        }

        // Create the composed metafile
        ByteArrayInputStream memoryStream = new ByteArrayInputStream(
            newRecordData);
        // The joined bytes are read as a complete enhanced metafile, so the first record's data
        // must begin with its header.
        EmfMetafile result = new EmfMetafile(memoryStream);
        return result;
    }
}
