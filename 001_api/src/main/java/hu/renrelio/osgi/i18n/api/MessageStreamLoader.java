/*
 * Returns an input stream for a given path string.
 */
package hu.renrelio.osgi.i18n.api;

import java.io.InputStream;

public interface MessageStreamLoader {

    InputStream load(String path);
}
