// Stand-in for the album picker library's image load listener (com.dralania.lib.album), which no
// registry serves.
package com.dralania.lib.album;

public interface LoadListener<T> {
    void onCompleted(T result);
}
