/*
 * Runnable with an empty run. TeacherDetailCallback posts one to the intro view ahead of
 * TeacherIntroLayoutRunnable.
 */
package unnamed;

class EmptyRunnable implements Runnable {

    final TeacherDetailCallback callback;

    EmptyRunnable(TeacherDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // no-op
    }
}
