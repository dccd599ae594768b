package de.ixmevex.scheduler;

public final class R {

    private R() {
    }

    public static final class raw {

        private raw() {
        }

        public static final int scheduler_catalyzer = 2131820566;
    }

}
