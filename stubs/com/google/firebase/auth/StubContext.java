// Stand-in for Firebase Auth (not served by the package registry here): finds the running
// application, whose files dir keeps the stand-ins' data on this machine.
package com.google.firebase.auth;

import android.content.Context;

public final class StubContext {
    private StubContext() {}

    public static Context get() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
