package unnamed;

import com.dranetra.model.MyCardListModel;

import java.util.Comparator;

/**
 * Sorts cards by validity, highest first.
 */
class ValidityComparator implements Comparator {
  final MyCardListAdapter owner;
  
  ValidityComparator(MyCardListAdapter cardlist) {
    this.owner = cardlist;
    
    
  }
  
  /**
   * Right minus left: with l=0 and r=1 it returns 1, so r sorts first.
   */
  public int compareValidity(MyCardListModel l , MyCardListModel r) {
    return r.getValidity() - l.getValidity();
  }
  
  @Override
  public int compare(Object left , Object right) {
    return this.compareValidity((MyCardListModel)left , (MyCardListModel)right);
  }
}
