// Stand-in for the device's sharing service: prints what it was asked to share.
package shared.onyx.services;

public class SharingService {
    public void share(ShareRequest request) {
        System.out.println("share: " + request.path);
    }
}
