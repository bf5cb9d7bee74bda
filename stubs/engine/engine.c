/* Stand-in for the game's native engine (the engine is not rebuilt): it implements every native
   method of Bridge and WildCraft and hands each call, with its arguments as text, to the Java side,
   com.belritia.engine.Engine.callback, e.g. callBackPurchase("id", "json", "signature"). */
#include <jni.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>

/* Reports name(flag) for a boolean argument, else name("a", "b", ...) for n string arguments. */
static void report(JNIEnv *env, const char *name, const char *flag, int n, ...)
{
    jstring arg[3];
    const char *text[3];
    size_t len = strlen(name) + 8;
    va_list ap;
    va_start(ap, n);
    for (int i = 0; i < n; i++) {
        arg[i] = va_arg(ap, jstring);
        text[i] = arg[i] ? (*env)->GetStringUTFChars(env, arg[i], NULL) : "null";
        len += strlen(text[i]) + 4;
    }
    va_end(ap);
    char *call = malloc(len);
    strcat(strcat(strcpy(call, name), "("), flag ? flag : "");
    for (int i = 0; i < n; i++) {
        strcat(strcat(strcat(call, i ? ", \"" : "\""), text[i]), "\"");
        if (arg[i])
            (*env)->ReleaseStringUTFChars(env, arg[i], text[i]);
    }
    strcat(call, ")");
    jclass engine = (*env)->FindClass(env, "com/belritia/engine/Engine");
    jmethodID callback = (*env)->GetStaticMethodID(env, engine, "callback", "(Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, engine, callback, (*env)->NewStringUTF(env, call));
    free(call);
}

#define FLAG(b) ((b) ? "true" : "false")
#define BRIDGE(name) JNIEXPORT void JNICALL Java_com_belritia_wildcraft_Bridge_##name
#define WILDCRAFT(name) JNIEXPORT void JNICALL Java_com_belritia_wildcraft_WildCraft_##name

BRIDGE(callBackPurchase)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d) { report(env, "callBackPurchase", NULL, 3, a, b, d); }
BRIDGE(callBackPurchaseFailure)(JNIEnv *env, jclass c, jstring a) { report(env, "callBackPurchaseFailure", NULL, 1, a); }
BRIDGE(callBackPurchaseRestore)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d) { report(env, "callBackPurchaseRestore", NULL, 3, a, b, d); }
BRIDGE(callBackLocalizedPrice)(JNIEnv *env, jclass c, jstring a, jstring b) { report(env, "callBackLocalizedPrice", NULL, 2, a, b); }
BRIDGE(callBackGameCenterLogin)(JNIEnv *env, jclass c, jboolean b) { report(env, "callBackGameCenterLogin", FLAG(b), 0); }
BRIDGE(callBackPurchaseAmazon)(JNIEnv *env, jclass c, jstring a, jstring b, jstring d) { report(env, "callBackPurchaseAmazon", NULL, 3, a, b, d); }
BRIDGE(callBackPurchaseAmazonFailure)(JNIEnv *env, jclass c, jstring a) { report(env, "callBackPurchaseAmazonFailure", NULL, 1, a); }
BRIDGE(callBackPurchaseAmazonRestore)(JNIEnv *env, jclass c, jstring a, jstring b) { report(env, "callBackPurchaseAmazonRestore", NULL, 2, a, b); }
BRIDGE(callBackNativeDataLoaded)(JNIEnv *env, jclass c, jstring a) { report(env, "callBackNativeDataLoaded", NULL, 1, a); }
WILDCRAFT(onEnableSounds)(JNIEnv *env, jclass c, jboolean b) { report(env, "onEnableSounds", FLAG(b), 0); }
WILDCRAFT(onUserReward)(JNIEnv *env, jclass c, jboolean b) { report(env, "onUserReward", FLAG(b), 0); }
