/*
 * Stand-in for the support library's RenderScript context (android.support.v8.renderscript), which
 * no registry serves and Robolectric cannot run. It holds no native context; the blur itself is
 * done in Java by ScriptIntrinsicBlur beside it.
 */
package android.support.v8.renderscript;

import android.content.Context;

public class RenderScript {

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Empty here, so nothing is released; the library's destroy frees the native context.
     */
    public void destroy() {
    }
}
