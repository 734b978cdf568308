package com.umeng.update;

/**
 * Stand-in for Umeng's update SDK UpdateStatus (not served here): the result codes of a check.
 */
public class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
}
