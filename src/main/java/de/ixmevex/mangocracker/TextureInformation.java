package de.ixmevex.mangocracker;

/**
 * A texture a Pass binds for rendering.
 */
public class TextureInformation {
}
