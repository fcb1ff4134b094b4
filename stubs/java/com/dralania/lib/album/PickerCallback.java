// Stand-in for the album picker library's PickerCallback (com.dralania.lib.album), which no
// registry serves.
package com.dralania.lib.album;

import java.util.ArrayList;

public interface PickerCallback {
    void onPickedComplete(ArrayList<MediaMeta> metas);

    void onPickedFailed();
}
