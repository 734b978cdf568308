package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for TuSDK's TuSdkResult (org.lasque.tusdk, not served here): the edited picture, as a
 * bitmap and as the file it was saved to.
 */
public class TuSdkResult {
    public Bitmap image;
    public File imageFile;
}
