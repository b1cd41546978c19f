package net.miterex.recorderx.activity;

import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

import net.miterex.recorderx.R;

/**
 * Plays one video file. Callers pass the String extras "ext_file_name" (the title) and
 * "ext_file_path" (the file to play); a service starts it with FLAG_ACTIVITY_NEW_TASK.
 */
public final class PlayerActivity extends AppCompatActivity {
    public PlayerView playerView;
    public ExoPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Toolbar toolbar = findViewById(R.id.playerToolbar);
        toolbar.setTitle(getIntent().getStringExtra("ext_file_name"));
        toolbar.setNavigationOnClickListener(v -> finish());
        playerView = findViewById(R.id.playerView);
    }

    /** Builds the player and plays the file from its start. */
    @Override
    protected void onStart() {
        super.onStart();
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(new File(getIntent().getStringExtra("ext_file_path")))));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    /** Releases the player when the screen stops. */
    @Override
    protected void onStop() {
        playerView.setPlayer(null);
        player.release();
        player = null;
        super.onStop();
    }
}
