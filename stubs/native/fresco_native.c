/* Stand-in for the native libraries of Fresco 2.5.0 that the image pipeline loads (libimagepipeline.so,
   libnative-imagetranscoder.so; the AARs ship them for Android only), built for this machine with the
   JDK's jni.h. It holds the functions the pipeline calls here: NativeMemoryChunk's memory (malloc,
   memcpy) that holds every fetched or read picture's bytes, and the JPEG transcoder that Fresco calls
   to turn or scale a fetched JPEG (resize and rotate are enabled for the network; e.g. a camera photo
   with its EXIF orientation), whose work it hands on to standin.fresco.JpegTranscoder. Pictures decode
   in Java (BitmapFactory). */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define CHUNK(name) Java_com_facebook_imagepipeline_memory_NativeMemoryChunk_##name
#define PTR(address) ((jbyte *) (intptr_t) (address))

JNIEXPORT jlong JNICALL CHUNK(nativeAllocate)(JNIEnv *env, jclass type, jint size) {
    void *memory = malloc(size > 0 ? (size_t) size : 1);
    if (memory == NULL) {
        (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/OutOfMemoryError"), "nativeAllocate");
    }
    return (jlong) (intptr_t) memory;
}

JNIEXPORT void JNICALL CHUNK(nativeFree)(JNIEnv *env, jclass type, jlong address) {
    free(PTR(address));
}

JNIEXPORT void JNICALL CHUNK(nativeCopyToByteArray)(JNIEnv *env, jclass type, jlong address, jbyteArray array,
        jint offset, jint count) {
    (*env)->SetByteArrayRegion(env, array, offset, count, PTR(address));
}

JNIEXPORT void JNICALL CHUNK(nativeCopyFromByteArray)(JNIEnv *env, jclass type, jlong address, jbyteArray array,
        jint offset, jint count) {
    (*env)->GetByteArrayRegion(env, array, offset, count, PTR(address));
}

JNIEXPORT void JNICALL CHUNK(nativeMemcpy)(JNIEnv *env, jclass type, jlong to, jlong from, jint count) {
    memmove(PTR(to), PTR(from), (size_t) count);
}

JNIEXPORT jbyte JNICALL CHUNK(nativeReadByte)(JNIEnv *env, jclass type, jlong address) {
    return *PTR(address);
}

/* hands the transcoder's work on to standin.fresco.JpegTranscoder (stubs/standin/fresco), which turns and
   scales the JPEG with Android's graphics; a Java exception it throws stays thrown */
static void transcode(JNIEnv *env, const char *method, jobject in, jobject out, jint turn, jint scaleNumerator,
        jint quality) {
    jclass transcoder = (*env)->FindClass(env, "standin/fresco/JpegTranscoder");
    jmethodID run = transcoder ? (*env)->GetStaticMethodID(env, transcoder, method,
            "(Ljava/io/InputStream;Ljava/io/OutputStream;III)V") : NULL;
    if (run != NULL) {
        (*env)->CallStaticVoidMethod(env, transcoder, run, in, out, turn, scaleNumerator, quality);
    }
}

#define TRANSCODER(name) Java_com_facebook_imagepipeline_nativecode_NativeJpegTranscoder_##name

JNIEXPORT void JNICALL TRANSCODER(nativeTranscodeJpeg)(JNIEnv *env, jclass type, jobject in, jobject out,
        jint rotationAngle, jint scaleNumerator, jint quality) {
    transcode(env, "transcode", in, out, rotationAngle, scaleNumerator, quality);
}

JNIEXPORT void JNICALL TRANSCODER(nativeTranscodeJpegWithExifOrientation)(JNIEnv *env, jclass type, jobject in,
        jobject out, jint exifOrientation, jint scaleNumerator, jint quality) {
    transcode(env, "transcodeWithExifOrientation", in, out, exifOrientation, scaleNumerator, quality);
}
