/*
 * A leaf node that holds an integer id, a name and a string value, with plain getters and setters.
 */
package com.aspose.barcode.internal.metadata3;

class Element2 extends Node2 {
    private int id;
    private String name;
    private String value;

    /**
     * Kind 0 marks this node as ContentKind.SIMPLE.
     */
    public Element2() {
        super(0);
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    /**
     * ElementContainer uses this name as the lookup key, so it must be set and non-empty before
     * adding.
     */
    public final void setName(String value) {
        this.name = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
