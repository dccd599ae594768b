/*
 * Resolves a vehicle model code to a display string resource id, an internal model name and a
 * smartwatch identifier by testing it against a fixed, ordered table of regular expressions.
 * mappingOf walks modelMappings from the top and returns the first entry whose pattern matches the
 * whole code, falling back to UNSUPPORTED_MODELCODE when none does. Because the first hit wins,
 * patterns that share a prefix are kept apart with lookahead and lookbehind, so the order of
 * entries matters only where two patterns could accept the same code. The private constructor
 * means the table entries and the fallback are the only instances.
 */
package com.brivebex.vzt.library.util;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.other.Preconditions;

public class MbbVehicleMapping {

    /**
     * The preconfigured model codes to string and name mapping. The pattern
     * matching works so that given model code is checked against each pattern
     * in mappings and the first matching pattern is returned. So the more
     * restrictive pattern should be first.
     */
    private final static MbbVehicleMapping[] modelMappings = {
    		new MbbVehicleMapping("BL1.*", R.string.VZT_TXT_CNT_Overall_166, "e_up", "eUP"),
    		new MbbVehicleMapping("BL2.*", R.string.VZT_TXT_CNT_Overall_166, "e_up_2017", "e-up_120_gp_2017"),
            new MbbVehicleMapping("6C.*", R.string.VZT_TXT_CNT_Overall_170, "polo", "INVALID"),
            new MbbVehicleMapping("AW.*", R.string.VZT_TXT_CNT_Overall_170, "polo_nf", "INVALID"),
            new MbbVehicleMapping("A1.*", R.string.VZT_TXT_CNT_Overall_255, "asuv", "INVALID"),
            new MbbVehicleMapping("SA.*", R.string.VZT_TXT_CNT_Overall_215, "caddy", "INVALID"),
            new MbbVehicleMapping("AD.*", R.string.VZT_TXT_CNT_Overall_130, "tiguan_nf", "Tiguan NF"),
            new MbbVehicleMapping("5N.*", R.string.VZT_TXT_CNT_Overall_130, "tiguan", "INVALID"),
            new MbbVehicleMapping("((5C1)|(5C2)).*", R.string.VZT_TXT_CNT_Overall_120, "beetle", "INVALID"),
            new MbbVehicleMapping("((5C8)|(5C7)).*", R.string.VZT_TXT_CNT_Overall_125, "beetle_convertible", "INVALID"),
    		new MbbVehicleMapping("16.*", R.string.VZT_TXT_CNT_Overall_160, "jetta", "INVALID"),
            new MbbVehicleMapping("13.*", R.string.VZT_TXT_CNT_Overall_180, "scirocco", "INVALID"),
            new MbbVehicleMapping("51.*", R.string.VZT_TXT_CNT_Overall_185, "golf_cabrio", "INVALID"),
    		new MbbVehicleMapping("BE1.*", R.string.VZT_TXT_CNT_Overall_140, "e_golf", "eGolf"),
    		new MbbVehicleMapping("BE2.*", R.string.VZT_TXT_CNT_Overall_140, "e_golf_2017", "e_golf_bev_370_2017"),
            new MbbVehicleMapping("5G.*(?<!(YY|ZY))", R.string.VZT_TXT_CNT_Overall_135, "golf", "INVALID"),
            new MbbVehicleMapping("BQ1R.*", R.string.VZT_TXT_CNT_Overall_150, "golf_r", "golf_r_gp_2017"),
            new MbbVehicleMapping("BQ19.*", R.string.VZT_TXT_CNT_Overall_145, "golf_gti_2017", "golf_gti_gp_2017"),
            new MbbVehicleMapping("BQ18.*", R.string.VZT_TXT_CNT_Overall_285, "golf_2017", "golf_370_gp_2017"),
    		new MbbVehicleMapping("BQ(?!(18|19|1R)).*(?<!(YY|ZY))", R.string.VZT_TXT_CNT_Overall_135, "golf_2017", "golf_370_gp_2017"),
    		new MbbVehicleMapping("BQ(?!(18|19|1R)).*((YY|ZY))", R.string.VZT_TXT_CNT_Overall_155, "phev_golf_2017", "golf_gte_phev_370_2017"),
    		new MbbVehicleMapping("5G.*((YY|ZY))", R.string.VZT_TXT_CNT_Overall_155, "phev_golf", "Golf PHEV"),
    		new MbbVehicleMapping("AM.*", R.string.VZT_TXT_CNT_Overall_250, "golf_sportsvan", "golf_sportsvan_379"),
    		new MbbVehicleMapping("BA.*", R.string.VZT_TXT_CNT_Overall_165, "golf_variant", "INVALID"),
    		new MbbVehicleMapping("BV(?!(58|5R|5C)).*", R.string.VZT_TXT_CNT_Overall_165, "golf_variant_2017", "golf_variant_372_gp_2017"),
            new MbbVehicleMapping("BV58.*", R.string.VZT_TXT_CNT_Overall_270, "golf_variant_2017", "golf_variant_gtd_gp_2017"),
            new MbbVehicleMapping("BV5R.*", R.string.VZT_TXT_CNT_Overall_260, "golf_variant_2017", "golf_variant_r_gp_2017"),
            new MbbVehicleMapping("BV5C.*", R.string.VZT_TXT_CNT_Overall_265, "golf_variant_2017", "golf_variant_alltrack_gp_2017"),
            new MbbVehicleMapping("5T.*", R.string.VZT_TXT_CNT_Overall_210, "touran_nf_2017", "touran_nf_378"),
            new MbbVehicleMapping("7N.*", R.string.VZT_TXT_CNT_Overall_195, "sharan", "INVALID"),
    		new MbbVehicleMapping("3G5CMT.*",
                    R.string.VZT_TXT_CNT_Overall_275, "passat_variant", "passat_alltrack_variant"),
    		new MbbVehicleMapping("3G5(?!CMT).*(?<!(ZY|YY))", R.string.VZT_TXT_CNT_Overall_235, "passat_variant", "Passat Variant"),
    		new MbbVehicleMapping("3G5(?!CMT).*((YY)|(ZY))", R.string.VZT_TXT_CNT_Overall_205, "passat_variant_phev", "Passat Variant PHEV"),
                    
    		new MbbVehicleMapping("3G2.*(?<!(YY|ZY))", R.string.VZT_TXT_CNT_Overall_100, "passat_limo", "Passat Limo"),
    		new MbbVehicleMapping("3G2.*((YY)|(ZY))", R.string.VZT_TXT_CNT_Overall_175, "passat_limo_phev", "Passat Limo PHEV"),
    		
    		new MbbVehicleMapping("35.*", R.string.VZT_TXT_CNT_Overall_105, "passat_cc_fastbreak", "INVALID"),
    		new MbbVehicleMapping("3H.*", R.string.VZT_TXT_CNT_Overall_295, "passat_cc_nf", "passat_cc_nf_483"),
            new MbbVehicleMapping("((SG)|(SF)).*", R.string.VZT_TXT_CNT_Overall_220, "t6", "INVALID"),
            new MbbVehicleMapping("S7A.*", R.string.VZT_TXT_CNT_Overall_225, "amarok_single_cab", "INVALID"),
            new MbbVehicleMapping("((S6B)|(S7B)).*", R.string.VZT_TXT_CNT_Overall_225, "amarok_double_cab", "INVALID"),
    		new MbbVehicleMapping("CR.*", R.string.VZT_TXT_CNT_Overall_240, "touareg_2017", "touareg_536"),
    		new MbbVehicleMapping("SY.*", R.string.VZT_TXT_CNT_Overall_230, "crafter", "crafter_54T"),
    		new MbbVehicleMapping("((SZB)|(SZC)|(SZD)).*", R.string.VZT_TXT_CNT_Overall_230, "crafter_eika", "crafter_54T_eika"),   
    		new MbbVehicleMapping("((SZH)|(SZI)|(SZO)|(SZP)|(SZQ)|(SZU)|(SZV)|(SZW)|(SZX)|(SZY)|(SZZ)).*", R.string.VZT_TXT_CNT_Overall_230, "crafter_doka", "crafter_54T_doka") 
    };

