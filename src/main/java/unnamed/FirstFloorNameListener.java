/*
 * Holds its ThemeReplyAdapter, and its onSpanClick does nothing, so clicking that name has no
 * effect.
 */
package unnamed;

class FirstFloorNameListener implements ColoredClickableSpan.OnSpanClickListener {
    final ThemeReplyAdapter owner;

    FirstFloorNameListener(ThemeReplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSpanClick() {
    }
}
