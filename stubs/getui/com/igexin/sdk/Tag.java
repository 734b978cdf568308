package com.igexin.sdk;

/**
 * Stand-in for Getui's Tag (com.igexin.sdk, not served here): a named tag for grouping devices.
 */
public class Tag {
    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
