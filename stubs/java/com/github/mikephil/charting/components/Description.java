// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves; the
// stand-in charts draw no description.
package com.github.mikephil.charting.components;

/**
 * Has no text or setters, unlike MPAndroidChart's class.
 */
public class Description {
}
