/*
 * Serializable holder for one image: its URL, its identifier and optional raw bytes.
 */
package com.wellatia.camera;

import java.io.Serializable;

/**
 * 描述:图片数据
 */
public class ImageData implements Serializable {
    private static final long serialVersionUID = 5059523824047824313L;
    
    /** 图片URL */
    public String url;
    
    /** 图片ID */
    public String imageId;
    
    public byte[] data;
}
