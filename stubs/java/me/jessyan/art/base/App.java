// Stand-in for the MVP framework me.jessyan.art (MVPArt): the Application side that hands out the
// AppComponent (MyApplication implements it and forwards to its AppDelegate).
package me.jessyan.art.base;

import android.support.annotation.NonNull;

import me.jessyan.art.di.component.AppComponent;

public interface App {
    @NonNull
    AppComponent getAppComponent();
}
