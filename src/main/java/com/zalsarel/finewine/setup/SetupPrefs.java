/*
 * Process-wide singleton that stores the setup state as an int under one key in a private
 * SharedPreferences file. getInstance(Context) replaces the held context on every call, while
 * getInstance() returns the same object with whatever context was set last. Without a context,
 * saveState writes nothing and getState reports Progress.
 */
package com.zalsarel.finewine.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

@SuppressLint("CommitPrefEdits")
public class SetupPrefs {

    private static SetupPrefs instance = null;

    private final String prefsFileName = "FineWinePrefsFile";
    private final String dataSetupKey = "DEFAULTDATASETUP";

    /**
     * Stored codes for the two states; a missing key reads as progressValue.
     */
    private final int progressValue = 0;
    private final int doneValue = 1;

    private Context context = null;

    public SetupPrefs(){
        context = null;
    }

    public static SetupPrefs getInstance(){
        if (instance == null){
            instance = new SetupPrefs();
        }
        return instance;
    }

    public static SetupPrefs getInstance(Context context){
        if (instance == null){
            instance = new SetupPrefs();
        }

        instance.setContext(context);
        return instance;
    }

    public void saveState(SetupState state){
        SharedPreferences prefs = getPreferences();
        if (prefs != null){
            SharedPreferences.Editor editor = prefs.edit();
            if (state == SetupState.Progress){
                editor.putInt(dataSetupKey, progressValue);
            }else if (state == SetupState.Done){
                editor.putInt(dataSetupKey, doneValue);
            }
            // commit writes synchronously on the calling thread, so the state is on disk when
            // saveState returns.
            editor.commit();
        }
    }

    public SharedPreferences getPreferences(){
        if (context != null){
            return  context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        }else{
            return null;
        }
    }

    public void setContext(Context context){
        this.context = context;
    }

    public SetupState getState(){
        SharedPreferences prefs = getPreferences();
        if (prefs != null){
            // Any stored value other than doneValue maps to Progress.
            int value = prefs.getInt(dataSetupKey, progressValue);
            if (value == doneValue){
                return SetupState.Done;
            }
        }
        return SetupState.Progress;
    }
}
