package de.ixmevex.license;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int licensekit_catalyzer = 0x7f10000b;

        private raw() {
        }
    }
}
