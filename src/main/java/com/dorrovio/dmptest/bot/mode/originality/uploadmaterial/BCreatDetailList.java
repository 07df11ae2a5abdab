/*
 * Holds a serializable list of TemplatePackageAddItems behind a plain getter and setter; the
 * setter keeps the list reference it is given, so the caller and this object share one list.
 */
package com.dorrovio.dmptest.bot.mode.originality.uploadmaterial;

import java.io.Serializable;
import java.util.List;

public class BCreatDetailList implements Serializable{
    private List<TemplatePackageAddItems> templatePackageAddItems;

    public void setTemplatePackageAddItems(List<TemplatePackageAddItems> templatePackageAddItems) {
        this.templatePackageAddItems = templatePackageAddItems;
    }

    public List<TemplatePackageAddItems> getTemplatePackageAddItems() {
        return templatePackageAddItems;
    }
}
