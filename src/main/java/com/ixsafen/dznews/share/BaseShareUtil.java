/*
 * shareCustom builds the text from memo and url. SMS goes through an smsto intent. Every other
 * media goes through an ACTION_SEND chooser. The callback's shareSuccess then fires.
 * changePlatform maps a media to a number by its enum position.
 */
package com.ixsafen.dznews.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** Sends shared text out through Android's share intent (SMS through an sms intent). */
public class BaseShareUtil {
    private final Activity activity;
    private final IShareCallBack callBack;

    public interface IShareCallBack {
        void shareSuccess(SHARE_MEDIA media);

        String getDownloadUrl();
    }

    public BaseShareUtil(Activity activity, IShareCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public void shareCustom(String topic, String memo, String url, String imgUrl, SHARE_MEDIA media) {
        // The url is appended after a space unless it is empty or already in memo; memo "Read"
        // with url "u" gives "Read u". memo must be non-null when url is non-empty.
        String text = TextUtils.isEmpty(url) || memo.contains(url) ? memo : memo + " " + url;
        Intent intent;
        if (media == SHARE_MEDIA.SMS) {
            // "smsto:" without a number leaves the choice of recipient to the messaging app.
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, topic);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser is titled with the media's enum constant name.
            intent = Intent.createChooser(intent, media.name());
        }
        activity.startActivity(intent);
        // Called as soon as the intent starts, not when the user has actually sent anything.
        callBack.shareSuccess(media);
    }

    /** The platform's number the server counts forwards under (1..6). */
    public static int changePlatform(SHARE_MEDIA media) {
        // Depends on enum order: ordinal 0 gives 1 and ordinal 3 gives 4. Reordering SHARE_MEDIA
        // constants changes the numbers.
        return media.ordinal() + 1;
    }
}
