package com.elnolix.cloudlibrary.txtviewer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnolix.cloudlibrary.log.XLog;
import com.elnolix.cloudlibrary.txtviewer.db.BookList;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The text reader: shows a book's text, read as UTF-8 or, where that fails, as GBK.
 */
public class ReadActivity extends AppCompatActivity {
    private static final String TAG = "ReadActivity";
    private static final String EXTRA_BOOK = "book";

    public static void openBook(BookList book, Activity context) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(EXTRA_BOOK, book);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BookList book = (BookList) getIntent().getSerializableExtra(EXTRA_BOOK);
        setTitle(book.getBookname());
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
        new Thread(() -> {
            String content = read(book.getBookpath());
            runOnUiThread(() -> text.setText(content));
        }).start();
    }

    private static String read(String path) {
        try {
            byte[] bytes = Files.readAllBytes(Paths.get(path));
            try {
                return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes, Charset.forName("GBK"));
            }
        } catch (IOException e) {
            XLog.e(TAG, "read " + path + ": " + e.getMessage());
            return "";
        }
    }
}
