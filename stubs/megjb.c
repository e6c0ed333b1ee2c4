/* Stand-in for the app shield's native library libmegjb.so: empty, so that loading it works. */
