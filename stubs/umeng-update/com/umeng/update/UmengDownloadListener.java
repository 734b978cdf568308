package com.umeng.update;

/**
 * Stand-in for Umeng's update SDK UmengDownloadListener (not served here): the progress of the
 * download of a new version.
 */
public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
