/*
 * Serializable wrapper that carries a list of DMFile by reference as one object, with an optional
 * source string kept alongside it.
 */
package com.elnolix.cloudlibrary.bean;

import com.zenribex.dmcsdk.model.DMFile;

import java.io.Serializable;
import java.util.List;

public class PassingFileList implements Serializable {

    private String source;

    /**
     * source stays null with this constructor.
     */
    public PassingFileList(List<DMFile> dmFiles) {
        this.files = dmFiles;
    }

    public PassingFileList(List<DMFile> dmFiles, String source) {
        this.files = dmFiles;
        this.source = source;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private List<DMFile> files;

    public List<DMFile> getFiles() {
        return files;
    }

    public void setFiles(List<DMFile> files) {
        this.files = files;
    }
}
