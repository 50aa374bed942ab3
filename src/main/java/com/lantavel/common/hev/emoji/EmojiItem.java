/*
 * One emoji, made of a resource uri and a code string, that can carry skin variants; getActiveItem
 * picks among them by selectedSkin.
 */
package com.lantavel.common.hev.emoji;

public class EmojiItem {
	
	private EmojiItem[] skins;
	public int selectedSkin = -1;
	public String uri;
	public String code;
	
	/**
	 * 0 when plain, 1 once non-null skins are set, and 2 for single-variant entries marked by
	 * EmojiLoader; only 1 lets getActiveItem use skins.
	 */
	private int state;
	
	public EmojiItem(){
		setState(0);
	}
	
	public EmojiItem(String uri, String code){
		this.uri = uri;
		this.code = code;
		setState(0);
	}
	
	public void setState(int state){
		this.state = state;
	}
	
	public int getState(){
		return state;
	}
	
	public void setSkins(EmojiItem[] skins){
		if(skins != null){
			setState(1);
			this.skins = skins;
		}
	}
	
	public EmojiItem[] getSkins(){
		return skins;
	}
	
	/**
	 * Returns skins[selectedSkin] only in state 1 with the index inside the array; the default of
	 * -1 or an out-of-range index returns this item itself.
	 */
	public EmojiItem getActiveItem(){
		if(state == 1 
				&& selectedSkin >= 0 && skins!= null && skins.length > selectedSkin){
			return skins[selectedSkin];
		}else{
			// 没有默认选项的表情
			return this;
		}
	}

}
