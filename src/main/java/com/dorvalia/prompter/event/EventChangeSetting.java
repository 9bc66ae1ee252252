package com.dorvalia.prompter.event;

/**
 * Event for a setting change: an int type code plus its value as text.
 */
public class EventChangeSetting {

    private int Type;
    private String value;
    public int getType() {
        return Type;
    }
    public void setType(int type) {
        Type = type;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }

    public EventChangeSetting(){ }
    public EventChangeSetting(int type, String value){
        this.Type = type;
        this.value = value;
    }
}
