/*
 * One album folder: its bucket name, its image ids with the highest id first, and its thumbnail
 * id, or -1 if none.
 */
package com.wellatia.gallery;

import java.io.Serializable;
import java.util.List;

public class AlbumNode implements Serializable {

    private static final long serialVersionUID = 6904425263727227926L;

    public String name = null;

    public List ids;

    public int thumbnailId = -1;

}
