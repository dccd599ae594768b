package com.qualatra.nimap.service;

import com.qualatra.nimap.core.NILocationData;

import java.util.List;

/**
 * Receives the places NIRGCLocation found for a position, once its reply has been read.
 */
public interface INILonactionListener {
	void onFinish(List<NILocationData> list);
}
