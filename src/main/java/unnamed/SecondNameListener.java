package unnamed;

/**
 * Click listener for replier's name of "第二回复".
 */
class SecondNameListener implements ColoredClickableSpan.OnSpanClickListener {
    final ThemeReplyAdapter owner;

    SecondNameListener(ThemeReplyAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onSpanClick() {
    }
}
