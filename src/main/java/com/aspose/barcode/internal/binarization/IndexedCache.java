/*
 * Holds a list of id pairs and a list of hashed byte keys, both searched by linear scan. Pairs are
 * found by object identity and keys by content. clear() empties both lists at once.
 */
package com.aspose.barcode.internal.binarization;

import com.aspose.barcode.internal.util.BitUtil;

public class IndexedCache {
	protected static class ObjectRef {

		public long firstId;

		public long secondId;


		public ObjectRef() {

		}

		public ObjectRef(long one, long two) {

			firstId = one;

			secondId = two;

		}


	}

	protected static class ByteKey {

		public long hash;

		public byte[] bytes;


		public ByteKey() {

		}

		public ByteKey(long hash, byte[] bytes) {

			this.hash = hash;

			this.bytes = bytes;

		}


	}


	protected com.aspose.barcode.internal.collections.ObjectList<ObjectRef> refs = new com.aspose.barcode.internal.collections.ObjectList<ObjectRef>();


	protected com.aspose.barcode.internal.collections.ObjectList<ByteKey> entries = new com.aspose.barcode.internal.collections.ObjectList<ByteKey>();


	protected int indexOfRef(ObjectRef rf) {

		for (int i = 0; i < refs.size(); i++) {

			// The match is by reference identity, so a separate ObjectRef with the same ids is not
			// found.
			if (refs.getItem(i) == rf) {

				if (BitUtil.convert(refs.getItem(i).secondId,10) == BitUtil.convert(rf.secondId,10)) {

					return i;

				}

			}

		}

		return -1;

	}

	/**
	 * Linear scan in which the first entry with an equal converted hash, equal length and a
	 * ByteArrays.compare result of 0 wins. Returns -1 when nothing matches.
	 */
	protected int indexOfEntry(ByteKey data) {

		for (int i = 0; i < entries.size(); i++) {

			if (BitUtil.convert(entries.getItem(i).hash,10) == BitUtil.convert(data.hash,10)) {

				// The length check rejects arrays of unequal length before their contents are
				// compared.
				if (entries.getItem(i).bytes.length == data.bytes.length) {

					if (java.util.Arrays.compare(entries.getItem(i).bytes, data.bytes) == 0) {

						return i;

					}

				}

			}

		}

		return -1;

	}

	/**
	 * Both lists are emptied together, so no stale refs or keys are left behind.
	 */
	public void clear() {
		refs.clear();
		entries.clear();
	}
}
