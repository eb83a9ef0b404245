// Stand-in for the absent host program: ends the host.
package gui.main;

public class ShutdownManager {

    /** What shutting down does; the example host sets it to close its window. */
    public static Runnable shutdown = () -> System.out.println("Shutdown");

    /** Shuts down without asking the OnShutdown extensions. */
    public static class ForceShutdown implements Runnable {
        @Override
        public void run() {
            shutdown.run();
        }
    }
}
