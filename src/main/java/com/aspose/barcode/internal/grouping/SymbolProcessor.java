/*
 * One processing step that maps a list of symbols to a new list of symbols.
 */
package com.aspose.barcode.internal.grouping;

import java.util.List;

public interface SymbolProcessor
{
    List<ScanSymbol> process(final List<ScanSymbol> symbols);
}
