package de.ixmevex.mangocracker;

/**
 * A buffer of vertex data a Pass hands to the renderer.
 */
public class GPUBuffer {
}
