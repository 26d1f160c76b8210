// Stand-in for the device platform: the services it offers.
package platform.core;

import shared.onyx.services.NavigationService;
import shared.onyx.services.SharingService;

public final class Platform {
    private static final Platform instance = new Platform();
    private final NavigationService navigation = new NavigationService();
    private final SharingService sharing = new SharingService();

    public static Platform get() {
        return instance;
    }

    public NavigationService getNavigationService() {
        return navigation;
    }

    public SharingService getSharingService() {
        return sharing;
    }
}
