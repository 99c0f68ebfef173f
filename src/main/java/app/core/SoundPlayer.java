/*
 * Plays a short sound from the app's assets under the uivoice folder. Each call uses a new
 * MediaPlayer, which releases itself when playback completes.
 */
package app.core;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import com.dalvetro.jimmythinking.MyApplication;

import java.io.File;
import java.io.IOException;

public class SoundPlayer {

    public static void playVoice(String str) {
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            Context context = MyApplication.appContext;
            AssetManager assetManager = context.getAssets();
            // openFd works only for assets stored uncompressed in the package; otherwise it throws
            // an IOException, which the catch below handles.
            AssetFileDescriptor fileDescriptor = assetManager.openFd("uivoice" + File.separator + str);
            try {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                // The descriptor may be closed once setDataSource returns. The finally block also
                // closes it when setDataSource throws.
                fileDescriptor.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    mediaPlayer.release();
                }
            });
            // start returns immediately. The completion listener releases the player after
            // playback, and the IOException handler releases it when setup fails.
            mediaPlayer.start();
        } catch (IOException e) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            e.printStackTrace();
        }
    }

}
