/*
 * Maps the build type string compiled into BuildConfig onto one of four release kinds. From that
 * kind it derives a footer string resource and one boolean check per kind.
 */
package com.vw.remote.commons

import com.vw.remote.BuildConfig
import com.vw.remote.R

object BuildConfiguration {

    /**
     * Returns the raw string, so it can hold values that the other members fold into Store.
     */
    val buildType: String
        get() {
            return BuildConfig.BUILD_TYPE
        }

    /**
     * "release" and any unlisted string, such as "staging", both map to Store, so Store is the
     * fallback kind.
     */
    private val releaseType: ReleaseType
        get() = when (BuildConfig.BUILD_TYPE) {
            "debug" -> ReleaseType.Debug
            "dev" -> ReleaseType.Dev
            "r" -> ReleaseType.R
            "release" -> ReleaseType.Store
            else -> ReleaseType.Store
        }

    val buildTypeStringResource: Int
        get() = when (releaseType) {
            ReleaseType.Debug -> R.string.gem_footer_app_build_type_debug
            ReleaseType.Dev -> R.string.gem_footer_app_build_type_dev
            ReleaseType.R -> R.string.gem_footer_app_build_type_r
            ReleaseType.Store -> R.string.gem_footer_app_build_type_store
        }

    val buildTypeIsDebug: Boolean
        get() = releaseType == ReleaseType.Debug

    val buildTypeIsDev: Boolean
        get() = releaseType == ReleaseType.Dev

    val buildTypeIsR: Boolean
        get() = releaseType == ReleaseType.R

    val buildTypeIsStore: Boolean
        get() = releaseType == ReleaseType.Store
}
