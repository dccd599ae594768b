package com.qualatra.nimap.core;

import com.qualatra.nimap.R;

/**
 * A POI drawn as a pin whose tip stands on the point. Pin type 0 is the default pin.
 */
public class NIPinPoi extends NICustomPoi {
	/** Bottom edge (0x30) and horizontal centre (0x02) of the pin image on the point. */
	private static final int ALIGN_TIP = 0x32;

	public NIPinPoi(int pinType, String id) {
		super(id, tipLayout());
		setImage(new NIImage(R.drawable.pin_pink));
	}

	private static LayoutInfo tipLayout() {
		LayoutInfo layout = new LayoutInfo();
		layout.align = ALIGN_TIP;
		return layout;
	}
}
