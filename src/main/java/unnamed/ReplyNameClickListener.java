/*
 * Click handler for ordinary reply names; its onSpanClick body is empty.
 */
package unnamed;

class ReplyNameClickListener implements ColoredClickableSpan.OnSpanClickListener {
	
	final ReplyDetailAdapter adapter;
	
	ReplyNameClickListener(ReplyDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onSpanClick() {
		
	}
}
