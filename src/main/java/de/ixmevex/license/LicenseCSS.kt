/*
 * Supplies the CSS stylesheet text for the license view, either passed through as given (Html) or
 * built from colors and an optional font (Values). Both subclasses expose the text through the
 * internal html property. Values rebuilds the string from its fields on every read, writing each
 * color as a six-digit hex value with alpha dropped.
 */
package de.ixmevex.license

import android.graphics.Color

/**
 * opening licences section in license view can be styled using this settings
 * @param fontFace optional – if set, the font needs to be provided in assets folder
 */
sealed class LicenseCSS {
    internal abstract val html: String

    data class Html(override val html: String) : LicenseCSS()

    data class Values(
        val backgroundColor: Int = Color.BLACK,
        val textColor: Int = Color.WHITE,
        val fontFace: FontFace? = null
    ) : LicenseCSS() {

        override val html: String
            get() = run {
                // With the defaults, Color.WHITE (0xFFFFFFFF) gives "#ffffff" and Color.BLACK
                // (0xFF000000) gives "#000000".
                val textHexColor = "#" + textColor.alphaFilteredHex
                val backgrounHexColor = "#" + backgroundColor.alphaFilteredHex

                "" +
                    (fontFace?.let { "@font-face { font-family:${it.name}; src: url(\"${it.assetPath}\") }\n" } ?: "") +
                    "body { " +
                    "   background-color:${backgrounHexColor};\n" +
                    "   text-align: center;\n" +
                    "   color: $textHexColor;\n" +
                    "   word-break: break-word;\n" +
                    (fontFace?.let { "   font-family: ${it.name}\n" } ?: "") +
                    "}\n" +
                    "div.license_title { text-align: center; }\n" +
                    "div.license_body { text-align: left; }\n" +
                    "a:link, a:visited, a:focus, a:hover {\n" +
                    "    color: $textHexColor;\n" +
                    "    text-decoration: none;\n" +
                    "}\n" +
                    "a:active { color: $textHexColor; text-decoration: underline; }\n" +
                    "img.logo { width: 178pt; }\n"
            }

        data class FontFace(
            val name: String,
            val assetPath: String
        )
    }
}

/**
 * Masks off the top byte so alpha is ignored, then left-pads to six digits: 0xFF0000FF becomes
 * 0xFF, which is "ff", which is padded to "0000ff".
 */
internal val Int.alphaFilteredHex
    get() = (this and 0x00FFFFFF).toString(16).padStart(6, '0')
