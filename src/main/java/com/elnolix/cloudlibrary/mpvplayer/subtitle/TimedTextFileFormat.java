package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import java.io.IOException;
import java.io.InputStream;

/**
 * Parser and writer for one subtitle file format.
 */
public interface TimedTextFileFormat {
	/**
	 * SubtitleTool passes the full path or URL, plus getCharset's charset name.
	 */
	TimedTextObject parseFile(String fileName, InputStream is, String encoding) throws FatalParsingException, IOException;

	Object toFile(TimedTextObject srctto);
}
