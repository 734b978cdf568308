/*
 * Snaps the wheel one item past the current offset and selects index plus baseIndex plus one; for
 * example, scrollY 250, offset 50 and itemHeight 100 scroll to 300.
 */
package com.dorraro.dajia.view.forum;

class WheelScrollDownTask implements Runnable {
    final SnapRunnable owner;
    final int offset;
    final int index;

    WheelScrollDownTask(SnapRunnable owner, int offset, int index) {
        this.owner = owner;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public void run() {
        owner.wheel.smoothScrollTo(0, owner.wheel.scrollY - offset + owner.wheel.itemHeight);
        owner.wheel.selectedIndex = index + owner.wheel.baseIndex + 1;
        owner.wheel.updateSelection();
    }
}
