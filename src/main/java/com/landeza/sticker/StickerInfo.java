package com.landeza.sticker;

public class StickerInfo {
    public String packId;
    public String name;
    public String type;
    /**
     * Empty unless setPath is called; an empty path sends layout-4 stickers to storage instead of
     * parsing the path as a URI.
     */
    private String path;//有的從 Gif 資料夾取資源，有的從圖片路徑取，紀錄此來源

    /**
     * packId plus "_" plus name forms the grid's URI cache key.
     */
    public StickerInfo(String packId, String name, String type) {
        this.packId = packId;
        this.name = name;
        this.type = type;
        this.path = "";
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
