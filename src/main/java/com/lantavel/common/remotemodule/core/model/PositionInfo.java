/*
 * Holds one integer position, which SuggestItem keeps as its optional ads setting.
 */
package com.lantavel.common.remotemodule.core.model;

public class PositionInfo {

    public int position;

    @Override
    public String toString() {
        return "poistion: " + position;
    }

}
