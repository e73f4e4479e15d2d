/*
 * Declares an empty, final serialization information type with no members.
 */
package com.aspose.barcode.internal.ms.System.Runtime.Serialization;

public final class SerializationInfo {
}
