/*
 * Keeps one process-wide registry of NIMapBlockBuffer instances keyed by tag. The instance and its
 * map are created together on the first getInstance call.
 */
package com.qualatra.nimap.core;

import java.util.HashMap;
import java.util.Map;

/**
 * This class manages the memory for map blocks.
 *
 */
public class NIMapBlockManager {
	private static NIMapBlockManager sMapBlockManager = null;
	private int MAX_COUNT = 800;
	private Map<String, NIMapBlockBuffer> mBufferList;

	private void initWithPrivate() {
		mBufferList = new HashMap<String, NIMapBlockBuffer>();
	}

	private NIMapBlockManager() {

	}

	public static NIMapBlockManager getInstance() {
		if (sMapBlockManager == null) {
			sMapBlockManager = new NIMapBlockManager();
			sMapBlockManager.initWithPrivate();
		}
		return sMapBlockManager;
	}

	public NIMapBlockBuffer getBlockBuffer(String tag) {
		NIMapBlockBuffer blockBuffer = null;
		if (tag != null) {
			blockBuffer = mBufferList.get(tag);
		}
		return blockBuffer;
	}

	public void checkAndRemoveBlock() {

	}

	/**
	 * Only the first call for a tag creates its buffer and applies the file-cache settings. Later
	 * calls with the same tag change nothing, and a null or empty tag is ignored.
	 */
	public void addBlockBuffer(String tag, boolean isEnableFileCache, String cacheFolderPath) {
		if (tag == null || tag.equals("")) {
			return;
		}
		NIMapBlockBuffer buffer = mBufferList.get(tag);
		if (buffer == null) {
			buffer = new NIMapBlockBuffer();
			if (isEnableFileCache) {
				buffer.enableFileBuffer(cacheFolderPath);
			}
			mBufferList.put(tag, buffer);
		}
	}

}
