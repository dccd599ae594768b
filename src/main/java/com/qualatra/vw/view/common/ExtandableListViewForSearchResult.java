/*
 * Declares an empty class with no fields or methods.
 */
package com.qualatra.vw.view.common;

public class ExtandableListViewForSearchResult {
}
