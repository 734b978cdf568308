package org.lasque.tusdk.impl.components.sticker;

/**
 * Stand-in for TuSDK's TuEditStickerOption (org.lasque.tusdk, not served here): makes the sticker
 * tool.
 */
public class TuEditStickerOption {
    public TuEditStickerFragment fragment() {
        return new TuEditStickerFragment();
    }
}
