// Stand-in for the device's content linked to an entry: a title and the address it is found at.
package shared.onyx.content.linked;

public class LinkedContent {
    public final String title;
    public final String url;

    public LinkedContent(String title, String url) {
        this.title = title;
        this.url = url;
    }
}
