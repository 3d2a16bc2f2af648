package com.obvivex.appnest.base.entity;

import java.util.Map;

/**
 * A contact read from the phone's address book: id, name, company, note and the typed phone, email,
 * address and birthday parts.
 */
public class NSSystemContact {
    private long id;
    private String name;
    private String company;
    private String note;
    private Map<PHONE_TYPE,String> phoneMap;
    private Map<EMAIL_TYPE,String> emailMap;
    private Map<ADDRESS_TYPE,String> addressMap;
    private Map<DATE_TYPE,Integer> birthdayMap;
    public enum PHONE_TYPE {
        HOME, WORK, MOBILE, FAX_HOME, FAX_WORK, PAGER, OTHER
    }

    public enum EMAIL_TYPE {
        HOME, WORK, OTHER
    }

    public enum ADDRESS_TYPE {
        HOME, WORK, OTHER
    }

    public enum DATE_TYPE {
        YEAR, MONTH, DAY
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public Map<PHONE_TYPE,String> getPhoneMap() {
        return phoneMap;
    }

    public void setPhoneMap(Map<PHONE_TYPE,String> phoneMap) {
        this.phoneMap = phoneMap;
    }

    public Map<EMAIL_TYPE,String> getEmailMap() {
        return emailMap;
    }

    public void setEmailMap(Map<EMAIL_TYPE,String> emailMap) {
        this.emailMap = emailMap;
    }

    public Map<ADDRESS_TYPE,String> getAddressMap() {
        return addressMap;
    }

    public void setAddressMap(Map<ADDRESS_TYPE,String> addressMap) {
        this.addressMap = addressMap;
    }

    public Map<DATE_TYPE,Integer> getBirthdayMap() {
        return birthdayMap;
    }

    public void setBirthdayMap(Map<DATE_TYPE,Integer> birthdayMap) {
        this.birthdayMap = birthdayMap;
    }
}
