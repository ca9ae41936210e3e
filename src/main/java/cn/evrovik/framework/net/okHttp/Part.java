/*
 * A single form parameter as a mutable key/value pair; RequestParams updates values in place
 * through setValue.
 */
package cn.evrovik.framework.net.okHttp;

/**
 * 一个表单参数（键值对）
 */
public class Part {
    private String key;
    private String value;

    public Part(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Debug text in key=value form, unencoded.
        return key + "=" + value;
    }
}
