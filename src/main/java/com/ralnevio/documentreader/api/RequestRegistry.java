/*
 * Pairs each request hash with a CountDownLatch and a response object, kept in two synchronized
 * maps inside a lazily created single instance. register stores the latch together with a fresh
 * response whose command is preset to 1. Lookups and removals work per hash on one map each, and
 * clear empties both.
 */
package com.ralnevio.documentreader.api;

import com.ralnevio.common.http.RequestResponseData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Keeps a latch and a pending response for each request hash
 */
class RequestRegistry {
	private static RequestRegistry instance = null;

	private Map latches;
	private Map responses;

	private RequestRegistry() {
		latches = Collections.synchronizedMap(new HashMap());
		responses = Collections.synchronizedMap(new HashMap());
	}

	static RequestRegistry getInstance() {
		if (instance == null) {
			instance = new RequestRegistry();
		}
		return instance;
	}

	/**
	 * Registering an existing hash again replaces both its latch and its response.
	 */
	void register(CountDownLatch latch, String hash) {
		latches.put(hash, latch);
		RequestResponseData response = new RequestResponseData();
		response.command = 1;
		responses.put(hash, response);
	}

	void clear() {
		latches.clear();
		responses.clear();
	}

	CountDownLatch getLatch(String hash) {
		return (CountDownLatch) latches.get(hash);
	}

	RequestResponseData getResponse(String hash) {
		return (RequestResponseData) responses.get(hash);
	}

	void removeLatch(String hash) {
		latches.remove(hash);
	}

	void removeResponse(String hash) {
		responses.remove(hash);
	}
}
