package fendelor.map.model;

/**
 * The licence an atlas declares: who grants it, and the licence id and code to ask for.
 */
public class LicenseInfo {
    public static class Owner {
        public final String id;

        Owner(String id) {
            this.id = id;
        }
    }

    public static class Key {
        public final String licenseId, code;

        Key(String licenseId, String code) {
            this.licenseId = licenseId;
            this.code = code;
        }
    }

    private final Owner owner;
    private final Key key;

    LicenseInfo(String owner, String licenseId, String code) {
        this.owner = new Owner(owner);
        this.key = new Key(licenseId, code);
    }

    public Owner getOwner() {
        return owner;
    }

    public Key getKey() {
        return key;
    }
}
