/*
 * Contract for a source of typed items, with a setup step and a list accessor.
 */
package app.loader;

import java.util.List;

public interface Loader<T> {
    void initialize();

    List<T> getItems();
}
