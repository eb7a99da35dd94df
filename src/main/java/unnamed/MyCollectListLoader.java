/*
 * Concrete empty subclass so loadCachedList can create an instance and call parseList.
 */
package unnamed;

final class MyCollectListLoader extends MyCollectListRequest {
}
