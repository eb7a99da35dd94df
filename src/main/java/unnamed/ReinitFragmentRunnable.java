/*
 * Deferred task that re-initializes the listener's fragment, using the URI read back through the
 * fragment's accessor.
 */
package unnamed;

import extend.rong.fragment.StudentConversationListFragment;

class ReinitFragmentRunnable implements Runnable {
  final StudentRemoveConversationClickListener host;
  
  ReinitFragmentRunnable(StudentRemoveConversationClickListener host) {
    this.host = host;
  }
  
  public void run() {
    host.fragment.initFragment(StudentConversationListFragment.accessFragmentUri(host.fragment));
  }
}
