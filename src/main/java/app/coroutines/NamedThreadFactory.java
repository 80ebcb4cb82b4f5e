/*
 * Creates daemon threads for an executor and names each one from a fixed prefix. The shared
 * counter adds a numeric suffix only when mode is not 1, and the constructor always sets mode to
 * 1.
 */
package app.coroutines;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

  public final AtomicInteger threadCounter;
  public final int mode;
  public final String namePrefix;

  public NamedThreadFactory(AtomicInteger threadCounter) {
    this.mode = 1;
    this.namePrefix = "reCaptcha";
    this.threadCounter = threadCounter;
  }

  @Override
  public final Thread newThread(Runnable runnable) {
    String name;
    // With mode 1 every thread gets the bare prefix; otherwise a running number is appended.
    if (mode == 1) {
      name = namePrefix;
    } else {
      name = namePrefix + "-" + threadCounter.incrementAndGet();
    }
    Thread thread = new Thread(runnable, name);
    // Daemon threads do not keep the JVM alive once every non-daemon thread has ended.
    thread.setDaemon(true);
    return thread;
  }
}
