/*
 * native-lib: the natives of com.torrolin.audioextractor.JniUtils.
 * The three bridges hand on to ImageUtils; the two builders return ffmpeg's arguments
 * (without the program name) for extracting or trimming audio and for replacing a video's audio.
 */
#include <jni.h>
#include <stdio.h>

#define IMAGE_UTILS "com/torrolin/audioextractor/ImageUtils"
#define CONTEXT "Landroid/content/Context;"
#define AUDIO_INFO "Lcom/torrolin/audioeditor/AudioInfo;"
#define FFMPEG "Lcom/fennotro/libffmpeg/FFmpeg;"
#define HANDLER "Lcom/fennotro/libffmpeg/ExecuteBinaryResponseHandler;"

static jobject new_image_utils(JNIEnv *env, jclass *cls) {
    *cls = (*env)->FindClass(env, IMAGE_UTILS);
    jmethodID init = (*env)->GetMethodID(env, *cls, "<init>", "()V");
    return (*env)->NewObject(env, *cls, init);
}

static jlong audio_info_long(JNIEnv *env, jobject info, const char *getter) {
    jclass cls = (*env)->GetObjectClass(env, info);
    return (*env)->CallLongMethod(env, info, (*env)->GetMethodID(env, cls, getter, "()J"));
}

static jstring audio_info_path(JNIEnv *env, jobject info) {
    jclass cls = (*env)->GetObjectClass(env, info);
    return (jstring) (*env)->CallObjectMethod(env, info,
            (*env)->GetMethodID(env, cls, "getPath", "()Ljava/lang/String;"));
}

static jstring seconds(JNIEnv *env, jlong ms) {
    char text[32];
    snprintf(text, sizeof text, "%lld.%03lld", (long long) (ms / 1000), (long long) (ms % 1000));
    return (*env)->NewStringUTF(env, text);
}

static jobjectArray string_array(JNIEnv *env, jobject *items, int count) {
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jobjectArray array = (*env)->NewObjectArray(env, count, string, NULL);
    for (int i = 0; i < count; i++) {
        (*env)->SetObjectArrayElement(env, array, i, items[i]);
    }
    return array;
}

JNIEXPORT jobject JNICALL
Java_com_torrolin_audioextractor_JniUtils_printLogJNI(JNIEnv *env, jclass clazz, jobject context,
                                                      jobject ffmpeg, jstring tag) {
    jclass cls;
    jobject utils = new_image_utils(env, &cls);
    jmethodID load = (*env)->GetMethodID(env, cls, "loadFFMpegBinary", "(" CONTEXT FFMPEG ")" FFMPEG);
    return (*env)->CallObjectMethod(env, utils, load, context, ffmpeg);
}

JNIEXPORT void JNICALL
Java_com_torrolin_audioextractor_JniUtils_printCyberLogJNI(JNIEnv *env, jclass clazz, jobject context,
                                                           jobject info, jobject ffmpeg,
                                                           jobject handler, jstring tag) {
    jclass cls;
    jobject utils = new_image_utils(env, &cls);
    jmethodID run = (*env)->GetMethodID(env, cls, "executeExtractAudio",
                                        "(" CONTEXT AUDIO_INFO FFMPEG HANDLER ")V");
    (*env)->CallVoidMethod(env, utils, run, context, info, ffmpeg, handler);
}

JNIEXPORT void JNICALL
Java_com_torrolin_audioextractor_JniUtils_printCyberLogChangeJNI(JNIEnv *env, jclass clazz,
                                                                 jobject context, jobject videoInfo,
                                                                 jobject audioInfo, jobject ffmpeg,
                                                                 jobject handler, jstring tag) {
    jclass cls;
    jobject utils = new_image_utils(env, &cls);
    jmethodID run = (*env)->GetMethodID(env, cls, "executeChangeAudio",
                                        "(" CONTEXT AUDIO_INFO AUDIO_INFO FFMPEG HANDLER ")V");
    (*env)->CallVoidMethod(env, utils, run, context, videoInfo, audioInfo, ffmpeg, handler);
}

/* Cuts [start, start + duration] out of the input; the output's extension picks the codec. */
JNIEXPORT jobjectArray JNICALL
Java_com_torrolin_audioextractor_JniUtils_extractAudioFromVideoJNI(JNIEnv *env, jclass clazz,
                                                                   jobject context, jstring input,
                                                                   jlong start, jlong duration,
                                                                   jlong total, jstring format,
                                                                   jstring output) {
    jobject args[] = {
            (*env)->NewStringUTF(env, "-y"),
            (*env)->NewStringUTF(env, "-ss"), seconds(env, start),
            (*env)->NewStringUTF(env, "-t"), seconds(env, duration),
            (*env)->NewStringUTF(env, "-i"), input,
            (*env)->NewStringUTF(env, "-vn"),
            output
    };
    return string_array(env, args, sizeof args / sizeof args[0]);
}

/* The video's picture with the audio's crop placed at its start time, as long as the video. */
JNIEXPORT jobjectArray JNICALL
Java_com_torrolin_audioextractor_JniUtils_changeAudioCommandJNI(JNIEnv *env, jclass clazz,
                                                                jobject context, jstring video,
                                                                jlong videoMs, jobject videoInfo,
                                                                jobject audioInfo, jstring output) {
    jlong cropStart = audio_info_long(env, audioInfo, "getCropStartTime");
    jlong length = audio_info_long(env, audioInfo, "getCropEndTime") - cropStart;
    jlong start = audio_info_long(env, audioInfo, "getStartTime");
    jlong space = audio_info_long(env, audioInfo, "getEndTime") - start;
    if (space < length) {
        length = space;
    }
    char filter[96];
    snprintf(filter, sizeof filter, "[1:a]adelay=delays=%lld:all=1[a]", (long long) start);
    jobject args[] = {
            (*env)->NewStringUTF(env, "-y"),
            (*env)->NewStringUTF(env, "-i"), video,
            (*env)->NewStringUTF(env, "-ss"), seconds(env, cropStart),
            (*env)->NewStringUTF(env, "-t"), seconds(env, length),
            (*env)->NewStringUTF(env, "-i"), audio_info_path(env, audioInfo),
            (*env)->NewStringUTF(env, "-filter_complex"), (*env)->NewStringUTF(env, filter),
            (*env)->NewStringUTF(env, "-map"), (*env)->NewStringUTF(env, "0:v:0"),
            (*env)->NewStringUTF(env, "-map"), (*env)->NewStringUTF(env, "[a]"),
            (*env)->NewStringUTF(env, "-c:v"), (*env)->NewStringUTF(env, "copy"),
            (*env)->NewStringUTF(env, "-c:a"), (*env)->NewStringUTF(env, "aac"),
            (*env)->NewStringUTF(env, "-t"), seconds(env, videoMs),
            output
    };
    return string_array(env, args, sizeof args / sizeof args[0]);
}
