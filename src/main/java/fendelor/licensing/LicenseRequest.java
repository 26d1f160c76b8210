package fendelor.licensing;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A request for a map licence: who asks, for which licence, with the atlas's code.
 */
public class LicenseRequest {
    private final String owner, licenseId, code;

    private LicenseRequest(String owner, String licenseId, String code) {
        this.owner = owner;
        this.licenseId = licenseId;
        this.code = code;
    }

    public static LicenseRequest create(String owner, String licenseId, String code) {
        return new LicenseRequest(owner, licenseId, code);
    }

    /** The three values as UTF strings (an absent one as empty). */
    public byte[] encode() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        for (String s : new String[] { owner, licenseId, code })
            out.writeUTF(s == null ? "" : s);
        return bytes.toByteArray();
    }
}
