/*
 * Maps a vehicle model code to a string resource id, an internal model name and a smartwatch model
 * name. mappingOf walks the modelMappings table in order and returns the first entry whose regular
 * expression matches the whole code. It falls back to UNSUPPORTED_MODELCODE when no entry matches.
 * All entries are built once when the class loads, and their fields are final, so every lookup
 * shares the same instances.
 */
package de.tellero.carnet.app.state.vehicle.metadata;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.utils.Preconditions;

class VehicleModelMapping {

  /**
   * Sentinel put in smartwatchModelName for each entry without a smartwatch model, and in the
   * fallback, so that field is non-null in every shown entry.
   */
  public static final String INVALID_SMARTWATCH_VEHICLE_MODEL = "INVALID";
  /**
   * Fallback returned by mappingOf. Its regex is null, and it is not part of modelMappings, so it
   * is never tested against a code.
   */
  public static VehicleModelMapping UNSUPPORTED_MODELCODE =
      new VehicleModelMapping(null, R.string.TXT_CNT_Overall_290, "default_vehicle", INVALID_SMARTWATCH_VEHICLE_MODEL);

  /**
   * Order matters: mappingOf returns the first hit, so an earlier entry shadows any later one
   * whose pattern also matches. Several codes are split by suffix. A trailing (?<!(YY|ZY))
   * lookbehind rejects codes ending in YY or ZY, and the sibling pattern ending in ((YY|ZY)) then
   * takes them; for example, 5G1YY fails the first 5G entry and matches the second. Negative
   * lookaheads such as BQ(?!(18|19|1R)) keep the generic entry from catching codes that have their
   * own entries. So BQ18X lands only on BQ18.*, and BQ2AYY lands on the later BQ entry ending in
   * ((YY|ZY)).
   */
  private static final VehicleModelMapping[] modelMappings = new VehicleModelMapping[] {
      //   modelCode                           stringResourceId                          modelName                      smartwatchModelName
      new VehicleModelMapping("BL1.*"       , R.string.TXT_CNT_Overall_166            , "e_up"                       , "eUP"),
      new VehicleModelMapping("BL2.*"       , R.string.TXT_CNT_Overall_166            , "e_up_2017"                  , "e-up_120_gp_2017"),
      new VehicleModelMapping("6C.*"        , R.string.TXT_CNT_Overall_170            , "polo"                       , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("AW.*"        , R.string.TXT_CNT_Overall_170            , "polo_nf"                    , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("A1.*"        , R.string.TXT_CNT_Overall_255            , "asuv"                       , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("SA.*"        , R.string.TXT_CNT_Overall_215            , "caddy"                      , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("AD.*"        , R.string.TXT_CNT_Overall_130            , "tiguan_nf"                  , "Tiguan NF"),
      new VehicleModelMapping("5N.*"        , R.string.TXT_CNT_Overall_130            , "tiguan"                     , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("((5C1)|(5C2)).*", R.string.TXT_CNT_Overall_120         , "beetle"                     , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("((5C8)|(5C7)).*", R.string.TXT_CNT_Overall_125         , "beetle_convertible"         , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("16.*"        , R.string.TXT_CNT_Overall_160            , "jetta"                      , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("13.*"        , R.string.TXT_CNT_Overall_180            , "scirocco"                   , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("51.*"        , R.string.TXT_CNT_Overall_185            , "golf_cabrio"                , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("BE1.*"       , R.string.TXT_CNT_Overall_140            , "e_golf"                     , "eGolf"),
      new VehicleModelMapping("BE2.*"       , R.string.TXT_CNT_Overall_140            , "e_golf_2017"                , "e_golf_bev_370_2017"),
      new VehicleModelMapping("5G.*(?<!(YY|ZY))"
                                            , R.string.TXT_CNT_Overall_135            , "golf"                       , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("BQ1R.*"      , R.string.TXT_CNT_Overall_150            , "golf_r"                     , "golf_r_gp_2017"),
      new VehicleModelMapping("BQ19.*"      , R.string.TXT_CNT_Overall_145            , "golf_gti_2017"              , "golf_gti_gp_2017"),
      new VehicleModelMapping("BQ18.*"      , R.string.TXT_CNT_Overall_285            , "golf_2017"                  , "golf_370_gp_2017"),
      new VehicleModelMapping("BQ(?!(18|19|1R)).*(?<!(YY|ZY))"
                                            , R.string.TXT_CNT_Overall_135            , "golf_2017"                  , "golf_370_gp_2017"),
      new VehicleModelMapping("BQ(?!(18|19|1R)).*((YY|ZY))"
                                            , R.string.TXT_CNT_Overall_155            , "phev_golf_2017"             , "golf_gte_phev_370_2017"),
      new VehicleModelMapping("5G.*((YY|ZY))"
                                            , R.string.TXT_CNT_Overall_155            , "phev_golf"                  , "Golf PHEV"),
      new VehicleModelMapping("AM.*"        , R.string.TXT_CNT_Overall_250            , "golf_sportsvan"             , "golf_sportsvan_379"),
      new VehicleModelMapping("BA.*"        , R.string.TXT_CNT_Overall_165            , "golf_variant"               , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("BV(?!(58|5R|5C)).*"
                                            , R.string.TXT_CNT_Overall_165            , "golf_variant_2017"          , "golf_variant_372_gp_2017"),
      new VehicleModelMapping("BV58.*"      , R.string.TXT_CNT_Overall_270            , "golf_variant_2017"          , "golf_variant_gtd_gp_2017"),
      new VehicleModelMapping("BV5R.*"      , R.string.TXT_CNT_Overall_260            , "golf_variant_2017"          , "golf_variant_r_gp_2017"),
      new VehicleModelMapping("BV5C.*"      , R.string.TXT_CNT_Overall_265            , "golf_variant_2017"          , "golf_variant_alltrack_gp_2017"),
      new VehicleModelMapping("5T.*"        , R.string.TXT_CNT_Overall_210            , "touran_nf_2017"             , "touran_nf_378"),
      new VehicleModelMapping("7N.*"        , R.string.TXT_CNT_Overall_195            , "sharan"                     , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("3G5CMT.*"    , R.string.TXT_CNT_Overall_275            , "passat_variant"             , "passat_alltrack_variant"),
      new VehicleModelMapping("3G5(?!CMT).*(?<!(ZY|YY))"
                                            , R.string.TXT_CNT_Overall_235            , "passat_variant"             , "Passat Variant"),
      new VehicleModelMapping("3G5(?!CMT).*((YY)|(ZY))"
                                            , R.string.TXT_CNT_Overall_205            , "passat_variant_phev"        , "Passat Variant PHEV"),
      new VehicleModelMapping("3G2.*(?<!(YY|ZY))"
                                            , R.string.TXT_CNT_Overall_100            , "passat_limo"                , "Passat Limo"),
      new VehicleModelMapping("3G2.*((YY)|(ZY))"
                                            , R.string.TXT_CNT_Overall_175            , "passat_limo_phev"           , "Passat Limo PHEV"),
      new VehicleModelMapping("35.*"        , R.string.TXT_CNT_Overall_105            , "passat_cc_fastbreak"        , INVALID_SMARTWATCH_VEHICLE_MODEL),
      new VehicleModelMapping("3H.*"        , R.string.TXT_CNT_Overall_295            , "passat_cc_nf"               , "passat_cc_nf_483"),
      new VehicleModelMapping("((SG)|(SF)).*", R.string.TXT_CNT_Overall_220           , "t6"                         , INVALID_SMARTWATCH_VEHICLE_MODEL), //T6 Bus
      new VehicleModelMapping("S7A.*"       , R.string.TXT_CNT_Overall_225            , "amarok_single_cab"          , INVALID_SMARTWATCH_VEHICLE_MODEL), //Pritscheneinzelkabine
      new VehicleModelMapping("((S6B)|(S7B)).*", R.string.TXT_CNT_Overall_225         , "amarok_double_cab"          , INVALID_SMARTWATCH_VEHICLE_MODEL), //Amarok Doppelkabine
      new VehicleModelMapping("CR.*"        , R.string.TXT_CNT_Overall_240            , "touareg_2017"               , "touareg_536"),
      new VehicleModelMapping("SY.*"        , R.string.TXT_CNT_Overall_230            , "crafter"                    , "crafter_54T"),
      new VehicleModelMapping("((SZB)|(SZC)|(SZD)).*"
                                            , R.string.TXT_CNT_Overall_230            , "crafter_eika"               , "crafter_54T_eika"),
      new VehicleModelMapping("((SZH)|(SZI)|(SZO)|(SZP)|(SZQ)|(SZU)|(SZV)|(SZW)|(SZX)|(SZY)|(SZZ)).*",
                                            R.string.TXT_CNT_Overall_230            , "crafter_doka"               , "crafter_54T_doka")
  };

  /**
   * Get the {@link VehicleModelMapping} instance for a given model code.
   * @param modelCode the model code of the vehicle
   * @return the found {@link VehicleModelMapping}; if no suitable one was found, {@link VehicleModelMapping#UNSUPPORTED_MODELCODE} is returned
   */
  static VehicleModelMapping mappingOf(String modelCode) {
    // Checked up front because the loop calls modelCode.matches, which would dereference a null
    // code.
    Preconditions.checkArgumentNotNull(modelCode, "Argument >modelCode< must not be null!");
    for (VehicleModelMapping mapping : VehicleModelMapping.modelMappings) {
      // Returns at the first match; later entries are not consulted even if they would also match.
      if (mapping.matches(modelCode)) { return mapping; }
    }
    // Also reached for an empty string, since every pattern in the table needs at least its
    // literal prefix.
    return UNSUPPORTED_MODELCODE;
  }

  /**
   * Java regex that must cover the entire model code, not just a prefix, because matching goes
   * through String.matches. The trailing .* in most patterns is what lets longer codes match.
   */
  final String modelCodeRegEx;
  /**
   * Android string resource id; several entries share one id, for example both BL entries.
   */
  final int stringResourceId;
  final String modelName;
  /**
   * Either a concrete smartwatch model name or INVALID_SMARTWATCH_VEHICLE_MODEL.
   */
  final String smartwatchModelName;

  /**
   * Private, so modelMappings and UNSUPPORTED_MODELCODE hold the only instances.
   */
  private VehicleModelMapping(String modelCodeRegEx, int stringResourceId, String modelName, String smartwatchModelName) {
    this.modelCodeRegEx = modelCodeRegEx;
    this.stringResourceId = stringResourceId;
    this.modelName = modelName;
    this.smartwatchModelName = smartwatchModelName;
  }

  /**
   * String.matches compiles the pattern on every call, so one lookup recompiles each pattern it
   * tries. Anchoring is implicit: 5N1 matches 5N.*, but X5N1 does not.
   */
  private boolean matches(String modelCode) {
    return modelCode.matches(this.modelCodeRegEx);
  }
}
