/*
 * Gives WebView a print adapter so the app's PDF export can run under Robolectric.
 * createPrintDocumentAdapter reads the page URL once. onLayout always reports a single-page
 * document. onWrite streams the bytes built by pdf(url) into the destination descriptor and
 * reports page 0 as written. pdf() builds the file by hand from five numbered objects, a
 * cross-reference table of their byte offsets, and a trailer that points at that table.
 */
package com.alleria.to.pdf;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The page renderer's stand-in: Robolectric's WebView renders nothing and its
 * createPrintDocumentAdapter returns null. This shadow's adapter lays out one A4 page and writes
 * a small valid PDF whose one line of text is the page's URL.
 */
@Implements(WebView.class)
public class ShadowPrintingWebView extends ShadowWebView {

    @Implementation
    protected PrintDocumentAdapter createPrintDocumentAdapter(String documentName) {
        // The URL is read once, when the adapter is made, so a later navigation does not change
        // what is written; a null URL is written as the text "null".
        String url = String.valueOf(getUrl());
        return new PrintDocumentAdapter() {
            @Override
            public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                                 CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
                // Every layout call finishes at once with one page and reports the layout as
                // changed, whatever the attributes; the cancellation signal is not checked.
                callback.onLayoutFinished(new PrintDocumentInfo.Builder(documentName)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(1).build(), true);
            }

            @Override
            public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                                CancellationSignal cancellationSignal, WriteResultCallback callback) {
                // The pages argument is ignored: the whole one-page file is written and page 0 is
                // reported, matching the single page from onLayout.
                try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                    out.write(pdf(url));
                    callback.onWriteFinished(new PageRange[]{new PageRange(0, 0)});
                } catch (IOException e) {
                    // An IO failure is reported to the print framework with the exception's text
                    // instead of being thrown.
                    callback.onWriteFailed(e.toString());
                }
            }
        };
    }

    static byte[] pdf(String text) {
        // Backslashes are doubled first so the ones added before parentheses are not doubled
        // again: a(b)\c becomes a\(b\)\\c, a legal PDF literal string.
        String escaped = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        // The text operators select font F1 at 12 points, move to x 40, y 800 from the bottom-left
        // corner, and show the string.
        String content = "BT /F1 12 Tf 40 800 Td (" + escaped + ") Tj ET";
        // Array position n is object n+1, and the references rely on this: 1 is the catalog, 2 the
        // page tree, 3 the page with an A4 MediaBox of 595 by 842 points, 4 the content stream and
        // 5 the Helvetica font. /Length counts ISO-8859-1 bytes, the same charset used for the
        // whole file.
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n"
                        + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        // The table has six entries, 0 to 5; entry 0 is the free-list head with generation 65535.
        // Each entry is exactly 20 bytes.
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int n = 0; n < objects.length; n++) {
            // An object's offset is the builder's length before the object is appended. That
            // equals its byte offset because each char becomes one byte in ISO-8859-1. Object 1
            // follows the 9-char header, so its entry reads 0000000009.
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(n + 1).append(" 0 obj\n").append(objects[n]).append("\nendobj\n");
        }
        // startxref must give the offset of the xref keyword, so the offset is taken before the
        // table is appended.
        int start = pdf.length();
        // /Size 6 matches the table's entry count, and /Root names object 1, the catalog.
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
