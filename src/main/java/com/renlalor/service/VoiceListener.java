/*
 * Callback pair through which recognition errors and candidate transcriptions reach the caller.
 */
package com.renlalor.service;

import java.util.ArrayList;

public interface VoiceListener {

	void onError(int error);

	void onData(ArrayList<String> data);

}
