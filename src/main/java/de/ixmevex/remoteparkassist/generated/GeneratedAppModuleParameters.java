package de.ixmevex.remoteparkassist.generated;

/**
 * What the app hands to the core at start.
 */
public interface GeneratedAppModuleParameters {
    public GeneratedDefaultConfiguration defaultConfiguration();

    public String frameworkVersion();

    public GeneratedStringAdapter stringAdapter();
}
