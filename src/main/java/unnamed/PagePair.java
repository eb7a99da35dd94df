package unnamed;

public class PagePair {

    public CropEdges first;

    public CropEdges second;

    public PagePair(
            CropEdges first1,
            CropEdges second1) {
        this.first = first1;
        this.second = second1;
    }
}
