// Stand-in for glide-transformations 2.x (jp.wasabeef.glide.transformations), written from the app's callers.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

/** Draws a bitmap with rounded corners, inset by a margin on every side. */
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /** Which corners are rounded; the app only uses ALL. */
    public enum CornerType {
        /**
         * The library's CornerType also names single corners, sides and diagonals, while this stub
         * has only ALL.
         */
        ALL
    }

    private final Context context;
    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(Context context, int radius, int margin, CornerType cornerType) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();

        BitmapPool pool = Glide.get(context).getBitmapPool();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        RectF area = new RectF(margin, margin, width - margin, height - margin);
        new Canvas(result).drawRoundRect(area, radius, radius, paint);
        return BitmapResource.obtain(result, pool);
    }

    @Override
    public String getId() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin
                + ", cornerType=" + cornerType.name() + ")";
    }
}
