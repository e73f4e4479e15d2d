package com.aspose.barcode.internal.ms.System.Text;

/**
 * One row of the code page table: names and the related Windows code page.
 */
public final class CodePageData {
    /**
     * Number the row is looked up by; several rows can share one windowsCodePage (for example 437,
     * 850 and 1252 all give 1252).
     */
    private final int codePage;
    private final String webName;
    private final int windowsCodePage;
    private final String englishName;

    /**
     * Package-private, so rows come only from the code page table.
     */
    CodePageData(int codePage, String webName, int windowsCodePage, String englishName) {
        this.codePage = codePage;
        this.webName = webName;
        this.windowsCodePage = windowsCodePage;
        this.englishName = englishName;
    }

    public int getCodePage() {
        return codePage;
    }

    public String getWebName() {
        return webName;
    }

    /**
     * Body, header and web name are always the same string.
     */
    public String getBodyName() {
        return webName;
    }

    public String getHeaderName() {
        return webName;
    }

    public int getWindowsCodePage() {
        return windowsCodePage;
    }

    public String getEnglishName() {
        return englishName;
    }

    /**
     * All code pages of the table display and save in browsers and mail.
     */
    public int getFlags() {
        // The same four flags for every row, whatever the code page.
        return Encoding.MIMECONTF_MAILNEWS | Encoding.MIMECONTF_BROWSER | Encoding.MIMECONTF_SAVABLE_MAILNEWS
                | Encoding.MIMECONTF_SAVABLE_BROWSER;
    }
}
