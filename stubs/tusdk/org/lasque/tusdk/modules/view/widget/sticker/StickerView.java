package org.lasque.tusdk.modules.view.widget.sticker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TuSDK's StickerView (org.lasque.tusdk, not served here): the stickers placed on
 * the picture. The stand-in offers no stickers to place, so there are never any.
 */
public class StickerView {
    /**
     * imageSize: the size of the picture the stickers are placed on; the app passes none.
     */
    public List<StickerResult> getResults(Object imageSize) {
        return new ArrayList<StickerResult>();
    }
}
