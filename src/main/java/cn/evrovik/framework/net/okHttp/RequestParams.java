/*
 * Collects form fields, file fields and headers for HttpRequest, which uses getHeaders and
 * getFormParams for GET and getRequestBody for POST. put backs add and the string form of
 * addFormDataPart. A File value becomes a file field replacing any with the same key; anything
 * else becomes a string field updated in place, so first-insertion order is kept. Files switch the
 * body to multipart, with form fields first and then files.
 */
package cn.evrovik.framework.net.okHttp;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 请求参数：表单参数（按加入顺序，键唯一）、文件参数和请求头。
 * 有文件时请求体为 multipart/form-data，否则为 application/x-www-form-urlencoded。
 */
public class RequestParams {

    /**
     * Insertion-ordered, with at most one Part per key while changes go through put.
     */
    private final List<Part> formParams = new ArrayList<>();
    /**
     * Several files may share a key when added through addFormDataPart(String, File).
     */
    private final List<FilePart> fileParams = new ArrayList<>();
    /**
     * One value per header name: the last addHeader wins, and names keep their first-insertion
     * order.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    private static class FilePart {
        final String key;
        final File file;

        FilePart(String key, File file) {
            this.key = key;
            this.file = file;
        }
    }

    /** 设置表单参数（同 put）：重发请求时再次加入的参数替换原值而不重复 */
    public void add(String key, Object value) {
        put(key, value);
    }

    /** 设置表单参数：已有同名键时替换其值；File 值作为文件参数 */
    public void put(String key, Object value) {
        if (key == null) {
            return;
        }
        // A file that does not exist still removes earlier files under this key, and then nothing
        // is added.
        if (value instanceof File) {
            for (int i = fileParams.size() - 1; i >= 0; i--) {
                if (key.equals(fileParams.get(i).key)) {
                    fileParams.remove(i);
                }
            }
            addFormDataPart(key, (File) value);
            return;
        }
        // null becomes an empty string; other values use String.valueOf, e.g. 5 becomes "5".
        String str = value == null ? "" : String.valueOf(value);
        for (Part part : formParams) {
            if (key.equals(part.getKey())) {
                part.setValue(str);
                return;
            }
        }
        formParams.add(new Part(key, str));
    }

    /** 设置表单参数（同 put） */
    public void addFormDataPart(String key, String value) {
        put(key, value);
    }

    /** 添加文件参数 */
    public void addFormDataPart(String key, File file) {
        // A missing file is dropped; unlike put, earlier files with the same key are kept.
        if (key != null && file != null && file.exists()) {
            fileParams.add(new FilePart(key, file));
        }
    }

    public void addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
    }

    /** 表单参数列表（可直接修改） */
    public List<Part> getFormParams() {
        return formParams;
    }

    public Headers getHeaders() {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Headers.Builder.add throws IllegalArgumentException on an invalid name or value,
            // which executeRequest reports through its bad-url failure path.
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    public boolean hasFile() {
        return !fileParams.isEmpty();
    }

    /** 请求体；没有任何参数时为 null */
    public RequestBody getRequestBody() {
        if (!fileParams.isEmpty()) {
            // MultipartBody.FORM sets multipart/form-data; form fields go first, then each file
            // under its file name.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Part part : formParams) {
                builder.addFormDataPart(part.getKey(), part.getValue() == null ? "" : part.getValue());
            }
            for (FilePart fp : fileParams) {
                // MIME type is guessed from the file name by URLConnection, falling back to
                // application/octet-stream.
                String mime = guessMime(fp.file.getName());
                builder.addFormDataPart(fp.key, fp.file.getName(), RequestBody.create(MediaType.parse(mime), fp.file));
            }
            return builder.build();
        }
        if (!formParams.isEmpty()) {
            FormBody.Builder builder = new FormBody.Builder();
            for (Part part : formParams) {
                builder.add(part.getKey(), part.getValue() == null ? "" : part.getValue());
            }
            return builder.build();
        }
        // No fields and no files gives null, which HttpRequest replaces with an empty body.
        return null;
    }

    private static String guessMime(String name) {
        String type = java.net.URLConnection.guessContentTypeFromName(name);
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Part part : formParams) {
            sb.append(part.getKey()).append('=').append(part.getValue()).append('&');
        }
        for (FilePart fp : fileParams) {
            sb.append(fp.key).append('=').append(fp.file.getAbsolutePath()).append('&');
        }
        // Drops the trailing '&', e.g. a=1&b=2& becomes a=1&b=2.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
    }
}
