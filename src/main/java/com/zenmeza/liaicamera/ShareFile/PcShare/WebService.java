/*
 * Runs a NanoHTTPD server on a fixed port for as long as the service lives, created in `onCreate`
 * and stopped in `onDestroy`. Callers drive it through the static `start` and `stop`. `GET /`
 * returns an HTML list of `Constants.DIR` with an upload form. `GET /files/<name>` streams one
 * file. Any POST copies uploaded files into the folder, posts `FileChangeBean` on EventBus, and
 * redirects back to the list.
 */
package com.zenmeza.liaicamera.ShareFile.PcShare;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

// Serves Constants.DIR to browsers on the local network while PcShareActivity is open.
public class WebService extends Service {
    /**
     * A fixed port; if it cannot be bound, the failure is only logged in `onCreate`.
     */
    public static final int PORT = 12345;
    private static final String TAG = "WebService";
    private Server mServer;

    public static void start(Context context) {
        // A started service, so it runs until `stop`; repeated starts reuse the one running
        // instance and its server.
        context.startService(new Intent(context, WebService.class));
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, WebService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mServer = new Server();
        try {
            // `SOCKET_READ_TIMEOUT` limits how long each connection may wait on reads; false keeps
            // the listening thread non-daemon.
            mServer.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        } catch (IOException e) {
            // A failed start is only logged; the service stays up with no server listening.
            Log.e(TAG, "server not started", e);
        }
    }

    @Override
    public void onDestroy() {
        // Stops listening and closes the server's open connections.
        mServer.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; returning null means binding yields no interface.
        return null;
    }

    // "/" lists the folder with an upload form, "/files/<x>" sends the file named by x's last segment.
    static class Server extends NanoHTTPD {
        Server() {
            super(PORT);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                // Any POST, whatever its path, is treated as an upload.
                if (session.getMethod() == Method.POST) {
                    upload(session);
                    // 303 See Other sends the browser to `GET /`, so it shows the refreshed list
                    // and a reload does not repeat the post.
                    Response response = newFixedLengthResponse(Response.Status.REDIRECT_SEE_OTHER, MIME_HTML, "");
                    response.addHeader("Location", "/");
                    return response;
                }
                String uri = session.getUri();
                if ("/".equals(uri)) {
                    return newFixedLengthResponse(Response.Status.OK, "text/html; charset=utf-8", listPage());
                }
                if (uri.startsWith("/files/")) {
                    // Only the last path segment is kept, so `/files/a/b.txt` looks up `b.txt`
                    // directly in the folder; `getUri` is already percent-decoded, so `%20`
                    // arrives as a space.
                    String name = uri.substring(uri.lastIndexOf('/') + 1);
                    File file = new File(Constants.DIR, name);
                    // An empty name (`/files/`), a directory or a missing file falls through to
                    // 404.
                    if (!name.isEmpty() && file.isFile()) {
                        // Streams the file with its known length; the MIME type comes from the
                        // name's extension.
                        return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(name), new FileInputStream(file), file.length());
                    }
                }
                return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
            } catch (Exception e) {
                Log.e(TAG, "request failed", e);
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, "Error");
            }
        }

        // Moves each uploaded part into the folder under its own file name.
        private void upload(IHTTPSession session) throws IOException, ResponseException {
            // Browsers send file names in UTF-8 without naming a charset; the parser would read them as ASCII.
            Map<String, String> headers = session.getHeaders();
            // NanoHTTPD stores header names in lower case, hence the lower-case key.
            String type = headers.get("content-type");
            if (type != null && !type.contains("charset")) {
                headers.put("content-type", type + "; charset=UTF-8");
            }
            Map<String, String> files = new HashMap<>();
            // `parseBody` writes each file part to a temporary file and puts its path into `files`
            // under a part key; the names the browser sent go into the parameters.
            session.parseBody(files);
            Map<String, List<String>> params = session.getParameters();
            // Creates the folder if it is absent, before any copy.
            Constants.DIR.mkdirs();
            boolean saved = false;
            for (Map.Entry<String, String> part : files.entrySet()) {
                List<String> names = params.get(part.getKey());
                // `getName` drops any directory part, so `dir/photo.jpg` becomes `photo.jpg`; with
                // no name found, the part is skipped.
                String name = names == null || names.isEmpty() ? "" : new File(names.get(0)).getName();
                if (!name.isEmpty()) {
                    // Copied, not renamed, from the temporary file; an existing file with the same
                    // name is overwritten.
                    copy(new File(part.getValue()), new File(Constants.DIR, name));
                    saved = true;
                }
            }
            // At most one event per request, and only when at least one file was saved.
            if (saved) {
                EventBus.getDefault().post(new FileChangeBean());
            }
        }

        private String listPage() throws IOException {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                    + "<meta name=\"viewport\" content=\"width=device-width\"><title>文件传输</title></head><body>"
                    + "<form method=\"post\" action=\"/\" enctype=\"multipart/form-data\">"
                    + "<input type=\"file\" name=\"file\" multiple> <input type=\"submit\" value=\"上传\"></form><ul>");
            // `listFiles` returns null when the folder is missing or unreadable, which leaves the
            // list empty.
            File[] files = Constants.DIR.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.isFile()) {
                        // `URLEncoder` encodes spaces as `+` in form style, so they are swapped
                        // for `%20` to suit a path; the visible name is HTML-escaped separately.
                        html.append("<li><a href=\"/files/").append(URLEncoder.encode(file.getName(), "UTF-8").replace("+", "%20"))
                                .append("\">").append(escape(file.getName())).append("</a> (").append(file.length()).append(" B)</li>");
                    }
                }
            }
            return html.append("</ul></body></html>").toString();
        }

        private static String escape(String s) {
            // `&` is replaced first so the entities added afterwards are not escaped a second
            // time.
            return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }

        private static void copy(File from, File to) throws IOException {
            InputStream in = new FileInputStream(from);
            OutputStream out = new FileOutputStream(to);
            try {
                // Copies in 8 KB chunks until `read` returns -1.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }
}
