/*
 * Holds one user's account and profile fields as a mutable bean. Most getters return fields as
 * stored, but phone is normalized to empty text, the birthday text is split on hyphens into
 * numeric parts, and the head path is cut to its last segment.
 */
package org.lanvovo.baby.utils;

/**
 * 用户类
 */

public class User {


    private Integer id;
    private String username;
    private String password;
    private String head;
    private String email;
    private String birthdy;
    private String phone;


    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getBirthdy() {
        return birthdy;
    }

    public void setBirthdy(String birthdy) {
        this.birthdy = birthdy;
    }

    public String getPhone() {

        // A null reference and the literal text "null" both come back as an empty string.
        return (phone==null||"null".equals(phone))?"":phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getYear() {
        int year = 0;
        if (birthdy != null && !"".equals(birthdy)) {
            try {
                // For "1990-05-12" this yields 1990; a non-numeric part is caught and leaves 0.
                year = Integer.parseInt(birthdy.split("-")[0]);
            } catch (Exception e) {
            }
        }
        return year;
    }

    public int getMonth() {
        int month = 0;
        if (birthdy != null && !"".equals(birthdy)) {
            try {
                // For "1990" alone there is no index 1, so the caught exception leaves 0.
                month = Integer.parseInt(birthdy.split("-")[1]);
            } catch (Exception e) {
            }
        }
        return month;
    }

    public int getDay() {
        int day = 0;
        if (birthdy != null && !"".equals(birthdy)) {
            try {
                day = Integer.parseInt(birthdy.split("-")[2]);
            } catch (Exception e) {
            }
        }
        return day;
    }



    public String getImageName() {
       // For "img/u/a.png" this gives "a.png"; with no slash, lastIndexOf is -1 and the whole
       // string is returned.
       return (getHead()!=null?head.substring(head.lastIndexOf("/")+1,head.length()):"");
    }
}
