/*
 * Drives a PrintDocumentAdapter through its start, layout, write and finish calls to produce one
 * PDF file. The layout callback opens the target file. The write callback closes the file and
 * calls onFinish, and only then is the Callback told of success or failure. Each path through the
 * adapter's result callbacks therefore ends in a single Callback call.
 */
package app.pdf;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.IOException;

/**
 * Prints a PrintDocumentAdapter into a PDF file: layout with the given attributes, then all pages
 * are written into dir/name, then the callback gets the file's path or the adapter's error.
 */
public class PdfWriter {

    /**
     * onSuccess gets the path built from dir and name. onFailure gets either the exception from
     * opening the file or an IOException that wraps the adapter's message.
     */
    public interface Callback {
        void onSuccess(String path);

        void onFailure(Exception e);
    }

    public final PrintAttributes attributes;

    public PdfWriter(PrintAttributes attributes) {
        this.attributes = attributes;
    }

    public void print(PrintDocumentAdapter adapter, File dir, String name, Callback callback) {
        File file = new File(dir, name);
        adapter.onStart();
        // Null old attributes, cancellation signal and extras are passed. The layout info and the
        // changed flag are never read, so the write step always follows a finished layout.
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                ParcelFileDescriptor descriptor;
                try {
                    // CREATE together with TRUNCATE means an existing file of that name is
                    // overwritten from the start rather than appended to.
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_CREATE
                            | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
                } catch (IOException e) {
                    callback.onFailure(e);
                    return;
                }
                // ALL_PAGES asks for the whole document, and the CancellationSignal is created
                // here and never cancelled.
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                finish(descriptor);
                                callback.onSuccess(file.getPath());
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                finish(descriptor);
                                // String.valueOf turns a null message into the text "null" rather
                                // than throwing.
                                callback.onFailure(new IOException(String.valueOf(error)));
                            }

                            private void finish(ParcelFileDescriptor descriptor) {
                                try {
                                    descriptor.close();
                                } catch (IOException ignored) {
                                }
                                adapter.onFinish();
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
                callback.onFailure(new IOException(String.valueOf(error)));
            }
        }, null);
    }
}
