package de.ixmevex.mangocracker;

/**
 * Told by the engine when a scene has loaded, is updated for a frame, and has unloaded; the
 * manipulator changes the scene from inside these calls.
 */
public interface SceneListener {
    void onSceneLoad(Scene scene, SceneManipulator manipulator);

    void onUpdate(Scene scene, SceneManipulator manipulator, double timeSinceLastFrame);

    void onSceneUnload(Scene scene, SceneManipulator manipulator);
}
