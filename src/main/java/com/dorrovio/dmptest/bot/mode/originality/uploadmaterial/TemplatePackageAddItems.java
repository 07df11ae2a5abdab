/*
 * Serializable bean with six String fields, each exposed through a getter and setter, with no
 * checks or conversion. Values are stored exactly as set, including null, and no field depends on
 * another.
 */
package com.dorrovio.dmptest.bot.mode.originality.uploadmaterial;

import java.io.Serializable;

public class TemplatePackageAddItems implements Serializable{
    private String addItemKey;
    private String addItemType;
    private String addItemName;
    /**
     * Kept as a String even though the name suggests a count; nothing here parses or limits it, so
     * any numeric conversion or check is left to callers.
     */
    private String textMaxNum;

    /**
     * Each of these two fields is an independent String slot; setting one never changes the other.
     */
    private String editItemText;
    private String imagePicture;

    public String getAddItemType() {
        return addItemType;
    }

    public void setAddItemType(String addItemType) {
        this.addItemType = addItemType;
    }

    public String getAddItemKey() {
        return addItemKey;
    }

    public void setAddItemKey(String addItemKey) {
        this.addItemKey = addItemKey;
    }

    public String getAddItemName() {
        return addItemName;
    }

    public void setAddItemName(String addItemName) {
        this.addItemName = addItemName;
    }


    public String getTextMaxNum() {
        return textMaxNum;
    }

    public void setTextMaxNum(String textMaxNum) {
        this.textMaxNum = textMaxNum;
    }

    public String getEditItemText() {
        return editItemText;
    }

    public void setEditItemText(String editItemText) {
        this.editItemText = editItemText;
    }

    public String getImagePicture() {
        return imagePicture;
    }

    public void setImagePicture(String imagePicture) {
        this.imagePicture = imagePicture;
    }
}
