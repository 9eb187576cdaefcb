/*
 * Checks the comma-joined names VisualisationTypes gives for all WMS types, all WMF types and the
 * cumulative plot.
 */
package org.syrino.client;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VisualisationTypesTest {
	@Test
	public void namesThePlotTypes() {
		assertEquals("Bubble Plot,Cumulative Plot", VisualisationTypes.allWMS());
		assertEquals("Timeline", VisualisationTypes.allWMF());
		assertEquals("Cumulative Plot", VisualisationTypes.cumulativeplot());
	}
}
