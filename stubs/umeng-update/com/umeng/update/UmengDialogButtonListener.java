package com.umeng.update;

/**
 * Stand-in for Umeng's update SDK UmengDialogButtonListener (not served here): the button the
 * user pressed in the update dialog.
 */
public interface UmengDialogButtonListener {
    void onClick(int status);
}
