/*
 * Carries a setting change as an int type code plus a string value, set either through the
 * two-argument constructor or through the setters.
 */
package com.dorvalia.prompter.event;

public class EventChangeSetting {

    private int type;
    private String value;
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public EventChangeSetting(){ }
    public EventChangeSetting(int type, String value){
        this.type = type;
        this.value = value;
    }
}
