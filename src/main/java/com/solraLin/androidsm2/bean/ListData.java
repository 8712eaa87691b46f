/*
 * Generic list reply with an email, a name, an encryptCertId and its items.
 */
package com.solraLin.androidsm2.bean;

import java.util.List;

public class ListData<T> {
    public String email;
    public String name;
    public String encryptCertId;
    public List<T> list;
}
