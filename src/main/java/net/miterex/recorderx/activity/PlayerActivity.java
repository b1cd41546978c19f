package net.miterex.recorderx.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays one video file. Callers pass the String extras "ext_file_name" (the title) and
 * "ext_file_path" (the file to play); a service starts it with FLAG_ACTIVITY_NEW_TASK.
 */
public final class PlayerActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        throw new UnsupportedOperationException("not joined yet [C2]");
    }
}
