/*
 * Callback interface that receives a progress value as a float.
 */
package com.branolix.widget;

public interface ProgressListener {
	public void onProgress(float progress);
}
