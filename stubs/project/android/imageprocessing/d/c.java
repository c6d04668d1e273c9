// Stand-in for the image-processing renderer's bitmap-output callback (obfuscated in this app's
// copy as project.android.imageprocessing.d.c): a(Bitmap) gets the captured frame.
package project.android.imageprocessing.d;

import android.graphics.Bitmap;

public interface c {
    void a(Bitmap bitmap);
}
