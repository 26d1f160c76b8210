// Stand-in for the device's resource address: a local file path, or a URI with a scheme
// ("file:", "geo:", "content:", ...).
package shared.onyx.web;

public class WebResource {
    private final String scheme;
    private final String rest;

    public WebResource(String path) {
        int colon = path.indexOf(':');
        // a one-letter prefix is a drive letter, not a scheme
        boolean uri = colon > 1 && path.substring(0, colon).matches("[a-zA-Z][a-zA-Z0-9+.-]*");
        scheme = uri ? path.substring(0, colon).toLowerCase() : "file";
        String r = uri ? path.substring(colon + 1) : path;
        rest = scheme.equals("file") && r.startsWith("//") ? r.substring(2) : r;
    }

    public String getScheme() {
        return scheme;
    }

    /** The last part of the address: a file's name. */
    public String getName() {
        return rest.substring(rest.lastIndexOf('/') + 1);
    }

    /** The file's path for a "file" resource, else null. */
    public String getLocalPath() {
        return scheme.equals("file") ? rest : null;
    }

    /** The name's extension with its dot, or "". */
    public String getExtension() {
        String name = getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    public boolean isZip() {
        return ".zip".equalsIgnoreCase(getExtension());
    }

    @Override
    public String toString() {
        return scheme + ":" + rest;
    }
}
