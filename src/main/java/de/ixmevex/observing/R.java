package de.ixmevex.observing;

public final class R {
    private R() {}

    public static final class raw {
        public static final int logger_catalyzer = 2131820556;
        public static final int observing_catalyzer = 2131820560;
        public static final int utility_catalyzer = 2131820567;

        private raw() {}
    }
}
