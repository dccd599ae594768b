package com.qualatra.sy.log;

public final class R {
	private R() {
	}

	public static final class string {
		private string() {
		}

		/**
		 * Resource id of the application name.
		 */
		public static final int app_name = 2131887656;

	}
}
