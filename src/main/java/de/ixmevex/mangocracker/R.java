package de.ixmevex.mangocracker;

public final class R {
    private R() {
    }

    public static final class raw {
        public static final int mangocracker_catalyzer = 0x7f10000d;

        private raw() {
        }
    }
}
