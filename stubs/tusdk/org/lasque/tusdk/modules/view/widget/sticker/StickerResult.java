package org.lasque.tusdk.modules.view.widget.sticker;

/**
 * Stand-in for TuSDK's StickerResult (org.lasque.tusdk, not served here): a sticker placed on the
 * picture.
 */
public class StickerResult {
    public StickerData item;
}
