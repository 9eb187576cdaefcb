/*
 * Holds fixed display labels for visualisation types and hands them out singly or joined into one
 * string.
 */
package org.syrino.client;

public class VisualisationTypes {
    
    // Visualisation Plots
    private static final String bubbleplot = "Bubble Plot";
    private static final String cumulativeplot = "Cumulative Plot";

    
    private static final String timeline = "Timeline";
    
    /**
     * Returns only the timeline label, not a list.
     */
    public static String allWMF(){
        return timeline;
    }
    
    // Comma-separated list of the plot types
    public static String allWMS(){
        // Joins with a bare comma, giving "Bubble Plot,Cumulative Plot", so callers splitting on
        // "," get labels without leading spaces.
        return bubbleplot + ","+ cumulativeplot; 
    }

    public static String timeline() {
        return timeline;
    }

    public static String cumulativeplot() {
        return cumulativeplot;
    }
    
    public static String bubbleplot(){
        return bubbleplot;
    }    
}
