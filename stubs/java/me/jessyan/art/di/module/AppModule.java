// Stand-in for the MVP framework me.jessyan.art (MVPArt): the app-wide Gson configuration hook.
package me.jessyan.art.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;

public final class AppModule {
    private AppModule() {
    }

    public interface GsonConfiguration {
        void configGson(@NonNull Context context, @NonNull GsonBuilder builder);
    }
}
