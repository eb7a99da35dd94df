package unnamed;

/**
 * Click listener for replier's name of "第一回复".
 */
class FirstNameListener implements ColoredClickableSpan.OnSpanClickListener {
    final ThemeReplyAdapter owner;
    FirstNameListener(ThemeReplyAdapter owner) {
    	this.owner = owner;
	}

    @Override
    public void onSpanClick() {
    }
}
