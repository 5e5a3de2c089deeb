package com.elnolix.cloudlibrary.mpvplayer.subtitle;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

/**
 * Timed Text Markup (.xml): each p element with begin and end ("00:00:01.500", "1.5s" or "1500ms"); br is a line
 * break.
 */
public class FormatTTML implements TimedTextFileFormat {
    @Override
    public TimedTextObject parseFile(String fileName, InputStream is, String encoding) throws FatalParsingException, IOException {
        TimedTextObject tto = new TimedTextObject();
        tto.fileName = fileName;
        NodeList paragraphs;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
            paragraphs = builder.parse(is).getElementsByTagNameNS("*", "p");
        } catch (Exception e) {
            throw new FatalParsingException("not a TTML file: " + e.getMessage());
        }
        for (int i = 0; i < paragraphs.getLength(); i++) {
            Element p = (Element) paragraphs.item(i);
            try {
                tto.add(new Caption(time(p.getAttribute("begin")), time(p.getAttribute("end")), text(p)));
            } catch (RuntimeException e) {
                // A paragraph without usable times is skipped.
            }
        }
        if (tto.captions.isEmpty()) {
            throw new FatalParsingException("no subtitles in " + fileName);
        }
        return tto;
    }

    private static String text(Node node) {
        StringBuilder sb = new StringBuilder();
        for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE) {
                sb.append(child.getNodeValue());
            } else if ("br".equals(child.getLocalName())) {
                sb.append('\n');
            } else {
                sb.append(text(child));
            }
        }
        return sb.toString();
    }

    private static int time(String value) {
        String v = value.trim();
        if (v.endsWith("ms")) {
            return (int) Double.parseDouble(v.substring(0, v.length() - 2));
        }
        if (v.endsWith("s")) {
            return (int) (Double.parseDouble(v.substring(0, v.length() - 1)) * 1000);
        }
        return SubtitleText.clock(v, '.', (int) Math.pow(10, v.lastIndexOf('.') < 0 ? 0 : v.length() - v.lastIndexOf('.') - 1));
    }

    @Override
    public Object toFile(TimedTextObject srctto) {
        return null;
    }
}
