/*
 * Maps a file to a DMFileCategoryType, either from an enum ordinal or from a file path.
 * getFileCategoryTypeByName lowercases the text after the last dot and tests it in a fixed order:
 * torrent, exe, video, the audio map, book, software, archive, picture. The first match wins. Only
 * when nothing matches does it ask the local file system, returning the directory category for an
 * existing directory and the other category otherwise.
 */
package com.zenribex.dmcsdk.util;

import com.zenribex.dmcsdk.model.DMFileCategoryType;

import java.io.File;
import java.util.HashMap;

public class DMFileTypeUtil {
	/**
	 * Checked last of all the lists, after video, audio and archives.
	 */
	static String[] picture_category = {"png","jpeg","bmp","jpg","icon","svg","jpe","gif","jpeg2000",
            "heic", "webp", "tif", "tga","ico","pcx"};
	static String[] video_category = { "wmv", "asf", "asx", "rm",
			"rmvb", "mpg", "mpeg", "mpe", "3gp",
			"mov", "mp4", "m4v", "avi", "mkv","flv","f4v","vob","ts","xv","m2ts","tp","swf","dat","hevc"};
	static String[] music_category = { "wav", "midi", "cda", 
			"mp3", "mp3pro", "wma", "sacd", "vqf", "ra","rmx","voc","au","aif","snd","aac","flac","ape","aac"};
    /**
     * Used as a set: every value is an empty string and only key presence counts, because get
     * returns null for an absent key. All keys are lowercase, and the lookup is case-sensitive, so
     * the key must be lowercased before it is looked up.
     */
    public static final HashMap<String, String> AudioExtendion = new HashMap<String, String>() {
        {
            put("mp3", "");
            put("m4a", "");
            put("ac3", "");
            put("wav", "");
            put("awb", "");  //音频
            put("flac", "");
            put("mid", "");
            put("midi", "");
            put("mmf", "");
            put("xmf", "");
            put("rtttl", "");
            put("rtx", "");
            put("ota", "");
            put("wma", "");
            put("ra", "");
            put("mka", "");
            put("m3u", "");
            put("m4r", "");
            put("pls", "");

            put("3ga", "");
            put("a52", "");
            put("adt", "");  //应该是音频文件
            put("aif", "");
            put("aiff", "");
            put("aob", "");
            put("ape", "");
            put("caf", "");
            put("dts", "");
            put("it", "");
            put("m4b", "");
            put("mlp", "");
            put("mod", "");


            put("mpa", "");
            put("mp1", "");
            put("mp2", "");
            put("mpc", "");
            put("mpga", "");
            put("oga", "");//应该是音频
            put("ogg", "");//应该是音频
            put("oma", "");//应该是音频
            put("opus", "");//应该是音频

            put("ram", "");
            put("rmi", "");

            put("s3m", "");
            put("spx", "");//应该是音频
            put("tta", "");//应该是音频无损压缩
            put("voc", "");
            put("vqf", "");
            put("w64", "");
            put("wv", "");
            put("xa", "");
            put("xm", "");

            put("aac", "");
        }
    };
	/**
	 * Office and text document extensions, checked after the audio map.
	 */
	static String[] book_category = {
		"txt", "pdf", "doc", "docx", "xls",
		"xlsx", "ppt", "pptx"
	};
	
	static String[]sofware_category = {
			"apk"
	};
	
	static String[]rar_category = {
			"zip","rar","7z","7zip","gz","tar"
	};

	static String[] torrent_category = {
			"torrent"
	};
	
	static String[] exe_category = {
			"exe"
	};
	
	/**
	 * Relies on the declaration order of DMFileCategoryType, so index 0 is its first constant and
	 * reordering the enum changes what each number means. Out-of-range input such as -1, or a
	 * value equal to the number of constants, gives E_OTHER_CATEGORY instead of throwing.
	 */
	public static DMFileCategoryType getFileCategoryTypeByOrdinal(int fileType) {
		DMFileCategoryType[] enumList = DMFileCategoryType.values();
		if (fileType < 0 || fileType >= enumList.length) {
			return DMFileCategoryType.E_OTHER_CATEGORY;
		}
		return enumList[fileType];
	}
	
	public static DMFileCategoryType getFileCategoryTypeByName(String filePath) {
		if (filePath == null) {
			return DMFileCategoryType.E_OTHER_CATEGORY;
		}

		// With no dot, lastIndexOf gives -1 and the start becomes 0, so the whole path is treated
		// as the extension: "/sdcard/Music" becomes "/sdcard/music", matches no list and falls
		// through to the directory check.
		String extendName = filePath.substring(filePath.lastIndexOf(".")+1, filePath.length());
        extendName = extendName.toLowerCase();
        // Trimming after the cut drops trailing spaces, so "clip.MP4 " still yields "mp4".
        extendName = extendName.trim();

		if (extendName.compareToIgnoreCase(torrent_category[0]) == 0 ) {
			return DMFileCategoryType.E_TORRENT_CATEGORY;
		}

		if (extendName.compareToIgnoreCase(exe_category[0]) == 0) {
			return DMFileCategoryType.E_EXE_CATEGORY;
		}
		
		for (int i = 0;i < video_category.length;i++) {
			if (extendName.compareToIgnoreCase(video_category[i]) == 0) {
				return DMFileCategoryType.E_VIDEO_CATEGORY;
			}
		}

        if ( AudioExtendion.get(extendName) != null ) {
            return DMFileCategoryType.E_MUSIC_CATEGORY;
        }

		for (int i = 0;i < book_category.length;i++) {
			if (extendName.compareToIgnoreCase(book_category[i]) == 0) {
				return DMFileCategoryType.E_BOOK_CATEGORY;
			}
		}

		for (int i = 0;i < sofware_category.length;i++) {
			if (extendName.compareToIgnoreCase(sofware_category[i]) == 0) {
				return DMFileCategoryType.E_SOFTWARE_CATEGORY;
			}
		}
		for (int i = 0;i < rar_category.length;i++) {
			if (extendName.compareToIgnoreCase(rar_category[i]) == 0) {
				return DMFileCategoryType.E_ZIP_CATEGORY;
			}
		}

		for (int i = 0;i < picture_category.length;i++) {
			if (extendName.compareToIgnoreCase(picture_category[i]) == 0) {
				return DMFileCategoryType.E_PICTURE_CATEGORY;
			}
		}
		// Reached only when no extension matched, so a directory named "photos.jpg" is still
		// reported as a picture; a path that does not exist on this device returns
		// E_OTHER_CATEGORY.
		File file = new File(filePath);
		if (file.exists() && file.isDirectory()) {
			return DMFileCategoryType.E_DIR_CATEGORY;
		}
		
		return DMFileCategoryType.E_OTHER_CATEGORY;
	}
}
