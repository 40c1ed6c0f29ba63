/*
 * A service that does no work: onBind returns null so binding is refused, and START_STICKY asks
 * the system to recreate it after it is killed.
 */
package com.weltavel.apihelper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class AndroidService extends Service {
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId){
        return Service.START_STICKY;
    }
}
