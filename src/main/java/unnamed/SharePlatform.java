/*
 * Names the share target carried in each ShareResultEvent that ShareManager posts.
 */
package unnamed;

public enum SharePlatform {

	QQ,

	QQZone,

	Weixin,

	FriendsCircle,

	Weibo


}
