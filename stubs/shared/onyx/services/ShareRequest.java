// Stand-in for the device's share request: the file to share.
package shared.onyx.services;

public class ShareRequest {
    public final String path;

    public ShareRequest(String path) {
        this.path = path;
    }
}
