package com.obvivex.appnest.base.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.obvivex.appnest.base.entity.NSSystemContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's own contacts: dialling, handing a contact to the system contacts app to add or
 * merge, and reading a picked contact.
 */
public class NSContactUtils {

    /**
     * Opens the dialler with the number filled in (no call is placed).
     */
    public static void dial(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void insertContact(Context context, String name, String mobile) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        putNameAndPhone(intent, name, mobile);
        context.startActivity(intent);
    }

    public static void insertOrEditContact(Context context, String name, String mobile) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        putNameAndPhone(intent, name, mobile);
        context.startActivity(intent);
    }

    public static void insertContact(Context context, String name, List<String> mobiles,
                                     List<String> telephones, List<String> emails) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        putLists(intent, name, mobiles, telephones, emails);
        context.startActivity(intent);
    }

    public static void insertOrEditContact(Context context, String name, List<String> mobiles,
                                           List<String> telephones, List<String> emails) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        putLists(intent, name, mobiles, telephones, emails);
        context.startActivity(intent);
    }

    public static void insertContact(Context context, String name, String company, String mobile,
                                     String workPhone, String homeEmail, String workEmail) {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        putDetails(intent, name, company, mobile, workPhone, homeEmail, workEmail);
        context.startActivity(intent);
    }

    public static void insertOrEditContact(Context context, String name, String company, String mobile,
                                           String workPhone, String homeEmail, String workEmail) {
        Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
        intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        putDetails(intent, name, company, mobile, workPhone, homeEmail, workEmail);
        context.startActivity(intent);
    }

    /**
     * Reads the contact picked from the system contacts (a contact Uri) with its company, note,
     * birthday, addresses, phones and emails; null when it cannot be read.
     */
    public static NSSystemContact getSystemContact(Context context, Uri contactUri) {
        if (contactUri == null) {
            return null;
        }
        Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor == null) {
            return null;
        }
        NSSystemContact contact = new NSSystemContact();
        long contactId;
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            contactId = cursor.getLong(0);
            contact.setId(contactId);
            contact.setName(cursor.getString(1));
        } finally {
            cursor.close();
        }

        Map<NSSystemContact.PHONE_TYPE, String> phoneMap = new HashMap<NSSystemContact.PHONE_TYPE, String>();
        Map<NSSystemContact.EMAIL_TYPE, String> emailMap = new HashMap<NSSystemContact.EMAIL_TYPE, String>();
        Map<NSSystemContact.ADDRESS_TYPE, String> addressMap = new HashMap<NSSystemContact.ADDRESS_TYPE, String>();
        Map<NSSystemContact.DATE_TYPE, Integer> birthdayMap = new HashMap<NSSystemContact.DATE_TYPE, Integer>();

        Cursor data = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA2},
                ContactsContract.Data.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null);
        if (data != null) {
            try {
                while (data.moveToNext()) {
                    String mime = data.getString(0);
                    String value = data.getString(1);
                    int type = data.getInt(2);
                    if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
                        phoneMap.put(phoneType(type), value);
                    } else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
                        emailMap.put(type == Email.TYPE_HOME ? NSSystemContact.EMAIL_TYPE.HOME
                                : type == Email.TYPE_WORK ? NSSystemContact.EMAIL_TYPE.WORK
                                : NSSystemContact.EMAIL_TYPE.OTHER, value);
                    } else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mime)) {
                        addressMap.put(type == StructuredPostal.TYPE_HOME ? NSSystemContact.ADDRESS_TYPE.HOME
                                : type == StructuredPostal.TYPE_WORK ? NSSystemContact.ADDRESS_TYPE.WORK
                                : NSSystemContact.ADDRESS_TYPE.OTHER, value);
                    } else if (Organization.CONTENT_ITEM_TYPE.equals(mime)) {
                        contact.setCompany(value);
                    } else if (Note.CONTENT_ITEM_TYPE.equals(mime)) {
                        contact.setNote(value);
                    } else if (Event.CONTENT_ITEM_TYPE.equals(mime) && type == Event.TYPE_BIRTHDAY) {
                        putBirthday(birthdayMap, value);
                    }
                }
            } finally {
                data.close();
            }
        }
        contact.setPhoneMap(phoneMap);
        contact.setEmailMap(emailMap);
        contact.setAddressMap(addressMap);
        contact.setBirthdayMap(birthdayMap);
        return contact;
    }

    private static NSSystemContact.PHONE_TYPE phoneType(int type) {
        switch (type) {
            case Phone.TYPE_MOBILE:
                return NSSystemContact.PHONE_TYPE.MOBILE;
            case Phone.TYPE_HOME:
                return NSSystemContact.PHONE_TYPE.HOME;
            case Phone.TYPE_WORK:
                return NSSystemContact.PHONE_TYPE.WORK;
            case Phone.TYPE_FAX_HOME:
                return NSSystemContact.PHONE_TYPE.FAX_HOME;
            case Phone.TYPE_FAX_WORK:
                return NSSystemContact.PHONE_TYPE.FAX_WORK;
            case Phone.TYPE_PAGER:
                return NSSystemContact.PHONE_TYPE.PAGER;
            default:
                return NSSystemContact.PHONE_TYPE.OTHER;
        }
    }

    /**
     * Birthday text is "yyyy-MM-dd", or "--MM-dd" without a year.
     */
    private static void putBirthday(Map<NSSystemContact.DATE_TYPE, Integer> birthdayMap, String value) {
        if (value == null) {
            return;
        }
        String[] parts = value.replaceFirst("^--", "").split("-");
        try {
            if (parts.length == 3) {
                birthdayMap.put(NSSystemContact.DATE_TYPE.YEAR, Integer.parseInt(parts[0]));
                birthdayMap.put(NSSystemContact.DATE_TYPE.MONTH, Integer.parseInt(parts[1]));
                birthdayMap.put(NSSystemContact.DATE_TYPE.DAY, Integer.parseInt(parts[2]));
            } else if (parts.length == 2) {
                birthdayMap.put(NSSystemContact.DATE_TYPE.MONTH, Integer.parseInt(parts[0]));
                birthdayMap.put(NSSystemContact.DATE_TYPE.DAY, Integer.parseInt(parts[1]));
            }
        } catch (NumberFormatException ignored) {
        }
    }

    private static void putNameAndPhone(Intent intent, String name, String mobile) {
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, mobile);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, Phone.TYPE_MOBILE);
    }

    private static void putLists(Intent intent, String name, List<String> mobiles,
                                 List<String> telephones, List<String> emails) {
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        for (String mobile : mobiles) {
            rows.add(row(Phone.CONTENT_ITEM_TYPE, mobile, Phone.TYPE_MOBILE));
        }
        for (String telephone : telephones) {
            rows.add(row(Phone.CONTENT_ITEM_TYPE, telephone, Phone.TYPE_WORK));
        }
        for (String email : emails) {
            rows.add(row(Email.CONTENT_ITEM_TYPE, email, Email.TYPE_WORK));
        }
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
    }

    private static void putDetails(Intent intent, String name, String company, String mobile,
                                   String workPhone, String homeEmail, String workEmail) {
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, company);
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        if (NSStringUtils.isNotEmpty(mobile)) {
            rows.add(row(Phone.CONTENT_ITEM_TYPE, mobile, Phone.TYPE_MOBILE));
        }
        if (NSStringUtils.isNotEmpty(workPhone)) {
            rows.add(row(Phone.CONTENT_ITEM_TYPE, workPhone, Phone.TYPE_WORK));
        }
        if (NSStringUtils.isNotEmpty(homeEmail)) {
            rows.add(row(Email.CONTENT_ITEM_TYPE, homeEmail, Email.TYPE_HOME));
        }
        if (NSStringUtils.isNotEmpty(workEmail)) {
            rows.add(row(Email.CONTENT_ITEM_TYPE, workEmail, Email.TYPE_WORK));
        }
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, rows);
    }

    private static ContentValues row(String mimeType, String value, int type) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(ContactsContract.Data.DATA1, value);
        values.put(ContactsContract.Data.DATA2, type);
        return values;
    }
}
