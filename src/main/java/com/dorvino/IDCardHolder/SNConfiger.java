/*
 * Static holders shared across screens; cate holds the live category list.
 */
package com.dorvino.IDCardHolder;

import java.util.ArrayList;

public class SNConfiger {
    public static ArrayList<Main_Model> cate;
    public static ArrayList<Main_Model> proofs;
}
