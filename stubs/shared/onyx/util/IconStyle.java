// Stand-in for the device's icon style: a name, and variants derived from it.
package shared.onyx.util;

public class IconStyle {
    public final String name;

    public IconStyle(String name) {
        this.name = name;
    }

    public IconStyle derive(Variant variant) {
        return new IconStyle(name + (variant.selected ? "-selected" : "") + (variant.framed ? "-framed" : "")
                + "-" + variant.padding);
    }

    public static class Variant {
        public final boolean selected, framed;
        public final int padding;

        public Variant(boolean selected, boolean framed, int padding) {
            this.selected = selected;
            this.framed = framed;
            this.padding = padding;
        }
    }
}
