package extend.rong.fragment;

import android.os.Handler;

/**
 * The conversation list as the fans' callbacks see it: the same list, whose handlers they name
 * otherwise.
 */
public class FansConversationListFragment extends StudentConversationListFragment {

    public static Handler getHandler(FansConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler getListHandler(FansConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler getSyncHandler(FansConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler getUpdateHandler(FansConversationListFragment fragment) {
        return fragment.getHandler();
    }

    public static Handler getConversationHandler(FansConversationListFragment fragment) {
        return fragment.getHandler();
    }
}
