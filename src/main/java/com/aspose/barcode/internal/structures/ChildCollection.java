/*
 * Keeps each TreeNode's parent link in step with its place in the owner's child list. A node may
 * enter only while detached and gets the owner as parent after it is stored. A leaving node is
 * asserted to belong to the owner and gets a null parent. The overridden setItem and insertItem
 * send base-list writes through these checks.
 */
package com.aspose.barcode.internal.structures;

import com.aspose.barcode.internal.collections3.SynchronizedList;
import com.aspose.barcode.internal.exceptions3.ArgumentNullException;
import com.aspose.barcode.internal.exceptions3.InvalidOperationException;
import com.aspose.barcode.internal.support.Diagnostics;

import java.util.Iterator;

class ChildCollection<T> extends SynchronizedList {

    private TreeNode<T> owner = null;

    public ChildCollection(TreeNode<T> owner) {
        if (owner == null) {
            throw new ArgumentNullException("owner");
        }

        this.owner = owner;
    }

    public TreeNode<T> getOwner() {
        return owner;
    }

    private void attachNode(TreeNode<T> item) {
        if (item == null) {
            throw new ArgumentNullException("item");
        }

        item.setParent(getOwner());
    }

    private void detachNode(TreeNode<T> item) {
        if (item == null) {
            throw new ArgumentNullException("item");
        }

        Diagnostics.assertTrue((item.getParent() == getOwner()), "item.Parent == Owner");

        // Remove
        item.setParent(null);
    }

    private void checkNodeDetached(TreeNode<T> item) {
        if (item == null) {
            throw new ArgumentNullException("item");
        }

        if (item.getParent() != null) {
            throw new InvalidOperationException("item.Parent != null");
        }
    }

    public void insertNode(int i, TreeNode<T> item) {
        // Checked before the list changes, so a node still linked to a parent is rejected with
        // nothing stored.
        checkNodeDetached(item);

        // Calls the base insert directly, because this.insertItem routes back here and would
        // recurse.
        super.insertItem(i, item);

        attachNode(item);
    }

    protected void replaceNode(int i, TreeNode<T> item) {
        checkNodeDetached(item);

        TreeNode<T> existingItem = ((TreeNode<T>) getItem(i));
        // The old child is unlinked before its slot is overwritten, while getItem(i) still returns
        // it.
        detachNode(existingItem);

        super.setItem(i, item);
        attachNode(item);
    }

    protected void removeNodeAt(int i) {
        TreeNode<T> existingItem = ((TreeNode<T>) getItem(i));
        detachNode(existingItem);

        super.removeAt(i);
    }

    protected void lazySyncRoot() {

        // Every child is unlinked before the list is cleared, so none keeps pointing at this
        // owner.
        Iterator children = getInner().iterator();
        while (children.hasNext()) {
            TreeNode<T> child = (TreeNode<T>) children.next();
            detachNode(child);
        }

        super.clear();
    }

    protected @Override
    void setItem(int i, Object value) {

        replaceNode(i, (TreeNode<T>) value);
    }

    public @Override
    void insertItem(int i, Object value) {

        insertNode(i, (TreeNode<T>) value);
    }
}
