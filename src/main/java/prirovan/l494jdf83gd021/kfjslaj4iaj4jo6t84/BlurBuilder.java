/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur and returns the result as a new
 * ARGB_8888 bitmap sized by BITMAP_SCALE; a null input gives null.
 */
package prirovan.l494jdf83gd021.kfjslaj4iaj4jo6t84;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v8.renderscript.Allocation;
import android.support.v8.renderscript.Element;
import android.support.v8.renderscript.RenderScript;
import android.support.v8.renderscript.ScriptIntrinsicBlur;

public class BlurBuilder {
    /**
     * At 1.0 the blur runs at full size; a value of 0.5 would turn a 400x300 image into a 200x150
     * result.
     */
    private static final float BITMAP_SCALE = 1.0f;
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    private static final float BLUR_RADIUS = 25f;

    public static Bitmap blur(Context context, Bitmap image) {
        Bitmap blurredBitmap = null;
        if (image != null) {
            int width = Math.round(image.getWidth() * BITMAP_SCALE);
            int height = Math.round(image.getHeight() * BITMAP_SCALE);
            Bitmap inputBitmap = Bitmap.createScaledBitmap(image, width, height, false);
            blurredBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // A fresh RenderScript context is made for each call and destroyed at the end, so no
            // state is kept between calls.
            RenderScript rs = RenderScript.create(context);
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            Allocation tmpIn = Allocation.createFromBitmap(rs, inputBitmap);
            Allocation tmpOut = Allocation.createFromBitmap(rs, blurredBitmap);
            theIntrinsic.setRadius(BLUR_RADIUS);
            theIntrinsic.setInput(tmpIn);
            theIntrinsic.forEach(tmpOut);
            // forEach writes only into the allocation; copyTo moves the blurred pixels back into
            // the returned bitmap.
            tmpOut.copyTo(blurredBitmap);
            // At scale 1.0 createScaledBitmap may return the caller's own image, which stays.
            if (inputBitmap != image) {
                inputBitmap.recycle();
            }
            rs.destroy();
        }
        return blurredBitmap;
    }
}
