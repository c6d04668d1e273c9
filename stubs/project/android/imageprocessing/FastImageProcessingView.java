// Stand-in for the image-processing renderer's view (project.android.imageprocessing.
// FastImageProcessingView, a GL surface in the library; here a plain View): setPipeline(b_2);
// setAspectRatio(width / height) keeps the view's content at that ratio, centred; requestRender()
// renders the pipeline once, on the main thread after the call (several requests before it runs
// make one render), and the view draws the last frame the pipeline's screen output showed.
package project.android.imageprocessing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class FastImageProcessingView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF dest = new RectF();
    private b_2 pipeline;
    private float aspectRatio;
    private Bitmap frame;
    private boolean renderPending;

    private final Runnable renderNow = new Runnable() {
        @Override
        public void run() {
            renderPending = false;
            if (pipeline != null) {
                pipeline.render();
            }
        }
    };

    public FastImageProcessingView(Context context) {
        super(context);
    }

    public void setPipeline(b_2 pipeline) {
        this.pipeline = pipeline;
        pipeline.setView(this);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        invalidate();
    }

    public void requestRender() {
        if (!renderPending) {
            renderPending = true;
            handler.post(renderNow);
        }
    }

    void showFrame(Bitmap frame) {
        this.frame = frame;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame == null || frame.isRecycled() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float ratio = aspectRatio > 0 ? aspectRatio : (float) frame.getWidth() / frame.getHeight();
        float w = getWidth();
        float h = w / ratio;
        if (h > getHeight()) {
            h = getHeight();
            w = h * ratio;
        }
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        dest.set(left, top, left + w, top + h);
        canvas.drawBitmap(frame, null, dest, paint);
    }
}
