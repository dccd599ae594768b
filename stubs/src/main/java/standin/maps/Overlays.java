// Stand-in helper shared by the map stand-ins (not part of either SDK): the map that holds markers and lines,
// told when one of them is removed or changed so it can redraw.
package standin.maps;

public interface Overlays {
    void removeOverlay(Object overlay);

    void overlayChanged();
}
