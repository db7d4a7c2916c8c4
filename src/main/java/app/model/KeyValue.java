/*
 * Mutable key and value pair of strings; both stay null until their setters are called.
 */
package app.model;

public class KeyValue {
    private String key, value;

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

    public void clear(String s) {
    }
}
