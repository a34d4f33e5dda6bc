/*
 * Runnable that opens the main screen through the given launcher activity when run.
 */
package com.zalsarel.finewine;

/**
 * 类功能
 * <p/>
 * 启动页跳转任务
 */
class LauncherRunnable implements Runnable {
    final LauncherActivity launcher;
    LauncherRunnable(LauncherActivity launcher) {
        this.launcher = launcher;
    }
    public void run() {
    	launcher.launchMain();
    }
}
