package de.ixmevex.utility;

public final class R {

    private R() {
    }

    public static final class raw {

        private raw() {
        }

        public static final int logger_catalyzer = 2131820556;
        public static final int utility_catalyzer = 2131820567;
    }

}
