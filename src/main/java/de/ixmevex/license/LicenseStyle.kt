/*
 * Builds one self-contained HTML page that lists third-party licenses. The page is made of caller
 * CSS, optional header HTML, an optional partner block picked by the AEVHeaderStyle value, an
 * optional vendor block, one title and body pair per license, and optional footer HTML. Every part
 * is joined as raw text, so license names and texts can carry markup.
 */
package de.ixmevex.license

class LicenseStyle(
    val appName: String,
    val versionString: String? = null,
    val ixmeVexInformationHidden: Boolean = false,
    val aevHeaderHeaderStyle: AEVHeaderStyle = AEVHeaderStyle.HIDDEN,
    val css: LicenseCSS = LicenseCSS.Values(),
    val headerHtml: String? = null,
    val footerHtml: String? = null
) {

    enum class AEVHeaderStyle {
        HIDDEN, WITH_DARK_LOGO, WITH_LIGHT_LOGO
    }

    /**
     * HIDDEN maps to a null image, so the let block is skipped and the elvis returns an empty
     * string. The two logo styles differ only in image data and share the same address block.
     */
    internal val aevHeaderString: String
        get() {
            val base64Image = when (aevHeaderHeaderStyle) {
                AEVHeaderStyle.HIDDEN -> null
                AEVHeaderStyle.WITH_DARK_LOGO -> aevDarkBase64Image
                AEVHeaderStyle.WITH_LIGHT_LOGO -> aevLightBase64Image
            }

            return base64Image?.let {
                "<img class=\"logo\" src='" + it +
                        "'/><br/><br/>\n<strong>Example Partner</strong><br>\nExample Street 20<br/>\n00000 Example Town<br/>\n<hr>\n"
            } ?: ""
        }

    /**
     * Works apart from aevHeaderHeaderStyle, so the partner and vendor blocks can both appear,
     * with the partner block placed first.
     */
    internal val qmHeaderString: String
        get() = if (ixmeVexInformationHidden) "" else "<img class=\"logo\" src='" + qmBase64Image +
                "'/><br/><br/>\n<strong>Example Vendor</strong><br>\nSample Road 17<br/>\n00000 Sample City<br/>\n<a href=\"http://www.vendor.example\">www.vendor.example</a>\n<hr>\n"

    /**
     * The sections come in a fixed order: headerHtml, partner block, vendor block, licenses,
     * footerHtml. A null header or footer adds nothing.
     */
    internal fun htmlString(licenses: List<License>) =

            "<!DOCTYPE HTML>\n" +
            "   <html>\n" +
            "       <head>\n" +
            "           <style type=\"text/css\">" + css.html + "</style>\n" +
            "           <meta charset=\"utf-8\">\n" +
            "           <meta content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0' name='viewport' />\n" +
            "       </head>\n" +
            "       <body>\n" +
            "           <div>\n" +
            "               ${headerHtml ?: ""}" +
            "               " + aevHeaderString +
            "               " + qmHeaderString +
            "               " + licenses.html(appName) +
            "               ${footerHtml ?: ""}" +
            "           </div>\n" +
            "       </body>\n" +
            "   </html>"
}

/**
 * Each license adds a title div and a body div ending in hr. For appName "App" and a license named
 * "MIT", the title reads "App uses <b>MIT</b> classes". An empty list gives an empty string.
 */
fun List<License>.html(appName: String): String {
    val stringBuilder = StringBuilder()
    for (license in this) {
        stringBuilder.apply {
            append("<div class=\"license_title\">\n " +
                    appName + " uses <b>" + license.name + "</b> classes<br/>\n " +
                    "</div>\n")
            append("<div class=\"license_body\">\n " +
                    license.licenseText + "<br/>\n " +
                    "</div><hr>\n")
        }
    }
    return stringBuilder.toString()
}
