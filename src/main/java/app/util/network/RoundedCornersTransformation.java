/*
 * Glide bitmap transformation: transform draws the source through a shader into a rounded
 * rectangle, then paints square patches back over corners whose flag is false. key combines the
 * id, radius and flags and feeds the disk cache key, equals and hashCode, which Glide uses to tell
 * transformations apart.
 */
package app.util.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Glide transformation that rounds only the corners whose flag is set; the others stay square.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "app.util.network.RoundedCornersTransformation";
    /**
     * Corner radius in pixels of the source bitmap; the fields are public, and changing them
     * changes the key.
     */
    public float radius;
    public boolean topLeftRounded = true;
    public boolean topRightRounded = true;
    public boolean bottomLeftRounded = true;
    public boolean bottomRightRounded = true;

    public RoundedCornersTransformation(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Works at the source's size; outWidth and outHeight are not used.
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Enables alpha so pixels outside the rounded shape end up transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle matches the bitmap size, so the shader maps source pixels one-to-one.
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // Unflagged corners are painted over square with the same shader.
        if (!topLeftRounded) canvas.drawRect(0, 0, radius, radius, paint);
        // Example: width 200 and radius 16 cover x 184 to 200, y 0 to 16, exactly the top-right
        // arc's box.
        if (!topRightRounded) canvas.drawRect(width - radius, 0, width, radius, paint);
        if (!bottomLeftRounded) canvas.drawRect(0, height - radius, radius, height, paint);
        if (!bottomRightRounded) canvas.drawRect(width - radius, height - radius, width, height, paint);
        return result;
    }

    /**
     * The key holds the radius and the four flags, so differently rounded results cache apart.
     */
    private String key() {
        // Example: radius 16 with only top-left off gives the id followed by
        // "16.0falsetruetruetrue".
        return ID + radius + topLeftRounded + topRightRounded + bottomLeftRounded + bottomRightRounded;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
