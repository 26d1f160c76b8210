package fendelor.ui.content;

import shared.onyx.content.linked.LinkedContent;

/**
 * Short texts about content, for list rows.
 */
public final class ContentFormatter {
    public static String describe(LinkedContent content) {
        return content.title;
    }
}
