/*
 * Raw AsyncTask that imports the database in the background if DatabaseInstaller reports it is not
 * yet imported. Back on the main thread, it then tells the launcher to schedule the move to the
 * main screen. The generic overrides cast their Object arguments and forward them to the typed
 * helpers.
 */
package com.zalsarel.finewine;

import android.os.AsyncTask;

import com.zalsarel.finewine.setup.DatabaseInstaller;

/**
 * 类功能
 * <p/>
 * 启动页数据安装任务
 */
class LauncherTask extends AsyncTask {
    final LauncherActivity launcher;
    LauncherTask(LauncherActivity launcher) {
        this.launcher = launcher;
    }
    
    protected Long installDatabase(String... urls) {
    	// 判断是否已经安装数据
    	DatabaseInstaller dbInstaller = new DatabaseInstaller(launcher.getApplicationContext());
    	if (!dbInstaller.isImported()){
    		dbInstaller.runImport();
    	}
    	
        // The result is always 1 and is only passed along; onInstallDone does not read it.
        return 1L;
    }

    protected void onInstallProgress(Integer... progress) 
    {
    }

    protected void onInstallDone(Long result)
    {
    	launcher.scheduleLaunch();
    }

	@Override
	protected Object doInBackground(Object[] params)
	{
		// The cast works because LauncherActivity passes a String[] as the whole varargs array, so
		// params is that same array.
		return installDatabase((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onInstallDone((Long)result);
	}

	@Override
	protected void onProgressUpdate(Object[] values)
	{
		onInstallProgress((Integer[])values);
	}
}
