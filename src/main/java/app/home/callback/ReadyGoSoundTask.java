/*
 * Asks the memory game activity to play "ready go.mp3" when run, so the start cue can be scheduled
 * as a task.
 */
package app.home.callback;

import com.dalvetro.jimmythinking.InstantMemory.InstantMemoryActivity;

/**
 * 准备开始声音播放任务
 */
public class ReadyGoSoundTask implements Runnable {
    private final InstantMemoryActivity activity;

    public ReadyGoSoundTask(InstantMemoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playSound("ready go.mp3");
    }
}
