/*
 * Builds a floating window with a control panel stacked above a drawing canvas, and hooks the
 * panel's submit button to a JavaScript visualisation on the host page. The geoserver connection
 * parameters come from one of two places: a remote service looked up by layer name, or a JSON
 * string built locally from a server URL, workspace and layer. On each submit, the code checks
 * that all panel values are set. It then passes both JSON strings, the canvas element id and the
 * stored size to the script. The first submit also registers a resize handler, which updates the
 * stored width and height and forwards them to the script.
 */
package org.syrino.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.ResizeEvent;
import com.google.gwt.event.logical.shared.ResizeHandler;
import com.google.gwt.json.client.JSONException;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.sencha.gxt.chart.client.draw.DrawComponent;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.event.SelectEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BubblePlotWindow extends Window {
	/**
	 * GWT.create builds the async proxy for the remote service used by the layer-name load path.
	 */
	private final QueryGeoserversAsync queryGeoservers = GWT
			.create(QueryGeoservers.class);
	private static Logger log = LoggerFactory.getLogger(BubblePlotWindow.class
			.getName());

	private ControlPanel panel;
	private DrawComponent canvas;
	private VerticalPanel verticalPanel;
	private Button close;
	
	/**
	 * canvasID is the DOM id on the canvas and is handed to the script so it can find its drawing
	 * target.
	 */
	private String canvasID;
	private String widgetID;
	private String width;
	private String height;
	/**
	 * Flips to true after the first visualisation so the resize handler is added once, however
	 * often submit is pressed.
	 */
	private boolean resizeListening;

	/**
	 * Constructor for the case of running BubblePlotMap in a floating window
	 * (dialog box)
	 * 
	 * @param layer
	 * @param containerId
	 * @param width
	 * @param height
	 */

	public BubblePlotWindow(String layer, String containerId, String width,
			String height) {
		setBodyStyle("background: none;");
		StaticTools.injectFiles();
		// Components must exist before load runs, because load reaches into panel for its submit
		// button.
		initWidgetComps(containerId, width, height);
		load(layer);
	}

	/**
	 * Load the geoserver connection parameters from a known geoserver instance
	 * based on the data name (layer)
	 * @param layerName
	 */

	public void load(String layerName){
		queryGeoservers.getGeoserverParamsForLayer(layerName,
				new AsyncCallback<String>() {
					public void onFailure(Throwable caught) {
						log
								.error("Could not get connection parameters. Please check if layer exists or connection is down!");

						DialogBox dialog = new DialogBox();
						dialog.setText("Error");
						dialog.setWidget(new HTMLPanel(caught.toString()));
						dialog.setVisible(true);
						dialog.show();

					}

					// resultJSON is captured by the handler below so every later click reuses the
					// same connection parameters.
					public void onSuccess(final String resultJSON) {
						log
								.info("Got connection parameters - initiating visualisation.");

						// The window is shown only after the parameters arrive; on failure it
						// stays hidden and only the error dialog appears.
						show();
 						panel.getSubmitButton().addSelectHandler(
								new SelectEvent.SelectHandler() {
									public void onSelect(SelectEvent event) {

										// Stops the script from running with an incomplete set of
										// panel values and tells the user instead.
										if (!panel.areAllSet()) {
											MessageBox message = new MessageBox(
													"Message",
													"Please set all values");
											message.center();
											message.show();
											return;
										}

										try {
											loadVisualisation(
													resultJSON,
													panel
															.getPanelValuesJSON());
										} catch (JSONException e) {
											new MessageBox("Error", e.toString()).show();
										}

									}
								});

					}
				});
	}
	
	/**
	 * Inner widgets go to auto size so the window decides the layout; this relies on width and
	 * height already being stored, so it runs last in initWidgetComps.
	 */
	private void initWidgetSize() {
		panel.setWidth("auto");
		canvas.setHeight("auto");
		canvas.setWidth("auto");

		this.setHeight(height);
		this.setWidth(width);
	}

	private void initWidgetComps(String divID, String width, String height) {
		this.canvasID = divID; 
		// For example, divID "map" gives the canvas id "map" and the window id "mapContainer".
		this.widgetID = divID + "Container";
		this.width = width;
		this.height= height;

		this.getElement().setId(widgetID);
	
		canvas = new DrawComponent();
		canvas.getElement().setId(divID);
		
		verticalPanel = new VerticalPanel();
		panel = new ControlPanel(); 
		verticalPanel.add(panel);	
		verticalPanel.add(canvas);
		setWidget(verticalPanel);
		initWidgetSize();
  	}
	
 	public BubblePlotWindow(String geoserverUrl, String workspace, String layer,
			String divID, String width, String height) {
		StaticTools.injectFiles();
		initWidgetComps(divID, width, height);
		// If building the parameters throws IllegalArgumentException, the error appears in a
		// message box, and the window is neither shown nor given a submit handler.
		try {
			load(geoserverUrl, workspace, layer);
		} catch (IllegalArgumentException e) {
			new MessageBox("Error", e.toString()).show();
		}
	}
 	
	/**
	 * Load the geoserver connection parameters from a generalised geoserver
	 * instance (not based on data name)
	 * 
	 * @param geoserverUrl
	 * @param workspace
	 * @param layer
	 * @throws IllegalArgumentException
	 */
	public void load(String geoserverUrl, String workspace, String layer)
			throws IllegalArgumentException {

		final String connParamsJSON = StaticTools.createGeoserverParams(
				geoserverUrl, workspace, layer);
				show();
				panel.getSubmitButton().addSelectHandler(new SelectEvent.SelectHandler() {
					public void onSelect(SelectEvent event) {
						if (!(panel.areAllSet())) {
							MessageBox message = new MessageBox("Message",
									"Please set all values");
							message.center();
							message.show();
							return;
						}
						try {
							loadVisualisation(connParamsJSON,
									panel.getPanelValuesJSON());
						} catch (JSONException e) {
							new MessageBox("Error", e.toString()).show();
						}
					}

				}); 
	}

	/**
	 * Call javascript code that will perform the visualisation
	 * 
	 * @param serverLinksJSON
	 * @param panelJSONValues
	 */
	private void loadVisualisation(String serverLinksJSON,
			String panelJSONValues) {
		doVisualise(serverLinksJSON, panelJSONValues, canvasID, width, height);
		// Guard so that repeated submits do not stack extra resize handlers.
		if (!resizeListening)
			addResizeListener();
		resizeListening = true;
	}

	/**
	 * Delegates to the doVisualise function defined on the host page's window object.
	 */
	private native static void doVisualise(String serverLinksJSON,
			String panelJSONValues, String canvasId, String width, String height)/*-{
		$wnd.doVisualise(serverLinksJSON, panelJSONValues, canvasId, width, height);
	}-*/;

	private void addResizeListener() {
		addResizeHandler(new ResizeHandler() {
			@Override
			public void onResize(ResizeEvent event) {
				// The new pixel size is stored as text, for example 640 becomes "640", so later
				// submits draw at the resized size too.
				BubblePlotWindow.this.width = String.valueOf(event.getWidth());
				BubblePlotWindow.this.height = String.valueOf(event.getHeight());
				resizeVisualisation(BubblePlotWindow.this.width,
										BubblePlotWindow.this.height);
			}
		});
	}
	
	/**
	 * Delegates to the page-level resizeVisualisation function with the new size strings.
	 */
	private native static void resizeVisualisation(String width, String height)/*-{
		$wnd.resizeVisualisation(width, height);
	}-*/;
}
