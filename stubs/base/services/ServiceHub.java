// Stand-in for the platform's service hub: the services the device offers.
package base.services;

import shared.onyx.archive.ZipProvider;

public final class ServiceHub {
    private static final ServiceHub instance = new ServiceHub();
    private final ZipProvider zip = new ZipProvider();

    public static ServiceHub getInstance() {
        return instance;
    }

    public ZipProvider getZipProvider() {
        return zip;
    }
}
