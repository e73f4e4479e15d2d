/*
 * Wraps one PrintService in a public mutable field, so the service can be handed around and
 * replaced by reference.
 */
package com.aspose.barcode.internal.printing;

import javax.print.PrintService;

/**
 * A simple holder of PrintService.
 *
 */
public class PrintServiceHolder {
    public PrintService service;

    public PrintServiceHolder(PrintService service) {
        this.service = service;
    }
}
