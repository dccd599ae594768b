/*
 * Chooses which manufacturer's DDAs create restricts to. NOFILTER applies no restriction.
 */
package de.ixmevex.ddamanagement.generated;

public enum GeneratedManufacturerFilterPredicate {
    NOFILTER,
    AUDI,
    VW,
    PORSCHE;
}
