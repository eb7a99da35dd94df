/*
 * Tells whether data is loaded from the local cache or from the server.
 */
package unnamed;

public enum DataSource {

    loadLocal, // 从本地缓存加载数据

    loadServer,
}
