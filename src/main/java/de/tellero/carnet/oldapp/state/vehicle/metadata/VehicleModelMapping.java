/*
 * Maps a vehicle model code to display data: a string resource, an internal model name and a
 * smartwatch model name. mappingOf scans a fixed, ordered table of regular-expression entries and
 * returns the first entry whose pattern matches the entire code. When none matches, it returns the
 * shared UNSUPPORTED_MODELCODE entry. Because order decides overlaps, specific prefixes sit before
 * broader ones, and lookahead or lookbehind clauses split families; for example, codes ending in
 * YY or ZY go to the PHEV entries. Entries are built only inside this class, and their final
 * fields are read directly by code in the same package.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.utils.Preconditions;

class VehicleModelMapping {
    /**
     * Placed in smartwatchModelName for entries with no smartwatch model, so that field is
     * non-null in every entry built here.
     */
    public static final String INVALID_SMARTWATCH_VEHICLE_MODEL = "INVALID";

    /**
     * Tested with String.matches, so it must cover the whole model code, which is why each pattern
     * ends in .* or a suffix clause; it is null only in UNSUPPORTED_MODELCODE.
     */
    final String modelCodeRegEx;
    /**
     * Android string resource for the model; entries may share one, as the BL1 and BL2 e-up
     * entries do.
     */
    final int stringResourceId;
    /**
     * Internal model name; different codes may share it, as the four BV entries all use
     * golf_variant_2017.
     */
    final String modelName;
    final String smartwatchModelName;

    /**
     * Fallback returned by mappingOf when no pattern matches; it is not in modelMappings, so its
     * null pattern is never tested.
     */
    public static VehicleModelMapping UNSUPPORTED_MODELCODE = new VehicleModelMapping(null, R.string.TXT_CNT_Overall_290, "default_vehicle", INVALID_SMARTWATCH_VEHICLE_MODEL);

    // Evaluated in order of definition: the first matching entry wins.
    private static final VehicleModelMapping[] modelMappings = {
            new VehicleModelMapping("BL1.*", R.string.TXT_CNT_Overall_166, "e_up", "eUP"),
            new VehicleModelMapping("BL2.*", R.string.TXT_CNT_Overall_166, "e_up_2017", "e-up_120_gp_2017"),
            new VehicleModelMapping("6C.*", R.string.TXT_CNT_Overall_170, "polo", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("AW.*", R.string.TXT_CNT_Overall_170, "polo_nf", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("A1.*", R.string.TXT_CNT_Overall_255, "asuv", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("SA.*", R.string.TXT_CNT_Overall_215, "caddy", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("AD.*", R.string.TXT_CNT_Overall_130, "tiguan_nf", "Tiguan NF"),
            new VehicleModelMapping("5N.*", R.string.TXT_CNT_Overall_130, "tiguan", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("((5C1)|(5C2)).*", R.string.TXT_CNT_Overall_120, "beetle", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("((5C8)|(5C7)).*", R.string.TXT_CNT_Overall_125, "beetle_convertible", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("16.*", R.string.TXT_CNT_Overall_160, "jetta", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("13.*", R.string.TXT_CNT_Overall_180, "scirocco", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("51.*", R.string.TXT_CNT_Overall_185, "golf_cabrio", INVALID_SMARTWATCH_VEHICLE_MODEL),

            new VehicleModelMapping("BE1.*", R.string.TXT_CNT_Overall_140, "e_golf", "eGolf"),
            new VehicleModelMapping("BE2.*", R.string.TXT_CNT_Overall_140, "e_golf_2017", "e_golf_bev_370_2017"),
            new VehicleModelMapping("5G.*(?<!(YY|ZY))", R.string.TXT_CNT_Overall_135, "golf", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("BQ1R.*", R.string.TXT_CNT_Overall_150, "golf_r", "golf_r_gp_2017"),
            new VehicleModelMapping("BQ19.*", R.string.TXT_CNT_Overall_145, "golf_gti_2017","golf_gti_gp_2017"),
            new VehicleModelMapping("BQ18.*", R.string.TXT_CNT_Overall_285, "golf_2017", "golf_370_gp_2017"),
            new VehicleModelMapping("BQ(?!(18|19|1R)).*(?<!(YY|ZY))", R.string.TXT_CNT_Overall_135, "golf_2017", "golf_370_gp_2017"),
            new VehicleModelMapping("BQ(?!(18|19|1R)).*((YY|ZY))", R.string.TXT_CNT_Overall_155, "phev_golf_2017", "golf_gte_phev_370_2017"),
            new VehicleModelMapping("5G.*((YY|ZY))", R.string.TXT_CNT_Overall_155, "phev_golf", "Golf PHEV"),
            new VehicleModelMapping("AM.*", R.string.TXT_CNT_Overall_250, "golf_sportsvan", "golf_sportsvan_379"),

            new VehicleModelMapping("BA.*",       R.string.TXT_CNT_Overall_165, "golf_variant", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("BV(?!(58|5R|5C)).*", R.string.TXT_CNT_Overall_165, "golf_variant_2017", "golf_variant_372_gp_2017"),
            new VehicleModelMapping("BV58.*",     R.string.TXT_CNT_Overall_270, "golf_variant_2017", "golf_variant_gtd_gp_2017"),
            new VehicleModelMapping("BV5R.*",     R.string.TXT_CNT_Overall_260, "golf_variant_2017", "golf_variant_r_gp_2017"),
            new VehicleModelMapping("BV5C.*",     R.string.TXT_CNT_Overall_265, "golf_variant_2017", "golf_variant_alltrack_gp_2017"),
            new VehicleModelMapping("5T.*",     R.string.TXT_CNT_Overall_210, "touran_nf_2017", "touran_nf_378"),
            new VehicleModelMapping("7N.*",       R.string.TXT_CNT_Overall_195, "sharan", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("3G5CMT.*",   R.string.TXT_CNT_Overall_275, "passat_variant", "passat_alltrack_variant"),
            new VehicleModelMapping("3G5(?!CMT).*(?<!(ZY|YY))",   R.string.TXT_CNT_Overall_235, "passat_variant", "Passat Variant"),
            new VehicleModelMapping("3G5(?!CMT).*((YY)|(ZY))", R.string.TXT_CNT_Overall_205, "passat_variant_phev", "Passat Variant PHEV"),
            new VehicleModelMapping("3G2.*(?<!(YY|ZY))",         R.string.TXT_CNT_Overall_100, "passat_limo", "Passat Limo"),
            new VehicleModelMapping("3G2.*((YY)|(ZY))",       R.string.TXT_CNT_Overall_175, "passat_limo_phev", "Passat Limo PHEV"),
            new VehicleModelMapping("35.*",       R.string.TXT_CNT_Overall_105, "passat_cc_fastbreak", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("3H.*",       R.string.TXT_CNT_Overall_295, "passat_cc_nf", "passat_cc_nf_483"),

            new VehicleModelMapping("((SG)|(SF)).*", R.string.TXT_CNT_Overall_220, "t6", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("S7A.*", R.string.TXT_CNT_Overall_225, "amarok_single_cab", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("((S6B)|(S7B)).*", R.string.TXT_CNT_Overall_225, "amarok_double_cab", INVALID_SMARTWATCH_VEHICLE_MODEL),
            new VehicleModelMapping("CR.*", R.string.TXT_CNT_Overall_240, "touareg_2017", "touareg_536"),
            new VehicleModelMapping("SY.*",        R.string.TXT_CNT_Overall_230, "crafter", "crafter_54T"),
            new VehicleModelMapping("((SZB)|(SZC)|(SZD)).*", R.string.TXT_CNT_Overall_230, "crafter_eika", "crafter_54T_eika"),
            new VehicleModelMapping("((SZH)|(SZI)|(SZO)|(SZP)|(SZQ)|(SZU)|(SZV)|(SZW)|(SZX)|(SZY)|(SZZ)).*", R.string.TXT_CNT_Overall_230, "crafter_doka", "crafter_54T_doka"),
    };

    /**
     * Returns the <code>VehicleModelMapping</code> for the given modelCode or <code>UNSUPPORTED_MODELCODE</code>,
     * if the modelCode cannot be mapped
     *
     * @param modelCode must not be <code>null</code>
     */
    static VehicleModelMapping mappingOf(String modelCode) {
        // Null is rejected before the loop because matches calls String.matches on modelCode
        // itself.
        Preconditions.checkArgumentNotNull(modelCode, "Argument >modelCode< must not be null!");
        // Scans in table order, so the first match wins. Example: BQ18AB fails BQ1R.* and BQ19.*,
        // then matches BQ18.* and yields golf_2017 with resource 285; the later BQ(?!(18|19|1R))
        // entries would reject it anyway through their lookahead. For 3G2XYZYY, 3G2.*(?<!(YY|ZY))
        // fails because the whole-string match ends right after YY, so the next entry returns
        // passat_limo_phev.
        for (VehicleModelMapping vehicleModelMapping : modelMappings) {
            if (vehicleModelMapping.matches(modelCode)) {
                return vehicleModelMapping;
            }
        }
        // Shared instance, so every unmatched code yields the same default_vehicle entry with the
        // invalid smartwatch name.
        return UNSUPPORTED_MODELCODE;
    }

    /**
     *
     * @param modelCodeRegEx If the modelCodeRegEx is null, then this vehicle model is regarded as unsupported
     */
    private VehicleModelMapping(String modelCodeRegEx, int stringResourceId, String modelName, String smartwatchModelName) {
        // The constructor is private, so the only instances are the table entries and
        // UNSUPPORTED_MODELCODE.
        this.modelCodeRegEx = modelCodeRegEx;
        this.stringResourceId = stringResourceId;
        this.modelName = modelName;
        this.smartwatchModelName = smartwatchModelName;
    }

    /**
     * String.matches compiles the pattern on every call and requires it to span the whole string:
     * 5GXYY matches 5G.*((YY|ZY)) but not 5G.*(?<!(YY|ZY)).
     */
    private boolean matches(String modelCode) {
        return modelCode.matches(modelCodeRegEx);
    }


}
