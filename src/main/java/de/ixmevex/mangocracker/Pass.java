/*
 * Mutable description of one render pass: vertex and fragment shader sources, four named colour
 * attachment slots, a depth attachment, and lists of textures and GPU buffers. Attachment names
 * start as empty strings, so their getters return null only after a setter stores null. The two
 * lists only grow through the add methods, and the class has no getter or removal for them.
 */
package de.ixmevex.mangocracker;

import java.util.ArrayList;

public class Pass {
    private String fragmentShaderSource;
    private String vertexShaderSource;
    private String colorAttachment0;
    private String colorAttachment1;
    private String colorAttachment2;
    private String colorAttachment3;
    private String depthAttachment;

    private ArrayList<TextureInformation> textures;
    private ArrayList<GPUBuffer> gpuBuffers;

    /**
     * The parameter order is vertex first, then fragment. Passing the arguments the other way
     * round silently swaps the two shaders.
     */
    public Pass(final String vertex, final String fragment) {
        this.fragmentShaderSource = fragment;
        this.vertexShaderSource = vertex;
        this.textures = new ArrayList<>();
        this.gpuBuffers = new ArrayList<>();
        this.colorAttachment0 = "";
        this.colorAttachment1 = "";
        this.colorAttachment2 = "";
        this.colorAttachment3 = "";
        this.depthAttachment = "";
    }

    public String getFragmentShaderSource() {
        return fragmentShaderSource;
    }

    public void setFragmentShaderSource(final String fragmentShaderSource) {
        this.fragmentShaderSource = fragmentShaderSource;
    }

    public String getVertexShaderSource() {
        return vertexShaderSource;
    }

    public void setVertexShaderSource(final String vertexShaderSource) {
        this.vertexShaderSource = vertexShaderSource;
    }

    public String getColorAttachment0() {
        return colorAttachment0;
    }

    public void setColorAttachment0(final String colorAttachment0) {
        this.colorAttachment0 = colorAttachment0;
    }

    public String getColorAttachment1() {
        return colorAttachment1;
    }

    public void setColorAttachment1(final String colorAttachment1) {
        this.colorAttachment1 = colorAttachment1;
    }

    public String getColorAttachment2() {
        return colorAttachment2;
    }

    public void setColorAttachment2(final String colorAttachment2) {
        this.colorAttachment2 = colorAttachment2;
    }

    public String getColorAttachment3() {
        return colorAttachment3;
    }

    public void setColorAttachment3(final String colorAttachment3) {
        this.colorAttachment3 = colorAttachment3;
    }

    public String getDepthAttachment() {
        return depthAttachment;
    }

    public void setDepthAttachment(final String depthAttachment) {
        this.depthAttachment = depthAttachment;
    }

    /**
     * Duplicates are accepted and insertion order is kept.
     */
    public void addGPUBuffer(final GPUBuffer gpuBuffer) {
        gpuBuffers.add(gpuBuffer);
    }

    /**
     * Like addGPUBuffer, this keeps insertion order and accepts repeated entries.
     */
    public void addTexture(final TextureInformation textureInformation) {
        this.textures.add(textureInformation);
    }
}
