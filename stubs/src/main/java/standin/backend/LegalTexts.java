// Stand-in for the legal-texts host the park-assist module downloads its imprint, terms of use and
// data-privacy pages from ({base}{consent|RPA}/{de|cn}/{language}/{type}/latest/html), not part of
// the app. Serves a plain HTML page for each text in English and German; any other language or
// text is not found, so the app falls back as it does when the host lacks a translation. Also the help page the
// help's "More help at" row opens in the browser (/legal/help).
package standin.backend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LegalTexts {
    private static final Pattern PATH = Pattern.compile("/legal/(consent|RPA)/(de|cn)/([\\w-]+)/(vendor-imprint|termsofUse|DataPrivacy)/latest/html$");

    private LegalTexts() {
    }

    /** The page for a path under /legal/, or null if there is none. */
    public static String page(String path) {
        if ("/legal/help".equals(path)) {
            return "<html lang=\"en\"><body><h1>Help</h1><p>Car-Net online help</p></body></html>";
        }
        Matcher m = PATH.matcher(path);
        if (!m.find() || !("en".equals(m.group(3)) || "de".equals(m.group(3)))) {
            return null;
        }
        boolean german = "de".equals(m.group(3));
        String title;
        switch (m.group(4)) {
            case "vendor-imprint":
                title = german ? "Impressum" : "Imprint";
                break;
            case "termsofUse":
                title = german ? "Nutzungsbedingungen" : "Terms of use";
                break;
            default:
                title = german ? "Datenschutz" : "Data privacy";
                break;
        }
        return "<html lang=\"" + m.group(3) + "\"><body><h1>" + title + "</h1><p>" + m.group(1) + " " + m.group(2).toUpperCase()
                + ", version latest</p></body></html>";
    }
}
