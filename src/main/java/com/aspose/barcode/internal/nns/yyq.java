package com.aspose.barcode.internal.nns;

import com.aspose.barcode.internal.drawing6.ffq;

public class yyq {
    public static ffq a(com.aspose.barcode.internal.nnt.qq reader) {
        ffq document = new ffq();
        // The reader calls run in this fixed order, and each value goes to the setter beside it;
        // moving one call changes which value every later setter receives.
        document.a(wwd.a(reader));
        document.a((long) reader.n());
        document.b(com.aspose.barcode.internal.hhs.qq.a(reader.n()));
        document.e(reader.n());
        document.c(reader.n());
        document.a(reader.n());
        document.a(com.aspose.barcode.internal.hhs.qq.a(reader.n()));
        document.a(reader.q());
        document.b(reader.n());
        document.b(reader.q());
        document.d(reader.q());
        document.c(reader.q());
        document.g(reader.n());
        document.f(reader.n());
        document.d(reader.n());
        // The list reader is given the partly filled document, so every scalar field above is set
        // before it runs.
        ttq listReader = new ttq(document);
        document.a(listReader.a(reader));
        return document;
    }
}
