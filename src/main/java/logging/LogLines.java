/*
 * Carries the list of text fields that Logger.writeLines joins into one record.
 */
package logging;

import java.util.List;

public final class LogLines {

    public List<String> lines;
}
