/*
 * Click handler for the name span of floor-style replies; its onSpanClick body is empty.
 */
package unnamed;

class FloorNameClickListener implements ColoredClickableSpan.OnSpanClickListener {
	
	final ReplyDetailAdapter adapter;
	
	FloorNameClickListener(ReplyDetailAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onSpanClick() {
		
	}
}
