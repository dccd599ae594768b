/*
 * Describes a surface. Albedo comes from a packed colour or a texture path, and roughness and
 * metallic come from values or a combined texture path. Ambient, visibility and a material type,
 * which defaults to MATERIAL_PBR, complete the description. Fields a constructor does not set keep
 * their defaults: null for paths and 0 for floats.
 */
package de.ixmevex.mangocracker;

import android.graphics.Color;

public class Material {
    public static final int MATERIAL_PBR = 0;
    public static final int MATERIAL_UNLIT = 1;

    private int materialType = 0;

    private String albedoTexture;
    private String roughnessMetallicTexture;

    private float roughness;
    private float metallic;

    private float ambient;
    private float visibility;

    private float redAlbedo;
    private float greenAlbedo;
    private float blueAlbedo;
    private float alphaAlbedo;

    /**
     * Keeps all four channels, including alpha, scaled to 0 to 1; alpha 128 becomes about 0.502.
     * Both texture paths stay null.
     */
    public Material(final int color, final float roughness, final float metallic, final float ambient, final float visibility) {
        this.redAlbedo = Color.red(color) / 255.0f;
        this.greenAlbedo = Color.green(color) / 255.0f;
        this.blueAlbedo = Color.blue(color) / 255.0f;
        this.alphaAlbedo = Color.alpha(color) / 255.0f;

        this.roughness = roughness;
        this.metallic = metallic;
        this.ambient = ambient;
        this.visibility = visibility;
    }

    /**
     * Albedo comes from the texture path here, so the four albedo colour floats stay 0.
     */
    public Material(final String albedoTexturePath, final float roughness, final float metallic, final float ambient, final float visibility) {
        this.albedoTexture = albedoTexturePath;
        this.roughness = roughness;
        this.metallic = metallic;

        this.ambient = ambient;
        this.visibility = visibility;
    }

    /**
     * Roughness and metallic stay 0 because both are meant to come from the combined texture path.
     */
    public Material(final String albedoTexturePath, final String roughnessMetallicTexturePath, final float ambient, final float visibility) {
        this.albedoTexture = albedoTexturePath;
        this.roughnessMetallicTexture = roughnessMetallicTexturePath;
        this.ambient = ambient;
        this.visibility = visibility;
    }

    /**
     * Any int is accepted; MATERIAL_PBR and MATERIAL_UNLIT are the defined values.
     */
    public void setMaterialType(final int materialType) {
        this.materialType = materialType;
    }
}
