package unnamed;

import com.dranetra.model.MyCardListModel;

import java.util.Comparator;

/**
 * Sorts cards by validity, highest first.
 */
class ValidityComparator implements Comparator {
  final MyCardListAdapter owner;
  
  ValidityComparator(MyCardListAdapter owner) {
    this.owner = owner;
    
    
  }
  
  /**
   * Right minus left: with left=0 and right=1 it returns 1, so right sorts first.
   */
  public int compareValidity(MyCardListModel left , MyCardListModel right) {
    return right.getValidity() - left.getValidity();
  }
  
  @Override
  public int compare(Object left , Object right) {
    return this.compareValidity((MyCardListModel)left , (MyCardListModel)right);
  }
}
