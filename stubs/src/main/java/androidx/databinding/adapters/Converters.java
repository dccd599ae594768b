// Stands in for the data-binding runtime's androidx.databinding.adapters.Converters (androidx.databinding:databinding-runtime is not served):
// a colour int turned into the single-colour state list a tint needs.
package androidx.databinding.adapters;

import android.content.res.ColorStateList;

public class Converters {
    public static ColorStateList convertColorToColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
