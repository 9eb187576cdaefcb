var lastPlot;

function doVisualise(serverLinksJSON, panelJSONValues, canvasId, width, height) {
	var server = JSON.parse(serverLinksJSON);
	fetch(server.geoserverUrl + '/wfs?service=WFS&version=1.0.0&request=GetFeature&typeName=' + server.workspace
		+ ':' + server.layer + '&outputFormat=application/json').then(response => response.json()).then(layer => {
		lastPlot = {features: layer.features, attributes: JSON.parse(panelJSONValues), canvasId: canvasId};
		resizeVisualisation(width, height);
	});
}

function resizeVisualisation(width, height) {
	if (!lastPlot) return;
	var canvas = document.getElementById(lastPlot.canvasId);
	canvas.innerHTML = '<svg width="' + width + '" height="' + height + '"></svg>';
	// The window's header and panel take part of its size: keep the bubbles in view.
	var shown = document.getElementById(lastPlot.canvasId + 'Container').getBoundingClientRect();
	var at = canvas.getBoundingClientRect(), right = shown.right - at.left - 8, bottom = shown.bottom - at.top - 8;
	var maxRadius = Math.min(right, bottom) / 10;
	var scale = (name, from, to) => {
		var values = lastPlot.features.map(f => +f.properties[lastPlot.attributes[name]]);
		var min = Math.min(...values), max = Math.max(...values);
		return values.map(v => from + (max > min ? (v - min) / (max - min) : 0.5) * (to - from));
	};
	var ys = scale('y', bottom - maxRadius, maxRadius), radii = scale('size', 3, maxRadius);
	canvas.firstChild.innerHTML = scale('x', maxRadius, right - maxRadius).map((x, i) =>
		`<circle cx="${x}" cy="${ys[i]}" r="${radii[i]}" fill="steelblue" fill-opacity="0.6"/>`).join('');
}
