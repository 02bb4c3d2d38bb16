/*
 * Declares one operation: run a Runnable under a given string tag.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.task.executor;

public interface Executor {

    public void execute(Runnable r, String tag);
}
