package org.lasque.tusdk.impl.components.sticker;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.activity.TuImageResultFragment;
import org.lasque.tusdk.modules.view.widget.sticker.StickerView;

/**
 * Stand-in for TuSDK's TuEditStickerFragment (org.lasque.tusdk, not served here): the sticker
 * tool; no stickers are offered, so the picture comes back unchanged and with none placed.
 */
public class TuEditStickerFragment extends TuImageResultFragment {
    public interface TuEditStickerFragmentDelegate {
        void onComponentError(TuFragment fragment, TuSdkResult result, Error error);

        void onTuEditStickerFragmentEdited(TuEditStickerFragment fragment, TuSdkResult result);

        boolean onTuEditStickerFragmentEditedAsync(TuEditStickerFragment fragment, TuSdkResult result);
    }

    private final StickerView stickerView = new StickerView();
    private TuEditStickerFragmentDelegate delegate;

    public void setDelegate(TuEditStickerFragmentDelegate delegate) {
        this.delegate = delegate;
    }

    public StickerView getStickerView() {
        return stickerView;
    }

    @Override
    protected boolean notifyEditedAsync(TuSdkResult result) {
        return delegate != null && delegate.onTuEditStickerFragmentEditedAsync(this, result);
    }

    @Override
    protected void notifyEdited(TuSdkResult result) {
        if (delegate != null) {
            delegate.onTuEditStickerFragmentEdited(this, result);
        }
    }
}
