/*
 * Pairs an EmojiPackage with a SuggestItem, and the no-argument constructor leaves both null.
 */
package com.lantavel.common.artemojimodule.model;

import com.lantavel.common.remotemodule.core.model.SuggestItem;

public class PanelConfig {
    public EmojiPackage pkg; 
    public SuggestItem suggestItem;

    public PanelConfig() {
        this(null, null);
    }

    public PanelConfig(EmojiPackage pkg, SuggestItem suggestItem) {
        this.pkg = pkg;
        this.suggestItem = suggestItem;
    }
}
