package com.lantavel.oneemoji.latin;

import android.content.Context;
import android.inputmethodservice.InputMethodService;

import com.lantavel.barley.common.ToolBarItem;

/**
 * Toolbar item that opens the keyboard's sticker panel: the emoji panel with the rich chooser on
 * its sticker tab.
 */
public class StickerButton extends ToolBarItem {

    public StickerButton(Context context) {
        super(context);
        key = "StickerIcon";
    }

    @Override
    public void onInputServiceSet(InputMethodService service) {
        setInputService(service);
    }

    @Override
    public void reportAction(String tag) {
        super.reportAction(tag);
        // Only a service implementing StickerPanelHost can show the panel. With any other service,
        // the tap is reported and nothing opens.
        if (getInputService() instanceof StickerPanelHost) {
            ((StickerPanelHost) getInputService()).showStickers();
        }
    }

    /** The input method that shows the sticker panel. */
    public interface StickerPanelHost {
        void showStickers();
    }
}
