package de.ixmevex.mangocracker;

/**
 * Settings an Engine is created with: where the scene assets are, whether it renders continuously
 * and whether it overlays debug information.
 */
public class Configuration {
    public String basePath = "";
    public boolean isRunningContiniously = false;
    public boolean showDebugInformation = false;
}
