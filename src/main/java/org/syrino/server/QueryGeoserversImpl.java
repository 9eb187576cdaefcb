/*
 * Server side of the RPC: fetches WFS 1.0.0 GetCapabilities from the geoserverUrl servlet init
 * parameter, finds the workspace prefixing the requested layer's name, and returns it as GeoServer
 * parameters JSON.
 */
package org.syrino.server;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.*;

import org.syrino.client.QueryGeoservers;
import org.syrino.client.StaticTools;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

public class QueryGeoserversImpl extends RemoteServiceServlet implements QueryGeoservers {
	public String getGeoserverParamsForLayer(String layerName) throws IllegalArgumentException {
		String url = getServletContext().getInitParameter("geoserverUrl");
		try (Scanner capabilities = new Scanner(
				new URL(url + "/wfs?service=WFS&version=1.0.0&request=GetCapabilities").openStream())) {
			// The \A delimiter reads the whole reply as one token; e.g. <Name>demo:cities</Name>
			// for layer cities captures demo, and the first match wins.
			Matcher name = Pattern.compile("<Name>([^<:]+):" + Pattern.quote(layerName) + "</Name>")
					.matcher(capabilities.useDelimiter("\\A").next());
			if (name.find())
				return StaticTools.createGeoserverParams(url, name.group(1), layerName);
		} catch (IOException e) {
			throw new IllegalArgumentException("No answer from " + url);
		}
		throw new IllegalArgumentException("No layer " + layerName + " on " + url);
	}
}
