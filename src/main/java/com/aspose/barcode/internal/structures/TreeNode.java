/*
 * Holds one value per node of a generic tree. Each node owns a ChildCollection whose owner is the
 * node itself, and that collection maintains each child's parent link. Only code in the same
 * package can change the link through setParent.
 */
package com.aspose.barcode.internal.structures;

import com.aspose.barcode.internal.collections.GenericList;
import com.aspose.barcode.internal.arrays.StringUtil;

public class TreeNode<T> {

    private GenericList<TreeNode<T>> children = null;
    private TreeNode<T> parent;
    private T value;

    public TreeNode() {
        this.children = new ChildCollection<T>(this);
    }

    public TreeNode(T value) {
        this();
        setValue(value);
    }

    public TreeNode<T> getParent() {
        return parent;
    }

    void setParent(TreeNode<T> value) {
        this.parent = value;
    }

    public GenericList<TreeNode<T>> getChildren() {
        return this.children;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public TreeNode<T> addChild(T value) {
        // A freshly built node has a null parent, which inserting into the child collection
        // requires.
        TreeNode<T> node = new TreeNode<T>(value);
        getChildren().addItem(node);
        return node;
    }

    public @Override
    String toString() {

        return StringUtil.format("<Node> ({0})", new Object[]{getValue()});
    }
}
