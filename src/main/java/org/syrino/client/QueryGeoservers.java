/*
 * GWT RPC contract, served at the module-relative path queryGeoservers, turning a layer name into
 * GeoServer parameters JSON.
 */
package org.syrino.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("queryGeoservers")
public interface QueryGeoservers extends RemoteService {
	String getGeoserverParamsForLayer(String layerName) throws IllegalArgumentException;
}
