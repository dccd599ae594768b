/*
 * Plain holder for one choice entry: its reference key and its display name.
 */
package de.tellero.carnet.oldapp.account.model;

public class ChoiceListItem {

	private String referenceKey;
	private String name;

	public String getReferenceKey() {
		return referenceKey;
	}

	public String getName() {
		return name;
	}

}
