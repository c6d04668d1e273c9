/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.wellatia.gallery;

class GalleryPlaceholder {
    
}
