package com.velleria.zebratrade.ui.widget.wheel.widget.views;

public class WheelRange {
    /**
     * start item shown on the wheel.
     */
    private int first;
    /**
     * Count of items to show.
     */
    private int count;

    public WheelRange() {
        this(0, 0);
    }

    public WheelRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    /**
     * @return first shown item
     */
    public int getFirst() {
        return first;
    }

    /**
     * @return last shown item
     */
    public int getLast() {
        return getFirst() + getCount() - 1;
    }

    /**
     * @return get shown item count
     */
    public int getCount() {
        return count;
    }

    public boolean contains(int index) {
        return index >= getFirst() && index <= getLast();
    }
}
