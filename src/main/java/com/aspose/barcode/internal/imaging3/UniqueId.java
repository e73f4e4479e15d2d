/*
 * Wraps an AssemblyRef as an identifier. The public constructor copies a given AssemblyRef into
 * this instance's own field. A private constructor builds one from a string and backs the ten
 * shared preset instances.
 */
package com.aspose.barcode.internal.imaging3;

import com.aspose.barcode.internal.arrays.AssemblyRef;

@SuppressWarnings("unused")
public final class UniqueId
{
    /**
     * Starts as a fresh AssemblyRef so that copyTo in the public constructor has an existing
     * target; the string constructor replaces it.
     */
    private AssemblyRef guid = new AssemblyRef();

    private UniqueId(String guid) {
        this.guid = new AssemblyRef(guid);
    }

	/**
	 * Returns the held object itself, so changes made to it show through this UniqueId.
	 */
	public AssemblyRef getGuid() {
        return guid;
    }
	
	public UniqueId(AssemblyRef guid) {
        guid.copyTo(this.guid);
    }
		
	/**
	 * Each preset is built once, when the class initializes, from its fixed string.
	 */
	public static UniqueId preset1 = new UniqueId("f2e455dc-09b3-4316-8260-676ada32481c");
	public static UniqueId preset2 = new UniqueId("66087055-ad66-4c7c-9a18-38a2310b8337");
	public static UniqueId preset3 = new UniqueId("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58");
	public static UniqueId preset4 = new UniqueId("edb33bce-0266-4a77-b904-27216099e717");
	public static UniqueId preset5 = new UniqueId("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb");
	public static UniqueId preset6 = new UniqueId("6d42c53a-229a-4825-8bb7-5c99e2b9a8b8");
	public static UniqueId preset7 = new UniqueId("292266fc-ac40-47bf-8cfc-a85b89a655de");
	public static UniqueId preset8 = new UniqueId("3a4e2661-3109-4e56-8536-42c156e7dcfa");
	public static UniqueId preset9 = new UniqueId("8d0eb2d1-a58e-4ea8-aa14-108074b7b6f9");
	public static UniqueId preset10 = new UniqueId("24d18c76-814a-41a4-bf53-1c219cccf797");
}
