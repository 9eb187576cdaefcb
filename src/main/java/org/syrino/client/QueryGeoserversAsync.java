/*
 * Async twin of QueryGeoservers; the JSON string arrives through the callback.
 */
package org.syrino.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface QueryGeoserversAsync {
	void getGeoserverParamsForLayer(String layerName, AsyncCallback<String> callback);
}
