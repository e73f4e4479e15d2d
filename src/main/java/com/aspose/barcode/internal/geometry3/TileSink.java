/*
 * Callback hooks for detection output: region lists and numeric vectors tagged with tile size,
 * padding, pass index and stage name or label, plus free-text messages.
 */
package com.aspose.barcode.internal.geometry3;

import com.aspose.barcode.internal.collections.ObjectList;

/**
 * Receives artefacts surfaced during SVM tile detection.
 */
interface TileSink {

    void emitRegions(ObjectList<TileRegion> collected, int tileSize, int padding, int passIndex, String stageName);

    void emitVector(double[] payload, int tileSize, int padding, int passIndex, String label);

    void emitMessage(String message);
}
