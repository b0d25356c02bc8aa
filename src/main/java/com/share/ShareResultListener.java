/*
 * Receives the mapped platform name after a direct platform share succeeds.
 */
package com.share;

public interface ShareResultListener {
	void onShareResult(String platform);
}
