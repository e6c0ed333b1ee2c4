// Stand-in for the app shield's Application wrapper: a plain Application. Its native library
// megjb is built from stubs/megjb.c, an empty C file.
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
