/*
 * A form of X, Y and Size text fields above a Plot button; callers hook the button, check that
 * every field is filled, then read the three texts as one JSON object.
 */
package org.syrino.client;

import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONString;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.FlowLayoutContainer;
import com.sencha.gxt.widget.core.client.form.FieldLabel;
import com.sencha.gxt.widget.core.client.form.TextField;

public class ControlPanel extends FlowLayoutContainer {
	private final TextField x = new TextField(), y = new TextField(), size = new TextField();
	private final TextButton submit = new TextButton("Plot");

	public ControlPanel() {
		add(new FieldLabel(x, "X"));
		add(new FieldLabel(y, "Y"));
		add(new FieldLabel(size, "Size"));
		add(submit);
	}

	public TextButton getSubmitButton() {
		return submit;
	}

	public boolean areAllSet() {
		// Only zero-length text counts as unset, so a field holding spaces passes.
		return !x.getText().isEmpty() && !y.getText().isEmpty() && !size.getText().isEmpty();
	}

	public String getPanelValuesJSON() {
		JSONObject values = new JSONObject();
		values.put("x", new JSONString(x.getText()));
		values.put("y", new JSONString(y.getText()));
		values.put("size", new JSONString(size.getText()));
		// Values stay strings, e.g. {"x":"area","y":"population","size":"gdp"}, with quoting left
		// to JSONString.
		return values.toString();
	}
}
