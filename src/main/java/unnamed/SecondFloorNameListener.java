package unnamed;

/**
 * Click handler for a second reply whose isfloor equals "1". It does nothing.
 */
class SecondFloorNameListener implements ColoredClickableSpan.OnSpanClickListener {
    final ThemeReplyAdapter owner;

    SecondFloorNameListener(ThemeReplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSpanClick() {
    }
}
