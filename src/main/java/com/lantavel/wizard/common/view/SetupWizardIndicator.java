package com.lantavel.wizard.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantavel.wizard.common.WizardResources;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of dots with exactly one shown as selected.
 */
public class SetupWizardIndicator extends LinearLayout {
    private int marginLeft = 20;
    private List<ImageView> indicatorViews = new ArrayList<>();
    private int indicatorCount;

    public SetupWizardIndicator(Context context) {
        super(context);
    }

    public SetupWizardIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMarginLeft(int marginLeft){
        this.marginLeft = marginLeft;
    }

    /**
     * Rebuilds all dots; the first is selected and the others are spaced by marginLeft as it is at
     * this moment, so a later setMarginLeft doesn't move existing dots.
     */
    public void setIndicatorViewNum(int indicatorViewNum) {
        removeAllViews();
        indicatorViews.clear();
        this.indicatorCount = indicatorViewNum;
        for (int i = 0; i < indicatorViewNum; i++) {
            ImageView img = new ImageView(getContext());
            LayoutParams params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (i == 0) {
                img.setImageResource(WizardResources.WizardDrawableIds.wizard_indicator_selected);
            } else {
                params.leftMargin = marginLeft;
                img.setImageResource(WizardResources.WizardDrawableIds.wizard_indicator_normal);
            }
            indicatorViews.add(img);
            addView(img, params);
        }
    }

    public void setCurrentIndex(int index) {
        // An index outside 0..count-1 leaves every dot unselected.
        for (int i = 0; i < indicatorCount; i++) {
            if (i == index) {
                indicatorViews.get(i).setImageResource(WizardResources.WizardDrawableIds.wizard_indicator_selected);
            } else {
                indicatorViews.get(i).setImageResource(WizardResources.WizardDrawableIds.wizard_indicator_normal);
            }
        }
    }
}
