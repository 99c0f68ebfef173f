package app.core;

/**
 * 应用级别全局状态维护
 */
public class AppStateTracker {

    public int appState = 0;

    public static AppStateTracker instance;


    /**
     * The second null check inside the lock makes concurrent first calls create only one instance.
     */
    public static AppStateTracker getInstance() {
        if (instance == null) {
            synchronized (AppStateTracker.class) {
                if (instance == null) {
                    instance = new AppStateTracker();
                }
            }
        }
        return instance;
    }


    /**
     * Told by Foreground when the app comes to the front or leaves it.
     */
    public interface Listener {
        void onForeground();

        void onBackground();
    }
}
