/*
 * Maps icon file names to bundled drawables, with ic_cat_qita as the fallback drawable.
 */
package com.wellatia.category;

import com.wellatia.R;

import java.util.HashMap;
import java.util.Map;

public class CategoryIconMap {
	/**
	 * Raw map from an icon key to an Integer drawable id. It is filled once in the static
	 * initializer and only read afterwards.
	 */
	private static final Map ICON_MAP;
	static{
		ICON_MAP = new HashMap();
		
		ICON_MAP.put("车.png", R.drawable.ic_cat_che);
		ICON_MAP.put("吃.png", R.drawable.ic_cat_chi);
		ICON_MAP.put("宠物.png", R.drawable.ic_cat_chongwu);
		ICON_MAP.put("房.png", R.drawable.ic_cat_fang);
		ICON_MAP.put("服务.png", R.drawable.ic_cat_shenghuo);
		ICON_MAP.put("家居.png", R.drawable.ic_cat_jiaju);
		ICON_MAP.put("美容美妆.png", R.drawable.ic_cat_meirong);
		ICON_MAP.put("母婴.png", R.drawable.ic_cat_muying);
		ICON_MAP.put("其他.png", R.drawable.ic_cat_qita);
		ICON_MAP.put("全部.png", R.drawable.ic_cat_quanbu);
		ICON_MAP.put("奢侈品.png", R.drawable.ic_cat_shechipin);
		ICON_MAP.put("饰品.png", R.drawable.ic_cat_shipin);
		ICON_MAP.put("书籍音像.png", R.drawable.ic_cat_shuji);
		ICON_MAP.put("数码.png", R.drawable.ic_cat_shuma);
		ICON_MAP.put("虚拟.png", R.drawable.ic_cat_xuni);
		ICON_MAP.put("衣服.png", R.drawable.ic_cat_yifu);
		ICON_MAP.put("平板电脑.png", R.drawable.ic_cat_pingbandiannao);
		ICON_MAP.put("手机.png", R.drawable.ic_cat_shouji);
	}
	
	/**
	 * Exact-string lookup. Any key not listed above, including null, returns ic_cat_qita; for
	 * example "other.png" is not a key, so it gets ic_cat_qita.
	 */
	public static int getIconResource(String url){
		int drawableId = R.drawable.ic_cat_qita;
		Integer id = (Integer)ICON_MAP.get(url);
		if(id!=null){
			drawableId = id;
		}
		return drawableId;
	}
}
