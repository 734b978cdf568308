/*
 * Polls the wheel until scrolling stops, then snaps it to the nearest item. While the position is
 * still changing, it records the new position and reposts the wheel's snap task. Once the position
 * is stable, it either commits the selection or starts a scroll task to finish the alignment.
 */
package com.dorraro.dajia.view.forum;

class SnapRunnable implements Runnable {
	final WheelView wheel;

	SnapRunnable(WheelView wheel) {
		this.wheel = wheel;
	}

	@Override
	public void run() {
		int scrollY = wheel.getScrollY();

		if (wheel.lastScrollY - scrollY == 0) {
			// For example, with an item height of 50 and a resting scroll of 130, the offset is 30
			// and the index is 2. Since 30 is more than 25, the wheel scrolls down to the next
			// item.
			int offset = wheel.lastScrollY % wheel.itemHeight;
			int index = wheel.lastScrollY / wheel.itemHeight;

			if (offset == 0) {
				wheel.selectedIndex = index + wheel.baseIndex;
				wheel.onScrollSettled();
			} else {
				if (offset > wheel.itemHeight / 2) { // 超过一半，继续向下滚动
					WheelScrollDownTask task = new WheelScrollDownTask(this, offset, index);
					wheel.post(task);

				} else { // 尚未超过一半，向上滚回
					WheelScrollUpTask task = new WheelScrollUpTask(this, offset, index);
					wheel.post(task);
				}
			}
		} else { // 当检测前与检测后都有滚动，
			wheel.lastScrollY = wheel.getScrollY();
			wheel.postDelayed(wheel.snapTask, wheel.snapDelay);
		}

	}
}
