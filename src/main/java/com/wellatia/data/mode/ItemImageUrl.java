/*
 * Holds one image's id and its full, large, medium and small URLs. Every field starts null and
 * stays null when the decoded value is blank.
 */
package com.wellatia.data.mode;

import java.io.Serializable;

public class ItemImageUrl implements Serializable {

	private static final long serialVersionUID = -6695602964602700232L;

	public String imageId;

    public String fullUrl;
    public String largeUrl;
    public String mediumUrl;
    public String smallUrl;

    public ItemImageUrl() {
        this.imageId = null;
        this.fullUrl = null;
        this.largeUrl = null;
        this.mediumUrl = null;
        this.smallUrl = null;
    }
}
