package com.wellatia.cropimage;

/**
 * One entry of an {@link IImageList}.
 */
public class ImageItem {
}
