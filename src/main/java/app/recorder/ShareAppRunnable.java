/*
 * Opens the system share chooser with a plain-text Play Store link built from this app's package
 * name. Any exception from building or starting the intent is printed and swallowed, so the call
 * never throws.
 */
package app.recorder;

import android.content.Context;
import android.content.Intent;

public final class ShareAppRunnable implements Runnable {
    public final Context context;
    public ShareAppRunnable(Context context){
        this.context = context;
    }
    @Override
    public void run() {

        try {
            String applicationId = context.getPackageName();
            // https: //play.google.com/store/apps/details?id=xxxx
            String shareUrl = "https://play.google.com/store/apps/details?id=" + applicationId;
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .putExtra(Intent.EXTRA_TEXT, shareUrl)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setType("text/plain");
            // A null title lets the system use its default chooser title.
            Intent shareIntent = Intent.createChooser(intent, null);
            context.startActivity(shareIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
