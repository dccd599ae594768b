package standin;

import android.content.res.AssetManager;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's asset listing as a device gives it: {@code AssetManager.list(path)} names the files and folders that
 * stand directly in the path. Robolectric's asset manager (SDK 35, binary resources) names every file below the path
 * by its nested path ({@code list("licenses")} gives {@code androidx/Info.plist}, ...); this shadow keeps the rest of
 * its work and gives each entry's first segment, once.
 */
@Implements(AssetManager.class)
public class AssetListShadow extends ShadowArscAssetManager14 {
    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] nested = ShadowArscAssetManager10.nativeList(ptr, path);
        if (nested == null) {
            return null;
        }
        Set<String> names = new LinkedHashSet<>();
        for (String name : nested) {
            int slash = name.indexOf('/');
            names.add(slash < 0 ? name : name.substring(0, slash));
        }
        return names.toArray(new String[0]);
    }
}
