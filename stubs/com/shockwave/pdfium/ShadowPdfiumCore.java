// Stand-in for pdfium's native renderer (jniPdfium) behind pdfium-android's PdfiumCore, which
// can't be loaded here. It is a Robolectric shadow, registered in robolectric.properties for the
// start and the tests; under Robolectric System.loadLibrary does nothing, so PdfiumCore loads, and
// the library's own PdfDocument, Size and exceptions stay. Only the members android-pdf-viewer's
// PDFView calls while opening, laying out, drawing and tapping a document are done: Apache PDFBox
// reads the file of the descriptor and renders its pages. A file that is no PDF fails to open with
// an IOException, a wrong password with PdfPasswordException, as the viewer's load error reports.
// Members nothing calls (the meta and the bookmarks, which the app never asks the view for) keep
// Robolectric's default answer.
package com.shockwave.pdfium;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.io.RandomAccessReadBuffer;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(className = "com.shockwave.pdfium.PdfiumCore", isInAndroidSdk = false)
public class ShadowPdfiumCore {
    private static final String TAG = "ShadowPdfiumCore";

    /** The screen's density, dots per inch. */
    private int dpi;

    /** The documents open, each read by PDFBox. */
    private final Map<PdfDocument, PDDocument> documents = new HashMap<>();

    @Implementation
    protected void __constructor__(Context ctx) {
        dpi = ctx.getResources().getDisplayMetrics().densityDpi;
    }

    /** Reads the PDF of the descriptor (from its start), with its password if one is given. */
    @Implementation
    protected synchronized PdfDocument newDocument(ParcelFileDescriptor fd, String password) throws IOException {
        PDDocument pdf;
        try {
            pdf = Loader.loadPDF(new RandomAccessReadBuffer(new FileInputStream(fd.getFileDescriptor())),
                    password == null ? "" : password);
        } catch (InvalidPasswordException e) {
            throw new PdfPasswordException(e.getMessage());
        } catch (IOException e) {
            throw new IOException("Not a PDF file or a damaged one: " + e.getMessage(), e);
        }
        PdfDocument document = new PdfDocument();
        document.parcelFileDescriptor = fd;
        documents.put(document, pdf);
        return document;
    }

    @Implementation
    protected synchronized int getPageCount(PdfDocument doc) {
        return documents.get(doc).getNumberOfPages();
    }

    /** Opens the page (an index past the last page fails); its handle is its index. */
    @Implementation
    protected synchronized long openPage(PdfDocument doc, int pageIndex) {
        documents.get(doc).getPage(pageIndex);
        doc.mNativePagesPtr.put(pageIndex, (long) pageIndex);
        return pageIndex;
    }

    /** The page's shown size in pixels at the screen's density. */
    @Implementation
    protected synchronized Size getPageSize(PdfDocument doc, int index) {
        float[] shown = shown(documents.get(doc).getPage(index));
        return new Size(Math.round(shown[0] * dpi / 72), Math.round(shown[1] * dpi / 72));
    }

    /** The page's shown width and height in points: its crop box, turned by its rotation. */
    private static float[] shown(PDPage page) {
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? new float[]{box.getWidth(), box.getHeight()}
                : new float[]{box.getHeight(), box.getWidth()};
    }

    /**
     * Draws the page, scaled to drawSizeX x drawSizeY with its top left corner at (startX, startY),
     * on a white ground into the bitmap; annotations only when asked.
     */
    @Implementation
    protected synchronized void renderPageBitmap(PdfDocument doc, Bitmap bitmap, int pageIndex, int startX, int startY,
            int drawSizeX, int drawSizeY, boolean renderAnnot) {
        PDDocument pdf = documents.get(doc);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setBackground(Color.WHITE); // PDFBox clears the page to it
        g.clearRect(0, 0, width, height);
        g.translate(startX, startY);
        PDFRenderer renderer = new PDFRenderer(pdf);
        if (!renderAnnot) {
            renderer.setAnnotationsFilter(annotation -> false);
        }
        float[] shown = shown(pdf.getPage(pageIndex));
        try {
            renderer.renderPageToGraphics(pageIndex, g, drawSizeX / shown[0], drawSizeY / shown[1]);
        } catch (IOException e) {
            Log.e(TAG, "page " + pageIndex + " not drawn", e);
        } finally {
            g.dispose();
        }
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    @Implementation
    protected synchronized void closeDocument(PdfDocument doc) {
        PDDocument pdf = documents.remove(doc);
        try {
            if (pdf != null) {
                pdf.close();
            }
            doc.parcelFileDescriptor.close();
        } catch (IOException e) {
            Log.e(TAG, "close", e);
        }
        doc.mNativePagesPtr.clear();
    }

    /**
     * The page's links: where each lies (page coordinates, its left, top, right and bottom) and the
     * page index it goes to or the URI it opens.
     */
    @Implementation
    protected synchronized List<PdfDocument.Link> getPageLinks(PdfDocument doc, int pageIndex) {
        List<PdfDocument.Link> links = new ArrayList<>();
        try {
            for (PDAnnotation annotation : documents.get(doc).getPage(pageIndex).getAnnotations()) {
                if (!(annotation instanceof PDAnnotationLink)) {
                    continue;
                }
                PDAnnotationLink link = (PDAnnotationLink) annotation;
                PDDestination dest = link.getDestination();
                if (dest == null && link.getAction() instanceof PDActionGoTo) {
                    dest = ((PDActionGoTo) link.getAction()).getDestination();
                }
                Integer page = dest instanceof PDPageDestination ? ((PDPageDestination) dest).retrievePageNumber() : null;
                String uri = link.getAction() instanceof PDActionURI ? ((PDActionURI) link.getAction()).getURI() : null;
                PDRectangle r = link.getRectangle();
                links.add(new PdfDocument.Link(new RectF(r.getLowerLeftX(), r.getUpperRightY(), r.getUpperRightX(),
                        r.getLowerLeftY()), page != null && page >= 0 ? page : null, uri));
            }
        } catch (IOException e) {
            Log.e(TAG, "links of page " + pageIndex, e);
        }
        return links;
    }

    /** A rectangle of page coordinates where the page is drawn at (startX, startY) in sizeX x sizeY (the viewer turns nothing). */
    @Implementation
    protected synchronized RectF mapRectToDevice(PdfDocument doc, int pageIndex, int startX, int startY, int sizeX, int sizeY,
            int rotate, RectF coords) {
        PDRectangle box = documents.get(doc).getPage(pageIndex).getCropBox();
        float scaleX = sizeX / box.getWidth();
        float scaleY = sizeY / box.getHeight();
        RectF device = new RectF(startX + (coords.left - box.getLowerLeftX()) * scaleX,
                startY + (box.getUpperRightY() - coords.top) * scaleY,
                startX + (coords.right - box.getLowerLeftX()) * scaleX,
                startY + (box.getUpperRightY() - coords.bottom) * scaleY);
        device.sort();
        return device;
    }
}
