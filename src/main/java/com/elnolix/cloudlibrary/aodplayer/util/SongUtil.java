package com.elnolix.cloudlibrary.aodplayer.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.elnolix.cloudlibrary.R;

public class SongUtil {


    public static String getSingerNameByPath(String songPath) {
        if (songPath.startsWith("file://")) {
            songPath = songPath.substring(7, songPath.length());
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String name = null;
        // Any failure to open or read the file is swallowed, and null is returned.
        try {
            mmr.setDataSource(songPath);
            name = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);

        } catch (Exception e) {
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return name;

    }

    /**
     * 创建专辑的图片，即专辑默认图片
     *
     * @param context
     * @return Bitmap
     */
    public static Bitmap createAlbumArt(final Context context, String songPath) {

        if (songPath.startsWith("file://")) {
            songPath = songPath.substring(7, songPath.length());
        }
        Bitmap bm = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(songPath);
            byte[] artBytes = mmr.getEmbeddedPicture();
            // When the file has no embedded picture the byte array is null, reading its length
            // throws, and the catch leaves bm null so the default drawable is returned.
            bm = BitmapFactory.decodeByteArray(artBytes, 0, artBytes.length);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {

            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bm == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.music_default);//获取资源管理器
            return bitmap;
        }
        return bm;
    }
}
