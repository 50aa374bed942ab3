package com.lantavel.common.yantextmodule.model;

import com.lantavel.common.remotemodule.core.model.SuggestItem;

/**
 * One page of the kaomoji pager: a word group, or (group null) a remote suggestion poster.
 */
public class YanTextData {
    public YanTextList group;
    public SuggestItem suggestItem;

    /**
     * Suggestion page: group stays null and suggestItem is set afterwards.
     */
    public YanTextData() {
    }

    public YanTextData(YanTextList group) {
        this.group = group;
    }
}
