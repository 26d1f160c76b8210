// Stand-in for the device's navigation service: prints where it was asked to navigate.
package shared.onyx.services;

import shared.onyx.geo.GeoPoint;

public class NavigationService {
    /** Navigates from start (null: the current position) to destination. */
    public void navigateTo(GeoPoint start, GeoPoint destination) {
        System.out.println("navigate: " + (start == null ? "here" : start) + " -> " + destination);
    }
}
