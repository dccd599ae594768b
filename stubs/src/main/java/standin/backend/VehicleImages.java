// Stand-in for the back end's car picture service (GET .../getVehicleImg?tk=&vType=&ter=&res=), not part of the
// app: a ZIP archive of the pictures the legacy program's car views (com.qualatra.vw.view.carinfo) draw for a car
// type's doors, windows, roof, bonnet, trunk and parking lights, at the archive's root under the names they read.
// Each picture is a plain solid rectangle made here, one colour per part (an open part in a warm colour, a closed
// one in a dark one), its size in dp scaled to the resolution asked (res: 0 xxhdpi, 3 xhdpi, 1 hdpi, else mdpi).
// Served by standin.vzt.VztBackend.
package standin.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class VehicleImages {
    private static final String[] CORNERS = {"UL", "UR", "LL", "LR"};

    private VehicleImages() {
    }

    /** The car type's picture archive at the resolution code asked, or null without a car type. */
    public static byte[] archive(String vType, String res) throws IOException {
        if (vType == null || vType.isEmpty()) {
            return null;
        }
        float scale = "0".equals(res) ? 3 : "3".equals(res) ? 2 : "1".equals(res) ? 1.5f : 1;
        List<String> names = new ArrayList<>(Arrays.asList("Car.png", "Bonnet.png", "Trunk.png", "Trunk-open.png",
                "Trunk-open-Roof.png", "Trunk-closed-Roof.png", "Roof-open.png", "Sunroof-open.png", "Sunroof-closed.png"));
        for (String corner : CORNERS) {
            names.addAll(Arrays.asList("Door-" + corner + "-open.png", "Door-" + corner + "-closed.png",
                    "Window-" + corner + "-open.png", "Parking-lights-" + corner + ".png"));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(picture(name, scale));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    /** A solid rectangle in the part's colour and size, as PNG. */
    private static byte[] picture(String name, float scale) throws IOException {
        boolean open = name.contains("-open");
        int[] part = name.startsWith("Car") ? new int[] {90, 180, 0xFF9E9E9E}
                : name.startsWith("Door") ? open ? new int[] {36, 40, 0xFFE53935} : new int[] {12, 40, 0xFF1A237E}
                : name.startsWith("Window") ? new int[] {12, 30, 0xFF4FC3F7}
                : name.startsWith("Parking") ? new int[] {12, 12, 0xFFFFEB3B}
                : name.startsWith("Bonnet") ? new int[] {70, 40, 0xFFFB8C00}
                : name.startsWith("Trunk") ? open ? new int[] {70, 24, 0xFFAB47BC} : new int[] {70, 24, 0xFF4A148C}
                : open ? new int[] {50, 40, 0xFF66BB6A} : new int[] {50, 40, 0xFF1B5E20};
        int w = Math.round(part[0] * scale);
        int h = Math.round(part[1] * scale);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int[] pixels = new int[w * h];
        Arrays.fill(pixels, part[2]);
        image.setRGB(0, 0, w, h, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
