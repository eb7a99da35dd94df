package unnamed;

public enum ListAction {
    refresh,//刷新
    loadData,//加载数据
}
