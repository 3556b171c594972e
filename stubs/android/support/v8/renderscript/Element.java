/*
 * Stand-in for android.support.v8.renderscript.Element: only the 8-bit RGBA element that the
 * blur uses.
 */
package android.support.v8.renderscript;

public class Element {

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
