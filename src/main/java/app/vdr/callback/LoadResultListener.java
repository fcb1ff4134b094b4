/*
 * Callback that reports whether a load produced a valid result.
 */
package app.vdr.callback;

public interface LoadResultListener {
	void handleLoadResult(boolean isResultValid);
}
