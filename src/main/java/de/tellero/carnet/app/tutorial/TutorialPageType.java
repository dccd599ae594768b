/*
 * Lists the kinds of tutorial page, in their declared order.
 */
package de.tellero.carnet.app.tutorial;

enum TutorialPageType {
    WOB, TIMEMANAGER, SPLITVIEW, LOGIN;
}
