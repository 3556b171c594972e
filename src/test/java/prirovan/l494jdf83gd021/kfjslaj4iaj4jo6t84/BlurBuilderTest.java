/*
 * Blurs an 80×20 bitmap whose left half is black and right half white. The result must keep the
 * input's size, turn the boundary pixel grey and stay darker on the left than on the right. A null
 * image must give null, and an immutable input must not be recycled.
 */
package prirovan.l494jdf83gd021.kfjslaj4iaj4jo6t84;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BlurBuilderTest {

    @Test
    public void blurMixesNeighbouringPixelsAtTheInputsSize() {
        Bitmap image = Bitmap.createBitmap(80, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 80; x++) {
            for (int y = 0; y < 20; y++) {
                image.setPixel(x, y, x < 40 ? Color.BLACK : Color.WHITE);
            }
        }
        Bitmap blurred = BlurBuilder.blur(RuntimeEnvironment.getApplication(), image);

        assertEquals(80, blurred.getWidth());
        assertEquals(20, blurred.getHeight());
        int edge = Color.red(blurred.getPixel(40, 10));
        // Only a loose range is checked, because the exact grey depends on how wide the blur
        // reaches.
        assertTrue("the edge turns grey: " + edge, edge > 60 && edge < 200);
        assertTrue(Color.red(blurred.getPixel(0, 10)) < Color.red(blurred.getPixel(79, 10)));
        assertNull(BlurBuilder.blur(RuntimeEnvironment.getApplication(), null));

        Bitmap immutable = image.copy(Bitmap.Config.ARGB_8888, false);
        BlurBuilder.blur(RuntimeEnvironment.getApplication(), immutable);
        assertFalse("the caller's image stays usable", immutable.isRecycled());
    }
}
