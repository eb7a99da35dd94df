/*
 * Concrete TutorListTask with an empty URL; loadCachedList uses it to parse stored lists.
 */
package unnamed;

final class CachedTutorListTask extends TutorListTask {

    public CachedTutorListTask() {
    }
}
