/*
 * Mutable holder for two CropEdges values, first and second, set together by the constructor.
 */
package unnamed;

public class PagePair {

    public CropEdges first;

    public CropEdges second;

    public PagePair(
            CropEdges first,
            CropEdges second) {
        this.first = first;
        this.second = second;
    }
}
