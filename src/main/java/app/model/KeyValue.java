/*
 * Serializable string pair; the constructor keeps key and value and discards its third argument.
 */
package app.model;

import java.io.Serializable;

public class KeyValue implements Serializable  {

    /**
     * (key, value)
     */
    public String key;
    public String value;

    public KeyValue(String key, String value, String other) {
        this.key = key;
        this.value = value;
    }
}
