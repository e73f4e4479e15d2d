package com.aspose.barcode.internal.arrays;

class NamedItem extends UriParser {
    public NamedItem() {
        super();
    }

    public NamedItem(String name) {
        // Sets the scheme field directly, without calling a base-class constructor that takes a
        // name.
        this.scheme = name;
    }
}
