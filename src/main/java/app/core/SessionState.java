package app.core;

/**
 * 应用级别全局状态维护
 */
public class SessionState {

    public int counter = 0;

    public static SessionState instance;


    /**
     * The second null check inside the lock makes concurrent first calls create only one instance.
     */
    public static SessionState getInstance() {
        if (instance == null) {
            synchronized (SessionState.class) {
                if (instance == null) {
                    instance = new SessionState();
                }
            }
        }
        return instance;
    }


}
