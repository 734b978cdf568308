package org.lasque.tusdk.impl.components;

import org.lasque.tusdk.impl.components.edit.TuEditMultipleOption;
import org.lasque.tusdk.impl.components.filter.TuEditAdjustOption;
import org.lasque.tusdk.impl.components.filter.TuEditFilterOption;
import org.lasque.tusdk.impl.components.sticker.TuEditStickerOption;

/**
 * Stand-in for TuSDK's TuEditMultipleComponentOption (org.lasque.tusdk, not served here): the
 * options of the editing screen and of each edit tool.
 */
public class TuEditMultipleComponentOption {
    private final TuEditMultipleOption editMultipleOption = new TuEditMultipleOption();
    private final TuEditFilterOption editFilterOption = new TuEditFilterOption();
    private final TuEditStickerOption editStickerOption = new TuEditStickerOption();
    private final TuEditAdjustOption editAdjustOption = new TuEditAdjustOption();

    public TuEditMultipleOption editMultipleOption() {
        return editMultipleOption;
    }

    public TuEditFilterOption editFilterOption() {
        return editFilterOption;
    }

    public TuEditStickerOption editStickerOption() {
        return editStickerOption;
    }

    public TuEditAdjustOption editAdjustOption() {
        return editAdjustOption;
    }
}
