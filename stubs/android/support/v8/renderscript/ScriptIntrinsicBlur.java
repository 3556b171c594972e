/*
 * Stand-in for android.support.v8.renderscript.ScriptIntrinsicBlur: blurs in Java, with a box
 * blur of the given radius run twice across and twice down, which comes close to a Gaussian.
 */
package android.support.v8.renderscript;

public class ScriptIntrinsicBlur {

    private static final int PASSES = 2;

    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        // Ignores the element; the library rejects elements other than U8 and U8_4.
        return new ScriptIntrinsicBlur();
    }

    public void setRadius(float radius) {
        if (radius <= 0 || radius > 25) {
            throw new IllegalArgumentException("Radius out of range (0 < r <= 25).");
        }
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    public void forEach(Allocation output) {
        int w = input.width, h = input.height;
        // The radius is rounded to whole pixels here; the library blurs with the fractional
        // radius.
        int r = Math.round(radius);
        int[] a = input.pixels.clone();
        int[] b = new int[a.length];
        for (int pass = 0; pass < PASSES; pass++) {
            boxBlur(a, b, w, h, r, 1, w);
            boxBlur(b, a, h, w, r, w, 1);
        }
        System.arraycopy(a, 0, output.pixels, 0, Math.min(a.length, output.pixels.length));
    }

    /**
     * Blurs each line of src into dst. A line has len pixels, step apart; lines start lineStep
     * apart. Pixels past the edges repeat the edge pixel.
     */
    private static void boxBlur(int[] src, int[] dst, int len, int lines, int r, int step, int lineStep) {
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int[] sum = new int[4];
            for (int i = -r; i <= r; i++) {
                add(sum, src[base + clamp(i, len) * step], 1);
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((sum[0] / window) << 24) | ((sum[1] / window) << 16)
                        | ((sum[2] / window) << 8) | (sum[3] / window);
                add(sum, src[base + clamp(i + r + 1, len) * step], 1);
                add(sum, src[base + clamp(i - r, len) * step], -1);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }

    private static void add(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xff);
        sum[2] += sign * ((color >> 8) & 0xff);
        sum[3] += sign * (color & 0xff);
    }
}
