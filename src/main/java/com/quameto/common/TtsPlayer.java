/*
 * Wraps one application-wide TextToSpeech engine. init creates it lazily and reports through an
 * Observable whether it is ready. speak works only after a successful init, and release shuts the
 * engine down so that the next init builds a new one. mReady is the gate these calls share.
 */
package com.quameto.common;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

import rx.Observable;
import rx.Subscriber;

/** Reads texts aloud with Android's TextToSpeech; one engine for the app. */
public class TtsPlayer {
    private static TtsPlayer sInstance;

    private final Context mContext;
    private TextToSpeech mTts;
    private boolean mReady;

    private TtsPlayer(Context context) {
        mContext = context;
    }

    public static synchronized TtsPlayer getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context so that the singleton does not hold on to an activity.
            sInstance = new TtsPlayer(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Starts the engine; emits whether it is ready to speak. */
    public Observable<Boolean> init() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The engine already exists, so this reports the kept readiness at once instead of
                // building a second engine; if the first init has not finished yet, it emits
                // false.
                if (mTts != null) {
                    subscriber.onNext(mReady);
                    subscriber.onCompleted();
                    return;
                }
                mTts = new TextToSpeech(mContext, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        // The null check covers the engine being released before this callback
                        // arrives.
                        mReady = status == TextToSpeech.SUCCESS && mTts != null;
                        if (mReady) {
                            mTts.setLanguage(Locale.CHINESE);
                        }
                        subscriber.onNext(mReady);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    public void speak(String text) {
        if (mReady && text != null) {
            // QUEUE_FLUSH drops whatever is still being spoken, so each call replaces the previous
            // text.
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "quameto");
        }
    }

    public void stop() {
        if (mTts != null) {
            mTts.stop();
        }
    }

    public void release() {
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
            mReady = false;
        }
    }
}
