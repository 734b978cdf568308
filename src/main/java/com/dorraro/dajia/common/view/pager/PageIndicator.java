/*
 * Contract for an indicator that is given a page count and a selected index, and reports both
 * back.
 */
package com.dorraro.dajia.common.view.pager;

public interface PageIndicator {
    public void setSelected(int paramInt);

    public void setNum(int paramInt);

    public int getCurrentIndex();

    int getTotal();
}
