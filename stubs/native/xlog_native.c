/* Stand-in for the native libraries the Mars xlog SDK ships (libc++_shared.so, libmarsxlog.so):
   an empty shared object, built for this machine, so that BaseApplication's System.loadLibrary
   calls succeed on the JVM host. The Java side of xlog is the stand-in in stubs/com/tencent/mars/xlog. */
int xlog_native_stand_in;
