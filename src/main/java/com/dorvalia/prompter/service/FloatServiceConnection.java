/*
 * Keeps the latest FloatBinder: the one given to the constructor until the system connects, the
 * bound service's binder after that, and null once the service disconnects.
 */
package com.dorvalia.prompter.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands FloatService's binder to its IConnection once the service is bound.
 */
public class FloatServiceConnection implements ServiceConnection {

    public interface IConnection {
        void onConnect(FloatService.FloatBinder binder);
    }

    private FloatService.FloatBinder mBinder;
    private IConnection iConnection;

    public FloatServiceConnection(FloatService.FloatBinder binder) {
        mBinder = binder;
    }

    public void setiConnection(IConnection iConnection) {
        this.iConnection = iConnection;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mBinder = (FloatService.FloatBinder) service;
        // setiConnection must have been called before the service connects. The callback fires on
        // every connect, including a reconnect.
        iConnection.onConnect(mBinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // A disconnect is not passed on to the listener; the stored binder is simply dropped.
        mBinder = null;
    }
}
