// Stand-in for the platform's service registry; the stand-in device offers no info service.
package base.services;

public final class ServiceRegistry {
    private static final ServiceRegistry instance = new ServiceRegistry();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    /** The service that tells about a place, or null when the device has none. */
    public Object getInfoService() {
        return null;
    }
}
