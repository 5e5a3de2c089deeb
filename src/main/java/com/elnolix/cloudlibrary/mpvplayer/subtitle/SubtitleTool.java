package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class SubtitleTool {


    public static ArrayList<ChooseSrtBean> getChooseSrtBeanList(List<String> list) {
        ArrayList<ChooseSrtBean> chooseSrtBeens = new ArrayList<>();
        if (list != null) {
            if (list.size() > 0) {
                if (list.get(0).startsWith("http://")) {
                    for (String str : list) {
                        try {
                            if (str.contains("efs/")) {
                                String temp = str.substring(0, str.indexOf("&kid"));
                                System.out.println("ddd getChooseSrtBeanList tmp:" + temp);
                                String name = URLDecoder.decode(temp.substring(temp.lastIndexOf("/") + 1), "UTF-8");
                                System.out.println("ddd getChooseSrtBeanList name:" + name);
                                ChooseSrtBean chooseSrtBean = new ChooseSrtBean(name, str);
                                chooseSrtBeens.add(chooseSrtBean);
                            } else if (str.contains("?KID")) {
                                String temp = str.substring(0, str.indexOf("?KID"));
                                System.out.println("ddd getChooseSrtBeanList tmp:" + temp);
                                String name = URLDecoder.decode(temp.substring(temp.lastIndexOf("/") + 1), "UTF-8");
                                System.out.println("ddd getChooseSrtBeanList name:" + name);
                                ChooseSrtBean chooseSrtBean = new ChooseSrtBean(name, str);
                                chooseSrtBeens.add(chooseSrtBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    for (String str : list) {
                        // Local entries use File.getName, the text after the last separator, with
                        // no decoding.
                        final File file = new File(str);
                        System.out.println("getChooseSrtBeanList name2:" + file.getName());
                        ChooseSrtBean chooseSrtBean = new ChooseSrtBean(file.getName(), str);
                        chooseSrtBeens.add(chooseSrtBean);
                    }
                }
            }
        }
        return chooseSrtBeens;
    }


    /**
     * Returns null when opening, reading or parsing fails, because every exception is caught here,
     * so callers must check the result. getCharset opens the source separately, so a URL source is
     * requested twice.
     */
    public static TimedTextObject parseCaption(String filePath) {
        System.out.println("vvv parseCaption filePath:" + filePath);
        String encode = getCharset(filePath);
        TimedTextObject timedTextFileObj = null;
        try {
            String name = null;
            HttpURLConnection conn = null;
            InputStream inputStream = null;

            if (filePath.startsWith("http://")) {
                URL url = new URL(filePath);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(5000);
                inputStream = conn.getInputStream();

                if (filePath.contains("efs/")) {
                    // The name runs from after the last "/" up to the marker and, unlike in
                    // getChooseSrtBeanList, is not URL-decoded. If the marker is missing,
                    // substring throws and the method returns null.
                    name = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.indexOf("&kid"));
                } else {
                    name = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.indexOf("?KID"));
                }
                System.out.println("vvv fileName:" + name);
            } else {
                Uri uri = Uri.parse(filePath);
                File file = new File(uri.getPath());
                inputStream = new FileInputStream(file);
                name = file.getName();
            }

            // Lower-casing makes the extension test case-insensitive, so "Movie.SRT" gets the SRT
            // parser; an unknown extension also falls back to SRT.
            name = name.toLowerCase();
            //choose parser for file format
            TimedTextFileFormat ttff;
            if (name.endsWith(".srt")) {
                ttff = new FormatSRT();
            } else if (name.endsWith(".stl")) {
                ttff = new FormatSTL();
            } else if (name.endsWith(".scc")) {
                ttff = new FormatSCC();
            } else if (name.endsWith(".xml")) {
                ttff = new FormatTTML();
            } else if (name.endsWith(".ass")) {
                System.out.println("vvv parseCaption ass");
                ttff = new FormatASS();
            } else ttff = new FormatSRT();
            // The parser receives the original filePath rather than the derived name, together
            // with the open stream and the sniffed encoding.
            timedTextFileObj = ttff.parseFile(filePath, inputStream, encode);
            System.out.println("vvv parseCaption success");


        } catch (Exception e) {
            System.out.println("vvv parseCaption exception:" + e.getMessage());
        }
        return timedTextFileObj;
    }

    /**
     * Reads digits at fixed offsets and ignores the separator characters. For example,
     * "01:02:03,450" gives (3600+120+3)*1000+450 = 3723450. Strings shorter than twelve characters
     * throw.
     */
    private static int TimeToMs(String durationString) {
        int hrs = Integer.parseInt(durationString.substring(0, 2));
        int min = Integer.parseInt(durationString.substring(3, 5));
        int sec = Integer.parseInt(durationString.substring(6, 8));
        int ms = Integer.parseInt(durationString.substring(9, 12));
        return (hrs * 3600 + min * 60 + sec) * 1000 + ms;
    }

    /**
     * Only the first two bytes are examined. "UTF-8" is returned when those bytes are EF BB, or
     * when opening or reading fails before the switch. Any other start, including a file with no
     * mark, maps to "GBK".
     */
    public static String getCharset(String filePath) {
        String encoding = "UTF-8";
        InputStream inputStream = null;
        BufferedInputStream bis = null;
        try {
            HttpURLConnection conn = null;
            if (filePath.startsWith("http://")) {
                URL url = new URL(filePath);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(5000);
                conn.setRequestMethod("GET");
                inputStream = conn.getInputStream();
            } else {
                Uri uri = Uri.parse(filePath);
                inputStream = new FileInputStream(uri.getPath());
            }
            bis = new BufferedInputStream(inputStream);
            // first two bytes give the byte order mark
            int p = (bis.read() << 8) + bis.read();
            switch (p) {
                case 0xefbb://EF BB
                    encoding = "UTF-8";
                    break;
                case 0xfffe://FFFE
                    encoding = "Unicode";
                    break;
                case 0xfeff://FEFF
                    encoding = "UTF-16BE";
                    break;
                default:
                    encoding = "GBK";
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // A close failure is only printed, so the detected encoding is still returned.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return encoding;
    }

    private static String encodeUri(String uri) {
        String result = "";
        String kid = "";
        String tempuri = uri;
        if (uri.contains("http://")) {
            int urlstart = tempuri.indexOf("/", 7);
            result = tempuri.substring(0, urlstart + 1);
            kid = tempuri.substring(tempuri.indexOf("?KID"));
            tempuri = tempuri.substring(urlstart + 1, tempuri.indexOf("?KID"));
        }
        StringTokenizer st = new StringTokenizer(tempuri, "/ ", true);
        while (st.hasMoreTokens()) {
            String tempstr = st.nextToken();
            if (tempstr.equals("/")) {
                result += "/";
            } else if (tempstr.equals(" ")) {
                result += "%20";
            } else if (tempstr.equals("#")) {
                result += "%23";
            } else if (tempstr.equals("%")) {
                result += "%25";
            } else if (tempstr.equals("&")) {
                result += "%26";
            } else {
                tempstr = URLEncoder.encode(tempstr);
                result += tempstr;
            }
        }
        result += kid;
        return result;
    }
}
