package com.umeng.update;

/**
 * Stand-in for Umeng's update SDK UpdateResponse (not served here): the update a check found.
 * The stand-in never finds one, so it carries nothing.
 */
public class UpdateResponse {
}
