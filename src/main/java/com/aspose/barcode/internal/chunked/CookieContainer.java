package com.aspose.barcode.internal.chunked;

/**
 * The cookies a request sends and keeps from its responses.
 */
public class CookieContainer
{
}
