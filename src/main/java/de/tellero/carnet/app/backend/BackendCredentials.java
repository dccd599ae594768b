/*
 * Immutable holder of a backend base URL, an email and a plain password, built through the nested
 * Builder. setEncryptedPassword decrypts with CryptoUtils before storing. create appends a
 * trailing slash when the base URL lacks one, so "x/api" becomes "x/api/".
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.security.CryptoUtils;

public class BackendCredentials {

    private final String baseUrl;
    private final String email;
    private final String password;

    private BackendCredentials(String baseUrl, String email, String password) {
        this.baseUrl = baseUrl;
        this.email = email;
        this.password = password;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public static class Builder {
        private String baseUrl;
        private String email;
        private String password;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setEmail(String email) {
            this.email = email;
            return this;
        }

        /**
         * setPassword and setEncryptedPassword write the same field, so whichever runs last wins.
         */
        public Builder setEncryptedPassword(String encryptedPassword) {
            this.password = CryptoUtils.decryptPassword(encryptedPassword);
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public BackendCredentials create() {
            // create needs a base URL: calling it without setBaseUrl throws NullPointerException
            // here. Retrofit requires base URLs to end in "/".
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/";
            }
            return new BackendCredentials(baseUrl, email, password);
        }
    }
}
