/*
 * Pairs one tag-table entry with its lazily read ProfileTag: the constructor copies the entry and
 * leaves the element null until IccProfileReader loads and caches it.
 */
package com.aspose.barcode.internal.icc2;

class TagElementHolder {
    private TagEntry header = new TagEntry();
    private ProfileTag element;

    public TagElementHolder(TagEntry tagHeader) {
        tagHeader.copyTo(header);
        element = null;
    }

    public TagEntry getHeader() {
        return this.header;
    }

    public ProfileTag getElement() {
        return this.element;
    }

    public void setElement(ProfileTag elem) {
        this.element = elem;
    }
}
