/*
 * Contract that maps a key and a string to a resolved string.
 */
package text;

public interface Resolver {

    String resolve(String key, String str);

}
