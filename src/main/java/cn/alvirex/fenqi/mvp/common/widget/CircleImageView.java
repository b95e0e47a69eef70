/*
 * Renders the ImageView's normal output into an offscreen bitmap the size of the view, then paints
 * a circle filled by a shader over that bitmap.
 */
package cn.alvirex.fenqi.mvp.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆形图片: the image is drawn as the ImageView would draw it, then shown through a circle
 * centred in the view.
 */
public class CircleImageView extends AppCompatImageView {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // Rebuilt on each size change so the bitmap matches the view; a zero size keeps the
            // old one.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
            mPaint.setShader(new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null || getDrawable() == null) {
            return;
        }
        mBitmap.eraseColor(Color.TRANSPARENT);
        // Drawing super into the offscreen canvas applies scaleType and padding as usual; erasing
        // first clears the last frame.
        super.onDraw(mBitmapCanvas);
        // A 100 by 60 view gets a circle of radius 30 centred at (50, 30).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
    }
}
