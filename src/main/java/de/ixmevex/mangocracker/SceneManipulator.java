package de.ixmevex.mangocracker;

/**
 * Handed to a SceneListener to change the scene it is bound to.
 */
public class SceneManipulator {
    private Scene scene;

    void setScene(final Scene scene) {
        this.scene = scene;
    }

    public Scene getScene() {
        return scene;
    }
}
