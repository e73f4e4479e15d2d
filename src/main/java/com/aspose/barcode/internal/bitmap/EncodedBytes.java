/*
 * Wraps either a GDI comment record or a WMF escape record and hands out a copy of its raw bytes.
 * Each constructor sets only one source, and getBytes prefers the comment record when it is
 * present.
 */
package com.aspose.barcode.internal.bitmap;

import com.aspose.barcode.internal.metafile.GdiCommentRecord;
import com.aspose.barcode.internal.wmf4.EscapeRecord;

public final class EncodedBytes {

   GdiCommentRecord commentRecord = null;
   EscapeRecord escapeRecord = null;

   public byte[] getBytes() {
      byte[] bytes;
      if (this.commentRecord != null) {
         bytes = this.commentRecord.getData();
      } else {
         bytes = this.escapeRecord.getPayload();
      }
      // The clone means later changes by the caller never reach the array the record returned.
      return bytes.clone();
   }

   public EncodedBytes(GdiCommentRecord gdiCommentRecord) {
      this.commentRecord = gdiCommentRecord;
   }

   public EncodedBytes(EscapeRecord escapeRecord) {
      this.escapeRecord = escapeRecord;
   }
}
