package org.lasque.tusdk.modules.view.widget.sticker;

/**
 * Stand-in for TuSDK's StickerData (org.lasque.tusdk, not served here): a sticker and its id.
 */
public class StickerData {
    public long stickerId;
}
