/*
 * One entry of a list: a category (img, text, table) on the main grid, or a saved card
 * (proofname, path1, path2) in a category's list. Gson saves the categories as JSON by these
 * field names.
 */
package com.dorvino.IDCardHolder;

public class Main_Model {
    private int img;
    private String text;
    private String table;
    private String proofname;
    private String path1;
    private String path2;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getProofname() {
        return proofname;
    }

    public void setProofname(String proofname) {
        this.proofname = proofname;
    }

    public String getPath1() {
        return path1;
    }

    public void setPath1(String path1) {
        this.path1 = path1;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }
}
