/*
 * Read-only view of one CodePageData row. The name is the web name and the display name is the
 * English name. getEncoding looks the encoding up by code page on every call.
 */
package com.aspose.barcode.internal.ms.System.Text;

/**
 * Basic facts about one encoding of the code page table.
 */
public final class EncodingInfo {
    private final CodePageData data;

    EncodingInfo(CodePageData data) {
        this.data = data;
    }

    public int getCodePage() {
        return data.getCodePage();
    }

    public String getName() {
        return data.getWebName();
    }

    public String getDisplayName() {
        return data.getEnglishName();
    }

    public Encoding getEncoding() {
        return Encoding.getEncoding(data.getCodePage());
    }
}
