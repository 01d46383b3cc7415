/*
 * Restarts the app in two steps: createIntent builds an intent for this activity carrying the
 * caller's process id, and onCreate ends that process. It then launches the package's launcher
 * activity in a new task, finishes, and ends its own process.
 */
package jp.co.ralsafen.nsdev.badmintoncall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;

public class RestartActivity extends Activity
{
    public static final String EXTRA_MAIN_PID = "RestartActivity.main_pid";

    //	Activityの再起動
    public static Intent createIntent(Context context)
    {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), RestartActivity.class.getName());
        // A new task is needed because the caller may start this from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_MAIN_PID, Process.myPid());
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    	//	プロセスIDを取得
        Intent startIntent = getIntent();
        // -1 is read when the extra is absent.
        int mainPid = startIntent.getIntExtra(EXTRA_MAIN_PID, -1);

        //	プロセスの終了
        Process.killProcess(mainPid);

        //	プロセスの再スタート
        Context context = getApplicationContext();
        Intent restartIntent = new Intent(Intent.ACTION_MAIN);
        PackageManager packageManager = getPackageManager();
        String packageName = getPackageName();
        ComponentName componentName = packageManager.getLaunchIntentForPackage(packageName).getComponent();
        restartIntent.setClassName(context.getPackageName(), componentName.getClassName());
        // Started from the application context, which requires a new task.
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(restartIntent);

        //	自分自身の殺す
        finish();
        // Its own process ends last, after the launch request.
        Process.killProcess(android.os.Process.myPid());
    }


}
