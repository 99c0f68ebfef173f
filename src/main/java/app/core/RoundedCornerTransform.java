/*
 * Glide bitmap transformation that center-crops an image to the requested size, then redraws it
 * with rounded corners of radius 10.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class RoundedCornerTransform extends CenterCrop {

    public RoundedCornerTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first fixes the output size. The rounded rectangle below then covers the
        // cropped bitmap's full bounds.
        toTransform = super.transform(pool, toTransform, outWidth, outHeight);
        if (toTransform == null)
            return null;

        // When pool.get yields null, a new ARGB_8888 bitmap of the same size is created.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints the cropped pixels inside the rounded rectangle only, so the areas
        // outside the corner arcs are not drawn. Anti-aliasing smooths the arc edges.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, toTransform.getWidth(), toTransform.getHeight());
        canvas.drawRoundRect(rectF, 10.0f, 10.0f, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in its cache key. Math.round(10.0f) is 10, so the id is the class
        // name followed by 10. Keep it in step with the drawRoundRect radius so cached images
        // match the drawing.
        return RoundedCornerTransform.class.getName() + Math.round(10.0f);
    }
}
