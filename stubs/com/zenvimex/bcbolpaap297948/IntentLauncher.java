/*
 * Stand-in for the ad SDK's link opener (ad-service code that no registry serves).
 */
package com.zenvimex.bcbolpaap297948;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class IntentLauncher {

    static void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
