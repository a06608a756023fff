/*
 * Application subclass that stores itself in a static context when created and holds one shared
 * static list of objects.
 */
package com.dalvevia.greens.kitchen;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;

public class CookApp extends Application {
    public static Context appContext ;
    public static ArrayList<Object> items = new ArrayList<>();
    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }
}
