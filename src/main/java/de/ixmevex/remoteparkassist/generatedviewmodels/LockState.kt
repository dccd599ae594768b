/*
 * Maps lock states one-to-one onto GeneratedLockState and back, and both conversions are internal.
 * The pair round-trips: from(UNLOCK_IN_PROGRESS.toGenerated()) is UNLOCK_IN_PROGRESS. Neither when
 * has an else branch. A constant added to LockState breaks toGenerated, and one added to
 * GeneratedLockState breaks from, until it is mapped.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedLockState

/** State of the lock screen. */
enum class LockState {
    LOCKED,
    LOCKED_BUT_UNLOCK_ACTION_POSSIBLE,
    UNLOCK_IN_PROGRESS,
    UNLOCKED,
    ERROR,
    ;

    internal fun toGenerated(): GeneratedLockState = when (this) {
        LOCKED -> GeneratedLockState.LOCKED
        LOCKED_BUT_UNLOCK_ACTION_POSSIBLE -> GeneratedLockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE
        UNLOCK_IN_PROGRESS -> GeneratedLockState.UNLOCK_IN_PROGRESS
        UNLOCKED -> GeneratedLockState.UNLOCKED
        ERROR -> GeneratedLockState.ERROR
    }

    companion object {
        internal fun from(generated: GeneratedLockState): LockState = when (generated) {
            GeneratedLockState.LOCKED -> LOCKED
            GeneratedLockState.LOCKED_BUT_UNLOCK_ACTION_POSSIBLE -> LOCKED_BUT_UNLOCK_ACTION_POSSIBLE
            GeneratedLockState.UNLOCK_IN_PROGRESS -> UNLOCK_IN_PROGRESS
            GeneratedLockState.UNLOCKED -> UNLOCKED
            GeneratedLockState.ERROR -> ERROR
        }
    }
}
