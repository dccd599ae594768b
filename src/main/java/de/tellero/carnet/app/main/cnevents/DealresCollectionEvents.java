/*
 * Three message types for delete, add and update each carry only a dealer_code string. It is set
 * once in the constructor and read back through getDealer_code.
 */
package de.tellero.carnet.app.main.cnevents;

public class DealresCollectionEvents {

    public static class DeleteCollectionEvent{
        /**
         * Not final, but there is no setter. Nothing validates the code, so a null or empty string
         * is passed on unchanged.
         */
        private String dealer_code ;

        public DeleteCollectionEvent(String dealer_code) {
            this.dealer_code = dealer_code;
        }

        public String getDealer_code() {
            return dealer_code;
        }
    }

    public static class AddCollectionEvent{
        private String dealer_code ;

        public AddCollectionEvent(String dealer_code) {
            this.dealer_code = dealer_code;
        }
        public String getDealer_code() {
            return dealer_code;
        }
    }


    public static class UpdateCollectionEvent{
        private String dealer_code ;

        public UpdateCollectionEvent(String dealer_code) {
            this.dealer_code = dealer_code;
        }
        public String getDealer_code() {
            return dealer_code;
        }
    }
}
