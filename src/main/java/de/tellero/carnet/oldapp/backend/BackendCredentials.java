/*
 * Holds the base URL, email and plain-text password for one token request; instances are only made
 * through the nested Builder.
 */
package de.tellero.carnet.oldapp.backend;

import de.tellero.carnet.oldapp.security.CryptoUtils;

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
         * Decrypts at once, so the credentials only ever carry the plain password; whatever
         * decryptPassword returns, including null, is stored.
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
            // Retrofit rejects base URLs that lack a trailing slash, so one is appended when
            // missing, e.g. a URL ending in "api" becomes one ending in "api/". baseUrl must be
            // set before create, because a null value fails here.
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/";
            }
            return new BackendCredentials(baseUrl, email, password);
        }
    }
}
