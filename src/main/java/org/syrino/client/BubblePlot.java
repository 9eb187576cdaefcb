/*
 * Reads the geoserver, workspace and layer URL parameters on module load and opens a 600px by
 * 400px bubble-plot window; workspace is used only when geoserver is given.
 */
package org.syrino.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.Window.Location;

public class BubblePlot implements EntryPoint {
	public void onModuleLoad() {
		String geoserver = Location.getParameter("geoserver"), layer = Location.getParameter("layer");
		if (geoserver == null)
			new BubblePlotWindow(layer, "bubblePlot", "600px", "400px");
		else
			new BubblePlotWindow(geoserver, Location.getParameter("workspace"), layer, "bubblePlot", "600px", "400px");
	}
}
