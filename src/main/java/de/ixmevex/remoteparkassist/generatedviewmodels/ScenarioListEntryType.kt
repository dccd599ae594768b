/*
 * Mirrors the generated scenario entry enum and converts between the two. Each of the fourteen
 * constants maps to the generated constant of the same name in both directions, so toGenerated
 * followed by from returns the starting value. Both conversions are when expressions with no else
 * branch, so they must cover every constant. Adding a constant to either enum without a matching
 * branch stops the code from compiling.
 */
package de.ixmevex.remoteparkassist.generatedviewmodels

import de.ixmevex.remoteparkassist.generated.GeneratedScenarioListEntryType

/**
 * Constants are an initial INIT value, seven parking scenarios and six pullout scenarios, named by
 * direction, layout and side.
 */
enum class ScenarioListEntryType {
    INIT,
    PARKING_FORWARD_PERPENDICULAR_STRAIGHT,
    PARKING_FORWARD_PERPENDICULAR_LEFT,
    PARKING_FORWARD_PERPENDICULAR_RIGHT,
    PARKING_BACKWARD_PERPENDICULAR_LEFT,
    PARKING_BACKWARD_PERPENDICULAR_RIGHT,
    PARKING_BACKWARD_PARALLEL_LEFT,
    PARKING_BACKWARD_PARALLEL_RIGHT,
    PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT,
    PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT,
    PULLOUT_FORWARD_PERPENDICULAR_LEFT,
    PULLOUT_FORWARD_PERPENDICULAR_RIGHT,
    /**
     * The pullout parallel pair is declared RIGHT before LEFT. Each still pairs with its own name
     * in both conversions.
     */
    PULLOUT_FORWARD_PARALLEL_RIGHT,
    PULLOUT_FORWARD_PARALLEL_LEFT;

    /**
     * Matches by name rather than ordinal, so the declaration order here need not follow the
     * generated enum. For example, PARKING_BACKWARD_PARALLEL_LEFT, ordinal 6 here, maps to the
     * generated constant of that name whatever its position there.
     */
    internal fun toGenerated(): GeneratedScenarioListEntryType = when (this) {
        INIT -> GeneratedScenarioListEntryType.INIT
        PARKING_FORWARD_PERPENDICULAR_STRAIGHT -> GeneratedScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_STRAIGHT
        PARKING_FORWARD_PERPENDICULAR_LEFT -> GeneratedScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_LEFT
        PARKING_FORWARD_PERPENDICULAR_RIGHT -> GeneratedScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_RIGHT
        PARKING_BACKWARD_PERPENDICULAR_LEFT -> GeneratedScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_LEFT
        PARKING_BACKWARD_PERPENDICULAR_RIGHT -> GeneratedScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_RIGHT
        PARKING_BACKWARD_PARALLEL_LEFT -> GeneratedScenarioListEntryType.PARKING_BACKWARD_PARALLEL_LEFT
        PARKING_BACKWARD_PARALLEL_RIGHT -> GeneratedScenarioListEntryType.PARKING_BACKWARD_PARALLEL_RIGHT
        PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> GeneratedScenarioListEntryType.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT
        PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT
        PULLOUT_FORWARD_PERPENDICULAR_LEFT -> GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_LEFT
        PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_RIGHT
        PULLOUT_FORWARD_PARALLEL_RIGHT -> GeneratedScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_RIGHT
        PULLOUT_FORWARD_PARALLEL_LEFT -> GeneratedScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_LEFT
    }

    companion object {
        /**
         * Used when reading from the generated side, as ScenarioListEntryViewModel.type does. A
         * generated value with no branch here is a compile error, not a runtime fallback.
         */
        internal fun from(generated: GeneratedScenarioListEntryType): ScenarioListEntryType = when (generated) {
            GeneratedScenarioListEntryType.INIT -> INIT
            GeneratedScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_STRAIGHT -> PARKING_FORWARD_PERPENDICULAR_STRAIGHT
            GeneratedScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_LEFT -> PARKING_FORWARD_PERPENDICULAR_LEFT
            GeneratedScenarioListEntryType.PARKING_FORWARD_PERPENDICULAR_RIGHT -> PARKING_FORWARD_PERPENDICULAR_RIGHT
            GeneratedScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_LEFT -> PARKING_BACKWARD_PERPENDICULAR_LEFT
            GeneratedScenarioListEntryType.PARKING_BACKWARD_PERPENDICULAR_RIGHT -> PARKING_BACKWARD_PERPENDICULAR_RIGHT
            GeneratedScenarioListEntryType.PARKING_BACKWARD_PARALLEL_LEFT -> PARKING_BACKWARD_PARALLEL_LEFT
            GeneratedScenarioListEntryType.PARKING_BACKWARD_PARALLEL_RIGHT -> PARKING_BACKWARD_PARALLEL_RIGHT
            GeneratedScenarioListEntryType.PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT -> PULLOUT_BACKWARD_PERPENDICULAR_STRAIGHT
            GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT -> PULLOUT_FORWARD_PERPENDICULAR_STRAIGHT
            GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_LEFT -> PULLOUT_FORWARD_PERPENDICULAR_LEFT
            GeneratedScenarioListEntryType.PULLOUT_FORWARD_PERPENDICULAR_RIGHT -> PULLOUT_FORWARD_PERPENDICULAR_RIGHT
            GeneratedScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_RIGHT -> PULLOUT_FORWARD_PARALLEL_RIGHT
            GeneratedScenarioListEntryType.PULLOUT_FORWARD_PARALLEL_LEFT -> PULLOUT_FORWARD_PARALLEL_LEFT
        }
    }
}
