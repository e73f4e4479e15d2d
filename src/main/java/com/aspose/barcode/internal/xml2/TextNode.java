package com.aspose.barcode.internal.xml2;

import com.aspose.barcode.internal.arrays.MathUtil;
import com.aspose.barcode.internal.arrays.StringUtil;

/**
 * Base class for nodes that hold text.
 **/

public abstract class TextNode
        extends
        ChildNode {
    /**
     * Constructs a new text node.
     *
     * @param text   Represents content string.
     * @param parent Owning node.
     */
    public TextNode(String text, NodeOwner parent) {
        super(parent);
        // text may stay null; the getters and substring treat null as empty.
        this.text = text;
    }

    /**
     * Returns the text.
     *
     * @return String value.
     */
    @Override
    public String getValue() {
        // Never returns null, because getText maps null to an empty string.
        return getText();
    }

    /**
     * Replaces the text.
     *
     * @param value String value.
     */
    @Override
    public void setValue(String value) {
        updateText(value);
    }

    /**
     * Returns the value.
     *
     * @return String Content.
     */
    @Override
    public String getContent() {
        return getValue();
    }

    /**
     * Sets the value.
     *
     * @param value String Content.
     */
    @Override
    public void setContent(String value) {
        setValue(value);
    }


    /**
     * Returns a text.
     *
     * @return text, or an empty string if there is none
     */
    public String getText() {
        if (text != null) {
            return text;
        }
        return StringUtil.empty;
    }

    /**
     * Updates the text.
     *
     * @param newText The new text.
     */
    public void updateText(String newText) {
        XmlNode curr = this.getParent();
        // beforeChange runs while the old text is still in place and afterChange after the
        // assignment. When createChangeEvent returns null, the text changes without either
        // notification. The other mutators keep this same order.
        NodeChangeEvent change = createChangeEvent(this, curr, curr, this.text, newText, 2);
        if (change != null) {
            beforeChange(change);
        }
        this.text = newText;
        if (change != null) {
            afterChange(change);
        }
    }

    /**
     * Returns the length of the text.
     *
     * @return the length, or 0 if there is no text
     */
    public int getLength() {
        if (text != null) {
            return text.length();
        }
        return 0;
    }

    /**
     * Returns a section of the substring of the text.
     *
     * @param startIndex Start index of section.
     * @param count      Length of the section.
     * @return Returns a substring from the starting - starting with the startIndex
     * and the length of a section of the count.
     */
    public String substring(int startIndex, int count) {
        // Empty or null text returns an empty string whatever the arguments. A section running
        // past the end is cut short, e.g. length 5, start 3, count 10 gives count 2.
        int len = text != null ? text.length() : 0;
        if (len > 0) {
            if (len < (startIndex + count)) {
                count = len - startIndex;
            }
            return StringUtil.substring(text, startIndex, count);
        } else {
            return StringUtil.empty;
        }
    }

    /**
     * Extends a text to the end.
     *
     * @param textToAppend Text which needs to append.
     */
    public void append(String textToAppend) {
        XmlNode curr = this.getParent();
        int length = text != null ? text.length() : 0;
        if (textToAppend != null) {
            length += textToAppend.length();
        }
        // The builder is presized to the combined length, with null counting as 0.
        String newText =
                new com.aspose.barcode.internal.ms.System.Text.StringBuilder(length).append(text).append(textToAppend)
                        .toString();
        NodeChangeEvent change = createChangeEvent(this, curr, curr, this.text, newText, 2);
        if (change != null) {
            beforeChange(change);
        }
        this.text = newText;
        if (change != null) {
            afterChange(change);
        }
    }

    /**
     * Inserts the text section from a specific starting position.
     *
     * @param startIndex   Start index of section.
     * @param textToInsert Text which section needs to insert.
     */
    public void insert(int startIndex, String textToInsert) {
        XmlNode curr = this.getParent();
        int length = text != null ? text.length() : 0;
        if (textToInsert != null) {
            length += textToInsert.length();
        }
        String newText =
                new com.aspose.barcode.internal.ms.System.Text.StringBuilder(length).append(text)
                        .insert(startIndex, textToInsert).toString();
        NodeChangeEvent change = createChangeEvent(this, curr, curr, this.text, newText, 2);
        if (change != null) {
            beforeChange(change);
        }
        this.text = newText;
        if (change != null) {
            afterChange(change);
        }
    }

    /**
     * Deletes the section from a specific starting position.
     *
     * @param startIndex Start index of section.
     * @param count      Length of the section.
     */
    public void remove(int startIndex, int count) {
        int len = text != null ? text.length() : 0;
        if (len > 0) {
            if (len < (startIndex + count)) {
                // count is clamped to the remaining chars and never below 0, e.g. length 5, start
                // 7, count 2 gives 0. No clamping happens when the text is empty or null.
                count = MathUtil.max(len - startIndex, 0);
            }
        }
        String newText =
                new com.aspose.barcode.internal.ms.System.Text.StringBuilder(text).remove(startIndex, count)
                        .toString();
        XmlNode curr = this.getParent();
        NodeChangeEvent change = createChangeEvent(this, curr, curr, this.text, newText, 2);
        if (change != null) {
            beforeChange(change);
        }
        this.text = newText;
        if (change != null) {
            afterChange(change);
        }
    }

    /**
     * Replaces the section from a specific starting position.
     *
     * @param startIndex  Start index of section.
     * @param count       Length of the section.
     * @param textRelaced Replacement text which section needs to change.
     */
    public void replace(int startIndex, int count, String textRelaced) {
        int len = text != null ? text.length() : 0;
        if (len > 0) {
            if (len < (startIndex + count)) {
                // Same clamp as remove, then the new text goes in at startIndex, e.g. "hello" with
                // (3, 10, "p!") gives "help!".
                count = MathUtil.max(len - startIndex, 0);
            }
        }
        String newText =
                new com.aspose.barcode.internal.ms.System.Text.StringBuilder(text).remove(startIndex, count)
                        .insert(startIndex, textRelaced).toString();
        XmlNode curr = this.getParent();
        NodeChangeEvent change = createChangeEvent(this, curr, curr, this.text, newText, 2);
        if (change != null) {
            beforeChange(change);
        }
        this.text = newText;
        if (change != null) {
            afterChange(change);
        }
    }

    /**
     * Checks whether the text is valid.
     *
     * @param text
     * @return true, if the character table accepts the text.
     */
    public final boolean isValid(String text) {
        // Checks the argument, not this node's own text.
        return XmlChars.getInstance().isValid(text);
    }

    /**
     * Walks the node and its following siblings, descending into nodes of type 5.
     * Nodes of type 3 and 4 store 4 in type[0] and fail, nodes of type 14 store 5,
     * nodes of type 13 are skipped and any other type fails.
     *
     * @param currentNode
     * @return true, if no node failed, otherwise false.
     */
    public final boolean checkContent(XmlNode currentNode, int[] type) {
        // Siblings are walked in a loop, and the method recurses only into the children of type-5
        // nodes. type needs at least one element. Type 14 stores 5 but keeps going, so a later
        // type 3 or 4 node overwrites it with 4.
        while (currentNode != null) {
            switch
                    (currentNode.getNodeType()) {
                case 3:
                case 4:
                    type[0] = 4;
                    return false;
                case 5:
                    if (!this.checkContent(currentNode
                            .getFirstChild(), type)) {
                        return false;
                    }
                    break;
                case 13:
                    break;
                case 14:
                    type[0] = 5;
                    break;
                default:
                    return false;
            }
            currentNode = currentNode.getNextSibling();
        }
        return true;
    }

    /**
     * May be null until text is set.
     */
    private String text;
}
