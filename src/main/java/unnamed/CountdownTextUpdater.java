package unnamed;

import com.dranetra.fragments.QuestionWaitFragment;

class CountdownTextUpdater implements Runnable {
    CountdownTextUpdater(CountdownTask task){
        this.task = task;
    }

    @Override
    public void run() {
        int second = (int) (QuestionWaitFragment.getRemainingSeconds(task.fragment) %60);
        int minute = (int) (QuestionWaitFragment.getRemainingSeconds(task.fragment) / 60);
        // Zero-pads minutes and seconds, e.g. 125 gives 02:05; minutes are not capped, so 3700
        // gives 61:40.
        String hhmm = (minute < 10 ? ("0" + minute) : (minute+"")) + ":"
                + (second < 10 ? ("0" + second) : (second+""));
        QuestionWaitFragment.getWaitTimeText(task.fragment).setText(hhmm + "");
    }
    final CountdownTask task;
}
