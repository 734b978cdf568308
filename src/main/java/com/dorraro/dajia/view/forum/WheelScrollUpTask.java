/*
 * Snaps the wheel back by offset and selects index plus baseIndex; for example, scrollY 250 with
 * offset 50 scrolls to 200, and then updateSelection is called.
 */
package com.dorraro.dajia.view.forum;

class WheelScrollUpTask implements Runnable {
    final SnapRunnable owner;
    final int offset;
    final int index;

    WheelScrollUpTask(SnapRunnable owner, int offset, int index) {
        this.owner = owner;
        this.offset = offset;
        this.index = index;
    }

    @Override
    public void run() {
        owner.wheel.smoothScrollTo(0, owner.wheel.scrollY - offset);
        owner.wheel.selectedIndex = index + owner.wheel.baseIndex;
        owner.wheel.updateSelection();
    }
}
