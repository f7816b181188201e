/*
 * Holds a list of image URL strings behind a getter only, so the list stays null unless something
 * outside this class fills it.
 */
package com.teldelor.cbgc.data.entity;

import java.util.List;

public class FileUploadEntity {

    private List<String> img_urls;

    public List<String> getImg_urls() {
        return img_urls;
    }
}
