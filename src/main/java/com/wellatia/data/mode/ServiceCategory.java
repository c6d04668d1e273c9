/*
 * Describes one service category with an id, a name and an icon that is either loaded from a URL
 * or mapped to a bundled drawable. fromJson reads the three fields, rejects incomplete entries and
 * then calls resolveIcon. resolveIcon sets iconType and, for local icons, sets iconResId from the
 * static name-to-drawable map.
 */
package com.wellatia.data.mode;

import com.wellatia.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ServiceCategory {

	private static final int ICON_MAP_SIZE = 11;
	private static final String httpPrefix = "http";
	
	/**
	 * Keys are the icon names that map to bundled drawables; any other name that is not an http
	 * value falls back to ic_service_default in lookupIconResId.
	 */
	private static final Map<String, Integer> iconResIdMap = new HashMap<String, Integer>(ICON_MAP_SIZE);
	static {
		iconResIdMap.put("changyong", R.drawable.ic_service_changyong);
		iconResIdMap.put("kuaidi", R.drawable.ic_service_kuaidi);
		iconResIdMap.put("jiazheng", R.drawable.ic_service_jiazheng);
		iconResIdMap.put("xiyi", R.drawable.ic_service_xiyi);
		iconResIdMap.put("zuche", R.drawable.ic_service_zuche);
		iconResIdMap.put("qinzi", R.drawable.ic_service_qinzi);
		iconResIdMap.put("jiaoyu", R.drawable.ic_service_jiaoyu);
		iconResIdMap.put("yiliao", R.drawable.ic_service_yiliao);
		iconResIdMap.put("yundong", R.drawable.ic_service_yundong);
		iconResIdMap.put("weixiu", R.drawable.ic_service_weixiu);
		iconResIdMap.put("chongwu", R.drawable.ic_service_chongwu);
		iconResIdMap.put("fangwu", R.drawable.ic_service_fangwu);
	}
	
	private static final String nameKey = "name";
	private static final String iconKey = "icon";
	private static final String idKey = "id";

	private String id;
	private String name;
	private String iconUrl;
	
	private int iconResId;
	private IconType iconType;
	
	public String getName() {
		return name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getIconResId() {
		return iconResId;
	}

	public IconType getIconType() {
		return iconType;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	/**
	 * Returns null for null input or when any of id, name or icon is missing, so every category it
	 * returns has its icon resolved.
	 */
	public static ServiceCategory fromJson(JSONObject json) {
		ServiceCategory category = null;
		if (json != null) {
			category = new ServiceCategory();
			category.id = json.optString(idKey, null);
			category.name = json.optString(nameKey, null);
			category.iconUrl = json.optString(iconKey, null);
			
			if (category.id != null && category.name != null && category.iconUrl != null) {
				category.resolveIcon();
			} else {
				category = null;
			}
		}
		return category;
	}
	
	// Icons with an http prefix are loaded from the server, others map to bundled drawables
	public void resolveIcon() {
		// Any value starting with "http", including "https", counts as a server icon and leaves
		// iconResId at 0. For example, "kuaidi" gives LOCAL with ic_service_kuaidi, and an unknown
		// name gives LOCAL with ic_service_default. This needs a non-null iconUrl, and setIconUrl
		// does not rerun it.
		if (iconUrl.startsWith(httpPrefix)) {
			iconType = IconType.SERVER;
		} else {
			iconResId = lookupIconResId(iconUrl);
			iconType = IconType.LOCAL;
		}
	};
	
	private static int lookupIconResId(String iconUrl) {
		final Integer resId = iconResIdMap.get(iconUrl);
		return resId != null ? resId : R.drawable.ic_service_default;
	}
	
	@Override
    public String toString() {
        return "id=" + id + "+++name=" + name + "+++iconUrl=" + iconUrl
                + "+++iconType=" + iconType + "+++iconResId=" + iconResId;
    };
	
	
}
