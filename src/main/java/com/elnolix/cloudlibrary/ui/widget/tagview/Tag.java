package com.elnolix.cloudlibrary.ui.widget.tagview;

/**
 * A file tag as the tag screens show it: its shown title, its key (the plain tag name), and
 * whether it is checked.
 */
public class Tag {
    private int id;
    private String title;
    private String key;
    private boolean checked;

    public Tag() {
    }

    public Tag(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
