/*
 * Holds one ad record as public, mutable fields: a success flag, an id, title, description and
 * confirm texts, image and target URLs, a package name, and an untyped tag. The two shorter
 * constructors chain into the eight-argument one, which always clears the tag. toString checks the
 * tag first and then prints the fields only for a successful record.
 */
package com.lantavel.common.remotemodule.core.zero.ads;

public class AdsInfo {

    public boolean success  = false;
    public String adsId     = null;
    public String title     = null;
    public String desc      = null;
    public String confirm   = null;
    public String imgUrl    = null;
    public String adsUrl    = null;
    public String adsPkg    = null;
    public Object tag       = null;       // mark on this AdsInfo

    public AdsInfo() {
        this(false);
    }

    public AdsInfo(boolean success) {
        // Both shorter forms leave every string field null.
        this(success, null, null, null, null, null, null, null);
    }

    public AdsInfo(boolean success, String id,
                   String title, String desc, String confirm,
                   String imgUrl, String adsUrl, String adsPkg) {
        this.success = success;
        this.adsId = id;
        this.title = title;
        this.desc = desc;
        this.confirm = confirm;
        this.imgUrl = imgUrl;
        this.adsUrl = adsUrl;
        this.adsPkg = adsPkg;
        this.tag = null;
    }

    @Override
    public String toString() {
        // A non-null tag takes priority over success, so a tagged record never prints its fields,
        // even when success is true.
        if (tag != null) {
            return "has a tag leave for user";
        } else {
            if (success) {
                return "id:" +adsId + ", "
                        + "title: " + title + ", "
                        + "desc: " + desc + ", "
                        + "confirm: " + confirm + ", "
                        + "imgUrl: " + imgUrl + ", "
                        + "adsUrl: "  + adsUrl + ", "
                        + "adsPkg: " + adsPkg;
            } else {
                return "don't need show ads";
            }
        }
    }

}
