package com.bratenor.zhuiju.customview;

/**
 * One label of a HorizontalScrollLabelNew: its id, its index in the row and the text it shows.
 */
public class LabelItem {
    private final int id;
    private final int index;
    private final String value;
    private boolean selected;

    public LabelItem(int id, int index, String value) {
        this.id = id;
        this.index = index;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /** Marks this label as the chosen one. */
    public void select() {
        // Nothing in this class sets selected back to false.
        selected = true;
    }
}
