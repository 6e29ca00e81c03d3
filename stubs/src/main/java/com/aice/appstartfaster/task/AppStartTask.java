// Stand-in for AppStartFaster (com.aice.appstartfaster), which no registry here serves: a start-up task.
package com.aice.appstartfaster.task;

public abstract class AppStartTask implements Runnable {
    @Override public abstract void run();
    public abstract boolean isRunOnMainThread();
}
