/*
 * Builds the geoserverUrl, workspace and layer JSON string shared by client and server, and loads
 * bubbleplot.js into the top window.
 */
package org.syrino.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.ScriptInjector;

public class StaticTools {
	public static String createGeoserverParams(String geoserverUrl, String workspace, String layer)
			throws IllegalArgumentException {
		return "{\"geoserverUrl\":" + quote(geoserverUrl) + ",\"workspace\":" + quote(workspace) + ",\"layer\":"
				+ quote(layer) + "}";
	}

	private static String quote(String value) {
		if (value == null || value.isEmpty())
			throw new IllegalArgumentException("Missing GeoServer parameter");
		// Backslashes are escaped before quotes, otherwise the backslash added before each quote
		// would be doubled.
		return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void injectFiles() {
		ScriptInjector.fromUrl(GWT.getModuleBaseURL() + "bubbleplot.js").setWindow(ScriptInjector.TOP_WINDOW)
				.inject();
	}
}
