/*
 * Declares an empty class with no fields or methods.
 */
package de.tellero.carnet.oldapp.account.login;

public class EnterRegistrationCodeFragment {
}
