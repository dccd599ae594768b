package de.ixmevex.remoteparkassist

/**
 * Delegate for events caused by the user's interaction with the main functional buttons.
 *
 * [onActionStart] is called when an action of one of the buttons [Type.PRIMARY_BUTTON],
 * [Type.SECONDARY_BUTTON], [Type.TERTIARY_BUTTON] starts, [onActionFinished] when it ends.
 */
interface TouchActionDelegate {
    /**
     * Identifies which of the three main buttons a start or finish event refers to.
     */
    enum class Type {
        PRIMARY_BUTTON,
        SECONDARY_BUTTON,
        TERTIARY_BUTTON,
    }

    fun onActionStart(type: Type)
    fun onActionFinished(type: Type)
}
