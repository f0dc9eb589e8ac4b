/*
 * Holds one static TextToSpeech engine for the app and speaks text on the alarm audio stream.
 * initTextToSpeech must run before speak, shutdown or isSpeaking, which use mTts directly. Nothing
 * is spoken unless ttsRequired is true.
 */
package com.renlalor.service.tts;

import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import com.renlalor.util.Prefs;

import java.util.HashMap;
import java.util.Locale;

public class TTS {

    /**
     * Parameters sent with every speak call, selecting the alarm stream.
     */
    static HashMap<String, String> alarmParams = new HashMap<>();
    static TextToSpeech mTts;

    public static void initTextToSpeech(Context ctx) {
        mTts = new TextToSpeech(ctx, new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                // The engine takes these settings only once it is ready.
                if (status == TextToSpeech.SUCCESS) {
                    mTts.setLanguage(Locale.US);
                    mTts.setPitch(0.5f);
                    mTts.setSpeechRate(Prefs.getInstance().vspeed);
                }
            }
        });
        alarmParams.put(TextToSpeech.Engine.KEY_PARAM_STREAM, String.valueOf(AudioManager.STREAM_ALARM));
    }

    public static void shutdown() {
        mTts.shutdown();
    }

    public static boolean ttsRequired = false;

    public static void speak(String text) {
        if (ttsRequired) {
            // QUEUE_FLUSH drops any utterance still playing or queued, so only the newest text is
            // heard.
            mTts.speak(text, TextToSpeech.QUEUE_FLUSH, alarmParams);
        }
    }

    public static boolean isSpeaking() {
        return mTts.isSpeaking();
    }
}
