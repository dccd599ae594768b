/*
 * Value object for one imported login: an email and a stage URL, and both must be non-null.
 * Equality and hash codes combine both fields, so the HashSets used by the importer and the
 * migrator merge duplicate rows across legacy schemas. The same email on two stages still counts
 * as two accounts.
 */
package de.tellero.carnet.oldapp.state.persistence.legacyimport;

import de.tellero.carnet.oldapp.utils.Preconditions;

public class Account {

    public final String email;
    public final String stageUrl;

    public Account(String loginEmail, String stageUrl) {
        Preconditions.checkArgumentNotNull(loginEmail, "Parameter >loginEmail< must not be null!");
        Preconditions.checkArgumentNotNull(stageUrl, "Parameter >stageUrl< must not be null!");

        this.email = loginEmail;
        this.stageUrl = stageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        Account account = (Account) o;

        return stageUrl.equals(account.stageUrl) && email.equals(account.email);

    }

    @Override
    public int hashCode() {
        int result = email.hashCode();
        result = 31 * result + stageUrl.hashCode();
        return result;
    }
}
