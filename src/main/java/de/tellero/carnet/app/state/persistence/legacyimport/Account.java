/*
 * Holds one imported login paired with the backend URL of its stage, as a value whose equality and
 * hash cover both fields, so a HashSet keeps a login once per stage URL.
 */
package de.tellero.carnet.app.state.persistence.legacyimport;

import de.tellero.carnet.app.utils.Preconditions;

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
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Account account = (Account) o;

        if (!stageUrl.equals(account.stageUrl)) return false;
        return email.equals(account.email);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier mix over the same two fields that equals compares, which
        // keeps the two methods consistent for HashSet use.
        int result = email.hashCode();
        result = 31 * result + stageUrl.hashCode();
        return result;
    }
}
