/*
 * Callback that hands each received VdrData object to its implementer.
 */
package app.vdr.callback;

import vdr.VdrData;

public interface VdrDataListener{
    void onVdrDataReceived(VdrData vdrData);
}
