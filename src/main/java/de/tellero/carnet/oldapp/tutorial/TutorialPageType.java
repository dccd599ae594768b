package de.tellero.carnet.oldapp.tutorial;

/**
 * Used to differ between the TutorialPageTypes that are shown
 */
enum TutorialPageType {
    /**
     * Declaration order does not set page order; OldTutorialFragment adds the pages explicitly.
     */
    WOB,
    TIMEMANAGER,
    SPLITVIEW,
    LOGIN,
}
