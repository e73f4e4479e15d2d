package com.aspose.barcode.internal.arrays;

class NamedItem extends NamedItemBase {
    public NamedItem() {
        super();
    }

    public NamedItem(String name) {
        // Sets the name field directly, without calling a base-class constructor that takes a
        // name.
        this.name = name;
    }
}
