/*
 * Plain holder for one function-panel entry: label, icon as a resource id or a drawable, the
 * red-dot flag (enabled), and the entry's index.
 */
package com.lantavel.barley.common;

import android.graphics.drawable.Drawable;

public class ToolItem {
   private String label;
   /**
    * 0 means no resource icon; FunctionAdapter then tries the drawable.
    */
   private int iconResId;
   private Drawable icon;
   private boolean enabled;
   /**
    * The value handed to the click listener; FunctionAdapter sets it to the entry's position.
    */
   private int index;

    /**
     * Entries start with a red dot; the saved state then clears it for entries already seen.
     */
    public ToolItem() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
       this.label = label;
   }

   public void setIconResId(int iconResId) {
       this.iconResId = iconResId;
   }

   public void setIcon(Drawable drawable) {
       this.icon = drawable;
   }

   public String getLabel() {
       return label;
   }

   public int getIconResId() {
       return iconResId;
   }

   public Drawable getIcon() {
       return icon;
   }

    public int getIndex() {
        return index;
    }
}
