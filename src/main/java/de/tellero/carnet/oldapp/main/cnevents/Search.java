package de.tellero.carnet.oldapp.main.cnevents;

public class Search {

	// ########################################################
	// ### EVENTS ###
	// ########################################################

	/**
	 * Event to show or hide the more-options box
	 */
	public static class SearchManagerShowMoreOptionBoxEvent {

		/**
		 * True asks for the box to be shown, false for it to be hidden.
		 */
		private final boolean show;

		public SearchManagerShowMoreOptionBoxEvent(boolean show) {
			this.show = show;
		}

		public boolean isShow() {
			return show;
		}
	}
	
	/**
	 * Event for a newly selected result
	 */
	
	public static class NewResultSelectedEvent {

	}
}