    /**
     * Fallback returned by mappingOf when no table pattern accepts the code; its null pattern is
     * never evaluated, because this entry is not in modelMappings and matches is only called from
     * that loop.
     */
    public static MbbVehicleMapping UNSUPPORTED_MODELCODE = new MbbVehicleMapping(null, R.string.VZT_TXT_CNT_Overall_290,
            "default_vehicle", "INVALID");
    
    /**
     * Same text given as smartwatchModelName to UNSUPPORTED_MODELCODE and to many table entries,
     * so comparing a mapping's smartwatch name with it picks out those entries.
     */
    public static final String INVALID_SMARTWATCH_VEHICLE_MODEL = "INVALID";

    /**
     * Finds matching mapping for ModelCode or UNSUPPORTED
     */
    public static MbbVehicleMapping mappingOf(String modelCode) {
        // The null check has to come before the loop, because matches calls String.matches on the
        // code itself.
        Preconditions.checkArgumentNotNull(modelCode, "Argument >modelCode< must not be null!");
        // Example: "5GX1YY" fails "5G.*(?<!(YY|ZY))", whose lookbehind rejects codes ending in YY
        // or ZY, and goes on to "5G.*((YY|ZY))", giving phev_golf; "BQ18A" is accepted by
        // "BQ18.*", and the lookahead (?!(18|19|1R)) keeps the later generic BQ entries from
        // accepting it.
        for (MbbVehicleMapping mapping : modelMappings) {
            if (mapping.matches(modelCode)) {
                return mapping;
            }
        }
        return UNSUPPORTED_MODELCODE;
    }

    /**
     * Pattern tested by matches; null only for UNSUPPORTED_MODELCODE.
     */
    final String modelCodeRegEx;
    /**
     * String resource id of the name to display, exposed through getStringResourceId; several
     * entries share an id, for example both amarok entries.
     */
    final int stringResourceId;
    /**
     * Internal model name; not unique, since the four golf_variant_2017 entries share it.
     */
    final String modelName;
    final String smartwatchModelName;

    /**
     * Constructor for concrete vehicle mapping 
     * @param modelCodeRegEx regular expression against which model code is
     *            checked
     * @param stringResourceId id of the string resource containing model name
     *            to be displayed
     * @param modelName a name identifying the model
     * @param smartwatchModelName vehicle identifier for smartwatch
     */
    private MbbVehicleMapping(String modelCodeRegEx, int stringResourceId,
            String modelName, String smartwatchModelName) {
        this.modelCodeRegEx = modelCodeRegEx;
        this.stringResourceId = stringResourceId;
        this.modelName = modelName;
        this.smartwatchModelName = smartwatchModelName;
    }

    private boolean matches(String modelCode) {
        // String.matches compiles the pattern on every call and succeeds only if the whole code
        // matches, which is why every table pattern contains .* to admit the remaining characters.
        return modelCode.matches(modelCodeRegEx);
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

}
