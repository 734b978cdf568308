package com.umeng.update;

/**
 * Stand-in for Umeng's update SDK UmengUpdateListener (not served here): the result of a check.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
