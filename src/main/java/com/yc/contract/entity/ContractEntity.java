/*
 * One history row as DBHelper reads and writes it; isCollect 1 marks a favourite.
 */
package com.yc.contract.entity;

import java.io.Serializable;

public class ContractEntity implements Serializable {
    public int id;
    public String type;
    public String name;
    public String path;
    public int isCollect;
    public int size;
}
