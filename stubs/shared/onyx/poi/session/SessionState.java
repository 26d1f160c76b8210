// Stand-in for the device's sign-in session: nobody signs in, so the owner is the local user (id 0).
package shared.onyx.poi.session;

public final class SessionState {
    private static final SessionState instance = new SessionState();

    public final Owner owner = new Owner(0);

    public static SessionState getInstance() {
        return instance;
    }

    public static final class Owner {
        private final int id;

        Owner(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }
}
