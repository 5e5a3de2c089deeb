/*
 * Static helpers for path strings, URLs and file bytes: splitting a path into directory, base name
 * and extension, deriving a MIME type from the extension, building a renamed path, URL-decoding
 * and encoding, and reading a short run of bytes from a file. mimeType builds on extension; the
 * other methods stand alone.
 */
package com.elnolix.cloudlibrary.aodplayer.util;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.StringTokenizer;

public class FileUtil {
    static Charset defaultCharset = null;

    public static String getFileNameFromPath(String path) {
        if (path != null) {
            int p = path.lastIndexOf("/");
            // Because the test is p > 0, a path whose only slash is at index 0, such as "/a", is
            // returned unchanged.
            if (p > 0) {
                path = path.substring(p + 1, path.length());
            }
        }
        return path;
    }

    public static String decode(String str) {
        if (defaultCharset == null) {
            try {
                defaultCharset = Charset.forName(System.getProperty("file.encoding"));
            } catch (IllegalCharsetNameException e) {
                defaultCharset = null;
            } catch (UnsupportedCharsetException e) {
                defaultCharset = null;
            }
            if (defaultCharset == null) {
                defaultCharset = Charset.forName("ISO-8859-1");
            }
        }
        // If decoding throws on a malformed escape, the input is returned as is.
        try {
            return URLDecoder.decode(str);
        } catch (IllegalArgumentException e) {
            return str;
        }
    }

    public static String getFileParentAbsolutePath(String path) {
        File file=new File(path);
        return file.getParent();
    }


    /**
     * Keeps oldPath's directory, trailing slash included, and appends the last segment of newPath:
     * "/m/a.mp3" and "x/b.mp3" give "/m/b.mp3"; an oldPath with no slash yields just the new name.
     */
    public static String reName(String oldPath, String newPath) {
        int oldPosition = oldPath.lastIndexOf("/");
        int newPosition = newPath.lastIndexOf("/");
        String oldRealPath = "";
        String newRealPath;
        if (oldPosition != -1) {
            oldRealPath = oldPath.substring(0, oldPosition + 1);
        }
        if (newPosition != -1) {
            newRealPath = newPath.substring(newPosition + 1);
        } else {
            newRealPath = newPath;
        }

        oldRealPath = oldRealPath + newRealPath;
        return oldRealPath;
    }

    public static String mainName(String path) {

        int pos = path.lastIndexOf("/");
        int pdx = path.lastIndexOf(".");
        // A dot before the last slash belongs to a directory, so the name runs to the end: "a.b/c"
        // gives pos 3 and pdx 1, so the result is "c", while "/a/b.mp3" gives "b". With neither
        // slash nor dot the path is returned unchanged.
        if (pdx < pos) {
            pdx = path.length();
        }
        if (pos >= -1 && pdx >= 0) {
            path = path.substring(pos + 1, pdx);
        }
        return path;
    }

    public static String extension(String path) {
        int pos = path.lastIndexOf("/");
        int pdx = path.lastIndexOf(".");
        // A dot inside a directory name or a trailing dot yields no extension, so "x/a." and
        // "d.v/f" both give "".
        if (pdx < pos || pdx == (path.length() - 1)) {
            return "";
        } else if (pdx != -1) {
            return path.substring(pdx + 1, path.length());
        }
        return "";
    }

    public static String mimeType(String path) {

        String type = extension(path.toLowerCase());
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
        if (mimeType == null) {
            // Extensions that MimeTypeMap does not know fall back to the wildcard type.
            mimeType = "*/*";
        }
        return mimeType;
    }


    public static String encodeUri(String uri) {
        String newUri = "";
        StringTokenizer st;
        String tempStr;
        if (uri.contains("http://")) {
            int pdx = uri.indexOf("/", 7) + 1;
            if (pdx == 0) {
                pdx = uri.length();
            }
            newUri = uri.substring(0, pdx);
            uri = uri.substring(pdx);
        }
        st = new StringTokenizer(uri, "/ ", true);
        while (st.hasMoreTokens()) {
            String tok = st.nextToken();
            if (tok.equals("/")) {
                newUri += "/";
            } else if (tok.equals(" ")) {
                newUri += "%20";
            } else if (tok.equals("#")) {
                newUri += "%23";
            } else if (tok.equals("%")) {
                newUri += "%25";
            } else if (tok.equals("&")) {
                newUri += "%26";
            } else {
                tempStr = URLEncoder.encode(tok);
                newUri += tempStr;

            }

        }
        return newUri;
    }


    public static String getFileTargetByte(File target, long offset) {
        String size = "";
        RandomAccessFile raf = null;
        try {
            // Up to 40 bytes are copied starting at offset; if fewer remain, the rest of the
            // buffer stays zero and those zero bytes end up in the returned string.
            byte byteBuffer[] = new byte[40];
            raf = new RandomAccessFile(target, "r");
            FileChannel fc = raf.getChannel();
            long length = fc.size();
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_ONLY, 0, length);
            int j = 0;
            for (int i = (int) offset; i < length && j < byteBuffer.length; i++) {
                byteBuffer[j] = mbb.get(i);
                j++;
            }
            size = new String(byteBuffer);
            raf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return size;
    }
}
