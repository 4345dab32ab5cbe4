/*
 * Stand-in for MuPDF's viewer DocumentActivity (com.artifex.mupdf:viewer is not served on Maven Central;
 * MuPDF is a native engine). Shows the PDF named by the intent's data (file: or content: Uri) page under
 * page in a scrolling list, each page drawn at the list's width by the framework's PdfRenderer. A file that
 * cannot be opened leaves a message on screen instead.
 */
package com.artifex.mupdf.viewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;

public class DocumentActivity extends Activity {
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null && uri.getLastPathSegment() != null) {
            setTitle(uri.getLastPathSegment());
        }
        try {
            descriptor = getContentResolver().openFileDescriptor(uri, "r");
            // PdfRenderer reads PDF only, so a document the MuPDF viewer would open in another
            // format, such as EPUB or XPS, ends in the error message below instead.
            renderer = new PdfRenderer(descriptor);
        } catch (IOException | RuntimeException e) {
            close();
            TextView message = new TextView(this);
            message.setGravity(Gravity.CENTER);
            message.setText("无法打开文档：" + (uri == null ? "" : uri.getLastPathSegment()));
            setContentView(message);
            return;
        }
        ListView pages = new ListView(this);
        pages.setBackgroundColor(Color.LTGRAY);
        pages.setDividerHeight(Math.round(8 * getResources().getDisplayMetrics().density));
        pages.setAdapter(new PageAdapter());
        setContentView(pages);
    }

    @Override
    protected void onDestroy() {
        close();
        super.onDestroy();
    }

    private void close() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        renderer = null;
        descriptor = null;
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(DocumentActivity.this);
            view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view.setAdjustViewBounds(true);
            int width = parent.getWidth() > 0 ? parent.getWidth() : getResources().getDisplayMetrics().widthPixels;
            // Each page is drawn once at list width, with no zoom or search as the MuPDF viewer
            // offers, and the bitmap is rebuilt whenever the row is bound again.
            try (PdfRenderer.Page page = renderer.openPage(position)) {
                int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                view.setImageBitmap(bitmap);
            }
            return view;
        }
    }
}
