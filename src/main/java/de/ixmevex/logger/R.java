package de.ixmevex.logger;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int logger_catalyzer = 0x7f10000c;

        private raw() {
        }
    }
}
