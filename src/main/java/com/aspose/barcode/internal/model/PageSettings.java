/*
 * Abstract holder for which pages to process: explicit indices, page titles, or ranges flattened
 * into indices, plus a layout rectangle and page names. Each constructor stores its selection
 * first and sets the mode last, because setMode checks that the matching array is already
 * non-empty and throws ArgumentException otherwise. setMode calls the overridable onModeChanged
 * hook before that check. Page indices are checked to be non-negative whenever they are stored.
 */
package com.aspose.barcode.internal.model;

import com.aspose.barcode.internal.exceptions3.ArgumentException;
import com.aspose.barcode.internal.imaging.PageRange;
import com.aspose.barcode.internal.ms.core.System.Drawing.imagecodecs.vendor.imaging.core.Rectangle2;

import java.util.HashSet;
import java.util.Set;

public abstract class PageSettings {

    /**
     * Array of page indices.
     */
    private int[] pages;

    /**
     * Array of page titles.
     */
    private String[] pageTitles;

    /**
     * Page layout to which all pages will be matched.
     */
    private Rectangle2 pageLayout = Rectangle2.getEmpty().copy();

    /**
     * Array of page names.
     */
    private String[] pageNames;

    /**
     * Page selection mode.
     */
    private int mode = PageSelection.AllPages;

    /**
     * No selection is stored, and AllPages passes validation without any arrays.
     */
    protected PageSettings() {
        this.setMode(PageSelection.AllPages);
    }

    protected PageSettings(int[] pageIndices) {
        this.setPages(pageIndices);
        this.setMode(PageSelection.Pages);
    }

    protected PageSettings(int[] pageIndices, Rectangle2 pageLayout) {
        this.setPages(pageIndices);
        // The layout is written into this instance's own rectangle through applyPageLayout rather
        // than by storing the argument.
        this.applyPageLayout(pageLayout.copy());
        this.setMode(PageSelection.Pages);
    }

    protected PageSettings(String[] pageTitles) {
        this.setPageTitles(pageTitles);
        this.setMode(PageSelection.Titles);
    }

    protected PageSettings(String[] pageTitles, Rectangle2 pageLayout) {
        this.setPageTitles(pageTitles);
        this.applyPageLayout(pageLayout.copy());
        this.setMode(PageSelection.Titles);
    }

    /**
     * The ranges are merged into one index array, and the mode becomes Range, which validation
     * treats the same way as Pages.
     */
    protected PageSettings(PageRange[] pageRanges) {
        this.setPagesFromSelections(pageRanges);
        this.setMode(PageSelection.Range);
    }

    protected PageSettings(PageRange[] pageRanges, Rectangle2 pageLayout) {
        this.setPagesFromSelections(pageRanges);
        this.applyPageLayout(pageLayout.copy());
        this.setMode(PageSelection.Range);
    }

    /**
     * A single range is flattened exactly like the array form, but the mode is set to Pages rather
     * than Range.
     */
    protected PageSettings(PageRange pageRange) {
        this.setPagesFromSelections(new PageRange[]{pageRange});
        this.setMode(PageSelection.Pages);
    }

    protected PageSettings(PageRange pageRange, Rectangle2 pageLayout) {
        this.setPagesFromSelections(new PageRange[]{pageRange});
        this.applyPageLayout(pageLayout.copy());
        this.setMode(PageSelection.Pages);
    }

    /**
     * A single index is stored in Pages mode.
     */
    protected PageSettings(int pageIndex) {
        this.setPages(new int[]{pageIndex});
        this.setMode(PageSelection.Pages);
    }

    protected PageSettings(int pageIndex, Rectangle2 pageLayout) {
        this.setPages(new int[]{pageIndex});
        this.applyPageLayout(pageLayout.copy());
        this.setMode(PageSelection.Pages);
    }

    public final int[] getPages() {
        return this.pages;
    }

    public final void setPages(int[] value) {
        // Validation runs before assignment, so a negative index leaves the previous array in
        // place; a null array throws from the validation loop.
        validatePages(value);
        this.pages = value;
    }

    public final String[] getPageTitles() {
        return this.pageTitles;
    }

    public final void setPageTitles(String[] value) {
        this.pageTitles = value;
    }

    public final Rectangle2 getPageLayout() {
        return this.pageLayout;
    }

    public final void applyPageLayout(Rectangle2 value) {
        value.copyTo(this.pageLayout);
    }

    public final int getMode() {
        return this.mode;
    }

    public final void setMode(int value) {
        // The hook runs before validation, so a subclass is notified even when the value is then
        // rejected and the stored mode stays unchanged.
        onModeChanged(value);
        validateMode(value);
        this.mode = value;
    }

    public final String[] getPageNames() {
        return pageNames;
    }

    public final void setPageNames(String[] value) {
        pageNames = value;
    }

    public final void setPagesFromSelections(PageRange[] pageSelections) {
        // The HashSet drops duplicate indices from overlapping ranges: ranges giving 1, 2, 3 and
        // 3, 4 yield four entries. The order follows the set's iteration, not the order of the
        // ranges.
        Set<Integer> pages = new HashSet<>();

        for (PageRange pageSelection : pageSelections) {
            for (int pageIndex : pageSelection.getIndices()) {
                pages.add(pageIndex);
            }
        }

        int[] pageArray = new int[pages.size()];
        int i = 0;
        for (int pageIdx : pages) {
            pageArray[i++] = pageIdx;
        }

        this.setPages(pageArray);
    }

    protected void onModeChanged(int value) {
    }

    private void validateMode(int value) {
        switch (value) {
            case PageSelection.Pages:
            case PageSelection.Range:
                // Range shares this check because ranges are stored in the pages array, so ranges
                // that yield no indices fail here.
                if ((this.pages == null) || (this.pages.length == 0)) {
                    throw new ArgumentException("Pages array must be initialized before mode is changes to Pages");
                }
                break;
            case PageSelection.Titles:
                if ((this.pageTitles == null) || (this.pageTitles.length == 0)) {
                    throw new ArgumentException("PageTitles array must be initialized before mode is changes to Titles");
                }
                break;
            // AllPages and any other value pass without a check.
            default:
                break;
        }
    }

    private void validatePages(int[] pages) {
        for (int pageId : pages) {
            if (pageId < 0) {
                throw new ArgumentException("Page index can not be lower than 0");
            }
        }
    }
}
