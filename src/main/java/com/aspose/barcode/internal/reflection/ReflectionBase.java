/*
 * Empty, instantiable class with no members, carrying no state or behavior of its own.
 */
package com.aspose.barcode.internal.reflection;

public class ReflectionBase
{

}
