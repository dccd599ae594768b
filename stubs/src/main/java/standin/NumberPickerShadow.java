package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.NumberPicker;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The host's number wheel turns as a device's does: a finger dragged over a {@code NumberPicker} scrolls the wheel
 * with the picker's own {@code scrollBy}, which steps its value. Robolectric's view shadow takes {@code scrollBy} for
 * every view (View's plain scrolling), so on the host a drag moved nothing; this shadow keeps the rest of its work.
 */
@Implements(NumberPicker.class)
public class NumberPickerShadow extends ShadowNumberPicker {
    @RealObject
    private NumberPicker picker;

    @Implementation
    protected void scrollBy(int x, int y) {
        reflector(Wheel.class, picker).scrollBy(x, y);
    }

    @ForType(NumberPicker.class)
    interface Wheel {
        @Direct
        void scrollBy(int x, int y);
    }
}
