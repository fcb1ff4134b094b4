// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves; the
// stand-in charts draw no legend.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
