package unnamed;

import java.util.List;

/**
 * Listener of the list loads: onDataLoaded gets one page and whether it refreshes the list or
 * adds to it, onError the failure.
 */
public interface DataLoadListener {

    <T> void onDataLoaded(List<T> list, ListAction action);

    void onError(Exception e);
}
